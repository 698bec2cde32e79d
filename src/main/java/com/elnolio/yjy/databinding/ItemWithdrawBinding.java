/*
 * Declares the row binding for R.layout.item_withdraw, which holds one WithdrawRecord in
 * mViewModel that the concrete binding fills through setViewModel. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent, and the deprecated ones take the component directly.
 */
package com.elnolio.yjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.R;
import com.elnolio.yjy.commission.WithdrawRecord;

/**
 * Base binding for R.layout.item_withdraw. It holds one WithdrawRecord.
 */
public abstract class ItemWithdrawBinding extends ViewDataBinding {
  @Bindable
  protected WithdrawRecord mViewModel;

  protected ItemWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable WithdrawRecord viewModel);

  @Nullable
  public WithdrawRecord getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new row is added to root; with false, root only supplies its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWithdrawBinding>inflateInternal(inflater, R.layout.item_withdraw, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<ItemWithdrawBinding>inflateInternal(inflater, R.layout.item_withdraw, null, false, component);
  }

  public static ItemWithdrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated item_withdraw layout for this cast to hold.
    return (ItemWithdrawBinding)bind(component, view, R.layout.item_withdraw);
  }
}
