/*
 * Declares the typed binding for a home hotel row, holding one TravelRes and offering static
 * factories that inflate item_home_hotel or bind to a view already inflated from it. The shorter
 * overloads supply DataBindingUtil's default component and delegate to the deprecated ones, which
 * call ViewDataBinding's inflateInternal or bind with the hotel layout id. The generated subclass
 * implements setViewModel.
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
 * Base binding for R.layout.item_home_hotel. It holds one TravelRes hotel.
 */
public abstract class ItemHomeHotelBinding extends ViewDataBinding {
  /**
   * Only a reference is stored; getViewModel returns the same object that was set.
   */
  @Bindable
  protected TravelRes mViewModel;

  protected ItemHomeHotelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TravelRes viewModel);

  @Nullable
  public TravelRes getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemHomeHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the row is not added to it.
    return ViewDataBinding.<ItemHomeHotelBinding>inflateInternal(inflater, R.layout.item_home_hotel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeHotelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomeHotelBinding>inflateInternal(inflater, R.layout.item_home_hotel, null, false, component);
  }

  public static ItemHomeHotelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeHotelBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an already inflated hotel row view; the layout id picks which generated class is
    // built.
    return (ItemHomeHotelBinding)bind(component, view, R.layout.item_home_hotel);
  }
}
