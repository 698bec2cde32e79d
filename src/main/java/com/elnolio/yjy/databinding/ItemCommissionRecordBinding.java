/*
 * Declares the binding for the item_commission_record layout, which holds one CommissionRecord in
 * a bindable field. Every inflate overload ends in inflateInternal with
 * R.layout.item_commission_record, and both bind overloads end in the superclass bind; the shorter
 * overloads fill in the default component. Subclasses implement setViewModel so that assigning a
 * record schedules a rebind.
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
import com.elnolio.yjy.commission.CommissionRecord;

/**
 * Base binding for R.layout.item_commission_record. It holds one CommissionRecord.
 */
public abstract class ItemCommissionRecordBinding extends ViewDataBinding {
  /**
   * Backing field for getViewModel. Only the subclass setter assigns it, and it stays null until a
   * record is set.
   */
  @Bindable
  protected CommissionRecord mViewModel;

  protected ItemCommissionRecordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CommissionRecord viewModel);

  @Nullable
  public CommissionRecord getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemCommissionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommissionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Layout parameters come from root. When attachToRoot is true, the inflated hierarchy is also
    // added to root.
    return ViewDataBinding.<ItemCommissionRecordBinding>inflateInternal(inflater, R.layout.item_commission_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommissionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommissionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ItemCommissionRecordBinding>inflateInternal(inflater, R.layout.item_commission_record, null, false, component);
  }

  public static ItemCommissionRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommissionRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_commission_record hierarchy. The cast narrows the
    // superclass result to this type.
    return (ItemCommissionRecordBinding)bind(component, view, R.layout.item_commission_record);
  }
}
