/*
 * Ties the item_agency layout to a single TravelAgency kept in mViewModel, which the concrete
 * subclass writes in setViewModel and getViewModel returns. Every inflate and bind factory ends in
 * an overload taking a binding component. The short forms pass
 * DataBindingUtil.getDefaultComponent(), and the object returned is whatever binding the data
 * binding runtime maps to R.layout.item_agency.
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
import com.elnolio.yjy.agency.TravelAgency;

public abstract class ItemAgencyBinding extends ViewDataBinding {
  @Bindable
  protected TravelAgency mViewModel;

  protected ItemAgencyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TravelAgency viewModel);

  @Nullable
  public TravelAgency getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemAgencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAgencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAgencyBinding>inflateInternal(inflater, R.layout.item_agency, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAgencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAgencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root unattached, and LayoutInflater then
    // ignores the layout params declared on it.
    return ViewDataBinding.<ItemAgencyBinding>inflateInternal(inflater, R.layout.item_agency, null, false, component);
  }

  public static ItemAgencyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAgencyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_agency layout.
    return (ItemAgencyBinding)bind(component, view, R.layout.item_agency);
  }
}
