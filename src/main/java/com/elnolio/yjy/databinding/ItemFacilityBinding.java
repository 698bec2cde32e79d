/*
 * Declares the binding for the item_facility layout, which holds one Facility in a bindable field.
 * Static inflate methods load R.layout.item_facility through inflateInternal, and bind methods
 * wrap an existing view through the superclass bind; the shorter overloads use the default
 * component. Subclasses supply setViewModel so that setting a facility schedules a rebind.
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
import com.elnolio.yjy.accommodation.Facility;

/**
 * Base binding for R.layout.item_facility. It holds one hotel Facility.
 */
public abstract class ItemFacilityBinding extends ViewDataBinding {
  /**
   * Read by getViewModel. It is set only through the subclass setter and is null before that.
   */
  @Bindable
  protected Facility mViewModel;

  protected ItemFacilityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable Facility viewModel);

  @Nullable
  public Facility getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters. attachToRoot decides whether the hierarchy is also added to
    // root.
    return ViewDataBinding.<ItemFacilityBinding>inflateInternal(inflater, R.layout.item_facility, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFacilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned view.
    return ViewDataBinding.<ItemFacilityBinding>inflateInternal(inflater, R.layout.item_facility, null, false, component);
  }

  public static ItemFacilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFacilityBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires the root of an item_facility hierarchy. The superclass result is cast to this type.
    return (ItemFacilityBinding)bind(component, view, R.layout.item_facility);
  }
}
