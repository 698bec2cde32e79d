/*
 * Ties the item_agritainment layout to one Agritainment in mViewModel; the concrete subclass sets
 * it through setViewModel and getViewModel reads it back. The factories differ only in parent
 * handling and component. Every short form forwards DataBindingUtil.getDefaultComponent() to an
 * overload that calls inflateInternal or bind with R.layout.item_agritainment.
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
import com.elnolio.yjy.agritainment.Agritainment;

public abstract class ItemAgritainmentBinding extends ViewDataBinding {
  @Bindable
  protected Agritainment mViewModel;

  protected ItemAgritainmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable Agritainment viewModel);

  @Nullable
  public Agritainment getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemAgritainmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAgritainmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root; either
    // way the binding for the layout is returned.
    return ViewDataBinding.<ItemAgritainmentBinding>inflateInternal(inflater, R.layout.item_agritainment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAgritainmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAgritainmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAgritainmentBinding>inflateInternal(inflater, R.layout.item_agritainment, null, false, component);
  }

  public static ItemAgritainmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAgritainmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of an item_agritainment layout for this cast to hold.
    return (ItemAgritainmentBinding)bind(component, view, R.layout.item_agritainment);
  }
}
