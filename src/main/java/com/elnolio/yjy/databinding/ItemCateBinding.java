/*
 * Ties the item_cate layout to one TravelRes held in mViewModel, which is set by the concrete
 * subclass and read back through getViewModel. The inflate and bind factories all funnel into the
 * overloads that take a binding component. They pass DataBindingUtil.getDefaultComponent() when
 * none is given and resolve R.layout.item_cate to the matching binding.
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
import com.elnolio.yjy.retrofit.TravelRes;

public abstract class ItemCateBinding extends ViewDataBinding {
  @Bindable
  protected TravelRes mViewModel;

  protected ItemCateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TravelRes viewModel);

  @Nullable
  public TravelRes getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCateBinding>inflateInternal(inflater, R.layout.item_cate, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is attached to no parent; the caller adds getRoot() to a container when needed.
    return ViewDataBinding.<ItemCateBinding>inflateInternal(inflater, R.layout.item_cate, null, false, component);
  }

  public static ItemCateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCateBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view that is the root of an item_cate layout.
    return (ItemCateBinding)bind(component, view, R.layout.item_cate);
  }
}
