/*
 * Gives callers a typed handle on the item_route layout and the Route it shows. The static inflate
 * methods build a new view tree and bind(View) attaches to a tree already inflated, each short
 * form filling in the default binding component and calling its longer twin. After that,
 * setViewModel, implemented by the concrete subclass, stores the Route and asks for the views to
 * be refreshed.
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
import com.elnolio.yjy.route.Route;

/**
 * Base binding for R.layout.item_route. It holds one Route.
 */
public abstract class ItemRouteBinding extends ViewDataBinding {
  @Bindable
  protected Route mViewModel;

  protected ItemRouteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the Route in mViewModel, since getViewModel reads only that field.
   */
  public abstract void setViewModel(@Nullable Route viewModel);

  @Nullable
  public Route getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters and the caller must add the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRouteBinding>inflateInternal(inflater, R.layout.item_route, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false leave the view detached, with no layout parameters taken from a
    // parent.
    return ViewDataBinding.<ItemRouteBinding>inflateInternal(inflater, R.layout.item_route, null, false, component);
  }

  public static ItemRouteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRouteBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which binding class to build for view.
    return (ItemRouteBinding)bind(component, view, R.layout.item_route);
  }
}
