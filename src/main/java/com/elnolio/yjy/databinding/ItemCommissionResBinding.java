/*
 * Declares the binding for the item_commission_res layout around one TravelRes held in a bindable
 * field. The factory methods either inflate R.layout.item_commission_res through inflateInternal
 * or attach to an already inflated view through the superclass bind; the overloads without a
 * component use the default one. setViewModel is left for the subclass, which turns an assignment
 * into a scheduled rebind.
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

/**
 * Base binding for R.layout.item_commission_res. It holds one TravelRes that earns a commission.
 */
public abstract class ItemCommissionResBinding extends ViewDataBinding {
  /**
   * Returned by getViewModel. It is null until the subclass setter stores a TravelRes.
   */
  @Bindable
  protected TravelRes mViewModel;

  protected ItemCommissionResBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TravelRes viewModel);

  @Nullable
  public TravelRes getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemCommissionResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommissionResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the hierarchy is not
    // added to it.
    return ViewDataBinding.<ItemCommissionResBinding>inflateInternal(inflater, R.layout.item_commission_res, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommissionResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommissionResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<ItemCommissionResBinding>inflateInternal(inflater, R.layout.item_commission_res, null, false, component);
  }

  public static ItemCommissionResBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommissionResBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an item_commission_res hierarchy. The superclass result is cast to
    // this type.
    return (ItemCommissionResBinding)bind(component, view, R.layout.item_commission_res);
  }
}
