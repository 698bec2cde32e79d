/*
 * Gives callers a typed handle on the item_scenic_res_in_dest layout and the Scenic it shows. The
 * static inflate methods create the view tree and bind(View) wraps one that exists, the shorter
 * overloads supplying the default binding component. The concrete subclass supplies setViewModel,
 * which saves the Scenic and requests that the views be redrawn.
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
 * Base binding for R.layout.item_scenic_res_in_dest. It holds one Scenic spot of a destination.
 */
public abstract class ItemScenicResInDestBinding extends ViewDataBinding {
  @Bindable
  protected Scenic mViewModel;

  protected ItemScenicResInDestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation must write mViewModel, because getViewModel reads that field directly.
   */
  public abstract void setViewModel(@Nullable Scenic viewModel);

  @Nullable
  public Scenic getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemScenicResInDestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root gives layout parameters only and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScenicResInDestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScenicResInDestBinding>inflateInternal(inflater, R.layout.item_scenic_res_in_dest, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScenicResInDestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScenicResInDestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent with false returns an unattached view without parent layout parameters.
    return ViewDataBinding.<ItemScenicResInDestBinding>inflateInternal(inflater, R.layout.item_scenic_res_in_dest, null, false, component);
  }

  public static ItemScenicResInDestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScenicResInDestBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type built for view, and the result is cast to this class.
    return (ItemScenicResInDestBinding)bind(component, view, R.layout.item_scenic_res_in_dest);
  }
}
