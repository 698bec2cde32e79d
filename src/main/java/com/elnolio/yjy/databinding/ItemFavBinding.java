/*
 * Declares the binding type for the item_fav layout. It stores one UserOperation as its bindable
 * view model and offers static factories that either inflate that layout or attach to a view
 * already inflated from it. Each factory without a component argument passes DataBindingUtil's
 * default component to the overload that takes one, and that overload calls into ViewDataBinding.
 * The concrete subclass supplies setViewModel and the view updates.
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
import com.elnolio.yjy.fav.UserOperation;

/**
 * Base binding for R.layout.item_fav. It holds one UserOperation (a liked item).
 */
public abstract class ItemFavBinding extends ViewDataBinding {
  @Bindable
  protected UserOperation mViewModel;

  protected ItemFavBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable UserOperation viewModel);

  @Nullable
  public UserOperation getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_fav under the given parent with the given attach flag and returns its binding,
    // typed as this class.
    return ViewDataBinding.<ItemFavBinding>inflateInternal(inflater, R.layout.item_fav, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row is inflated without layout params from a parent
    // and is not attached anywhere.
    return ViewDataBinding.<ItemFavBinding>inflateInternal(inflater, R.layout.item_fav, null, false, component);
  }

  public static ItemFavBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFavBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view that was already inflated from item_fav; the layout
    // id decides the binding class, which is why the cast holds.
    return (ItemFavBinding)bind(component, view, R.layout.item_fav);
  }
}
