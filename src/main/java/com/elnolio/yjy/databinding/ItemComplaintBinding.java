/*
 * Declares the binding for the item_complaint layout and keeps one Complain in a bindable field.
 * The inflate overloads route to inflateInternal with R.layout.item_complaint, and the bind
 * overloads route to the superclass bind; the forms without a component use the default one. Each
 * subclass must implement setViewModel to store the complaint and schedule a rebind.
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
import com.elnolio.yjy.complain.Complain;

/**
 * Base binding for R.layout.item_complaint. It holds one Complain of the user.
 */
public abstract class ItemComplaintBinding extends ViewDataBinding {
  /**
   * Source for getViewModel. It is null before any complaint is set.
   */
  @Bindable
  protected Complain mViewModel;

  protected ItemComplaintBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable Complain viewModel);

  @Nullable
  public Complain getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_complaint with the given parent and attach choice and the given binding
    // component.
    return ViewDataBinding.<ItemComplaintBinding>inflateInternal(inflater, R.layout.item_complaint, root, attachToRoot, component);
  }

  @NonNull
  public static ItemComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached hierarchy, since the parent is null and attachToRoot is false.
    return ViewDataBinding.<ItemComplaintBinding>inflateInternal(inflater, R.layout.item_complaint, null, false, component);
  }

  public static ItemComplaintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemComplaintBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an item_complaint hierarchy. The result is cast to
    // this type.
    return (ItemComplaintBinding)bind(component, view, R.layout.item_complaint);
  }
}
