/*
 * Declares the typed binding for a home restaurant row, keeping one TravelRes and exposing static
 * factories that inflate item_home_restaurant or wrap a view inflated from it. Non-deprecated
 * overloads add DataBindingUtil's default component and forward to the deprecated ones, which hand
 * the restaurant layout id to ViewDataBinding. The generated subclass fills in setViewModel to
 * store the value and schedule a rebind.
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
 * Base binding for R.layout.item_home_restaurant. It holds one TravelRes restaurant.
 */
public abstract class ItemHomeRestaurantBinding extends ViewDataBinding {
  /**
   * Null until setViewModel is called; the subclass then passes null strings for name, image and
   * description.
   */
  @Bindable
  protected TravelRes mViewModel;

  protected ItemHomeRestaurantBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TravelRes viewModel);

  @Nullable
  public TravelRes getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemHomeRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeRestaurantBinding>inflateInternal(inflater, R.layout.item_home_restaurant, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row's root layout params are not resolved until it is added to a
    // container.
    return ViewDataBinding.<ItemHomeRestaurantBinding>inflateInternal(inflater, R.layout.item_home_restaurant, null, false, component);
  }

  public static ItemHomeRestaurantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeRestaurantBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHomeRestaurantBinding)bind(component, view, R.layout.item_home_restaurant);
  }
}
