/*
 * Gives callers a typed handle on the item_secsale layout and the SecSale it shows. The static
 * inflate methods build a new view tree and bind(View) wraps one already inflated, with the
 * shorter overloads passing the default binding component. The concrete subclass provides
 * setViewModel, which stores the SecSale that getViewModel later returns.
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
import com.elnolio.yjy.secsale.SecSale;

/**
 * Base binding for R.layout.item_secsale. It holds one SecSale.
 */
public abstract class ItemSecsaleBinding extends ViewDataBinding {
  @Bindable
  protected SecSale mViewModel;

  protected ItemSecsaleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation is expected to write mViewModel, the field getViewModel reads.
   */
  public abstract void setViewModel(@Nullable SecSale viewModel);

  @Nullable
  public SecSale getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSecsaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSecsaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSecsaleBinding>inflateInternal(inflater, R.layout.item_secsale, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSecsaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSecsaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned view has no parent layout parameters.
    return ViewDataBinding.<ItemSecsaleBinding>inflateInternal(inflater, R.layout.item_secsale, null, false, component);
  }

  public static ItemSecsaleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSecsaleBinding bind(@NonNull View view, @Nullable Object component) {
    // The item_secsale layout id picks the binding built for view before the cast.
    return (ItemSecsaleBinding)bind(component, view, R.layout.item_secsale);
  }
}
