/*
 * Provides the typed entry points for the item_restaurant layout, whose variable is a Restaurant.
 * inflate builds the view tree and binding, with or without a parent. bind attaches to a tree
 * already inflated from this layout. Overloads without a component fill in the default component
 * before calling the deprecated ones, which pass R.layout.item_restaurant to the base class. The
 * stored Restaurant reaches the views only through the subclass's setter and rebind.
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
import com.elnolio.yjy.cate.Restaurant;

/**
 * Base binding for R.layout.item_restaurant. It holds one Restaurant.
 */
public abstract class ItemRestaurantBinding extends ViewDataBinding {
  /**
   * Changed only by setViewModel in the subclass, which notifies under BR.viewModel.
   */
  @Bindable
  protected Restaurant mViewModel;

  /**
   * ItemRestaurantBindingImpl passes 0 as the field count, since it observes nothing.
   */
  protected ItemRestaurantBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations mark the value dirty and request a rebind; the cover, texts and rating change
   * on the following pass.
   */
  public abstract void setViewModel(@Nullable Restaurant viewModel);

  @Nullable
  public Restaurant getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root receives the row when attachToRoot is true. Otherwise root only provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRestaurantBinding>inflateInternal(inflater, R.layout.item_restaurant, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is inflated detached, without container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRestaurantBinding>inflateInternal(inflater, R.layout.item_restaurant, null, false, component);
  }

  /**
   * Requires the root view of an inflated item_restaurant layout; the overload below casts to this
   * type.
   */
  public static ItemRestaurantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRestaurantBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRestaurantBinding)bind(component, view, R.layout.item_restaurant);
  }
}
