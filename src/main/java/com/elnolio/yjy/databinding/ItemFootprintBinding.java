/*
 * Declares the binding type for the item_footprint layout. It stores one Footprint as its bindable
 * view model and offers static factories that either inflate that layout or attach to a view
 * already inflated from it. Each factory without a component argument passes DataBindingUtil's
 * default component to the overload that takes one, which calls into ViewDataBinding. The concrete
 * subclass supplies setViewModel and the view updates.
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
import com.elnolio.yjy.footprint.Footprint;

/**
 * Base binding for R.layout.item_footprint. It holds one Footprint.
 */
public abstract class ItemFootprintBinding extends ViewDataBinding {
  @Bindable
  protected Footprint mViewModel;

  protected ItemFootprintBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable Footprint viewModel);

  @Nullable
  public Footprint getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFootprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFootprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_footprint under the given parent with the given attach flag and returns its
    // binding, typed as this class.
    return ViewDataBinding.<ItemFootprintBinding>inflateInternal(inflater, R.layout.item_footprint, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFootprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFootprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row is inflated without a parent's layout params and
    // left unattached.
    return ViewDataBinding.<ItemFootprintBinding>inflateInternal(inflater, R.layout.item_footprint, null, false, component);
  }

  public static ItemFootprintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFootprintBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from item_footprint; the layout id
    // decides the binding class, which is why the cast holds.
    return (ItemFootprintBinding)bind(component, view, R.layout.item_footprint);
  }
}
