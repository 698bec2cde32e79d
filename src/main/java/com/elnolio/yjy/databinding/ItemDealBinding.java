/*
 * Gives callers a typed handle on the food deal row layout. Its inflate and bind factories resolve
 * R.layout.item_deal through ViewDataBinding and return the concrete binding. The bindable Food
 * field is what an implementation reads when it fills the row. The overloads without a component
 * pass DataBindingUtil's default component to the overloads that take it as an Object.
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
import com.elnolio.yjy.cate.Food;

public abstract class ItemDealBinding extends ViewDataBinding {
  /**
   * Written by implementations of setViewModel. A direct assignment would leave the views
   * unchanged until some other rebind runs.
   */
  @Bindable
  protected Food mViewModel;

  protected ItemDealBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations mark the value dirty and request a rebind, so the row updates on a later
   * binding pass.
   */
  public abstract void setViewModel(@Nullable Food viewModel);

  @Nullable
  public Food getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps LayoutInflater's meaning: with attachToRoot false, root only provides layout
    // parameters and the row stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDealBinding>inflateInternal(inflater, R.layout.item_deal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent with no attaching, so the row has no parent layout parameters until a
    // caller places it.
    return ViewDataBinding.<ItemDealBinding>inflateInternal(inflater, R.layout.item_deal, null, false, component);
  }

  public static ItemDealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemDealBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_deal, because bind picks the binding class
    // by that layout id.
    return (ItemDealBinding)bind(component, view, R.layout.item_deal);
  }
}
