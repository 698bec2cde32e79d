/*
 * Gives callers a typed handle on the item_scenic layout and the Scenic it shows. New trees come
 * from the static inflate methods and existing ones from bind(View), with the short forms using
 * the default binding component. Once a binding exists, the subclass setViewModel stores the
 * Scenic and requests a refresh.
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
import com.elnolio.yjy.scenic.Scenic;

/**
 * Base binding for R.layout.item_scenic. It holds one Scenic spot.
 */
public abstract class ItemScenicBinding extends ViewDataBinding {
  @Bindable
  protected Scenic mViewModel;

  protected ItemScenicBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations keep the value in mViewModel, which getViewModel returns as is.
   */
  public abstract void setViewModel(@Nullable Scenic viewModel);

  @Nullable
  public Scenic getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemScenicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the view is added to root; either way root supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScenicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScenicBinding>inflateInternal(inflater, R.layout.item_scenic, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScenicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScenicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is detached and carries no parent layout parameters.
    return ViewDataBinding.<ItemScenicBinding>inflateInternal(inflater, R.layout.item_scenic, null, false, component);
  }

  public static ItemScenicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScenicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an item_scenic layout.
    return (ItemScenicBinding)bind(component, view, R.layout.item_scenic);
  }
}
