/*
 * Gives callers a typed handle on the item_search_res layout and the SearchRes it shows. The
 * static inflate methods produce a new tree and bind(View) wraps an existing one, the shorter
 * forms taking the default binding component. The subclass setViewModel then stores the SearchRes
 * and asks for the views to be refreshed.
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
import com.elnolio.yjy.search.SearchRes;

/**
 * Base binding for R.layout.item_search_res. It holds one SearchRes.
 */
public abstract class ItemSearchResBinding extends ViewDataBinding {
  @Bindable
  protected SearchRes mViewModel;

  protected ItemSearchResBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must keep the value in mViewModel for getViewModel to return it.
   */
  public abstract void setViewModel(@Nullable SearchRes viewModel);

  @Nullable
  public SearchRes getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSearchResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the view is returned unattached, though root still shapes its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchResBinding>inflateInternal(inflater, R.layout.item_search_res, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view stays detached with no parent layout parameters.
    return ViewDataBinding.<ItemSearchResBinding>inflateInternal(inflater, R.layout.item_search_res, null, false, component);
  }

  public static ItemSearchResBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchResBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding built for the item_search_res layout id to this type.
    return (ItemSearchResBinding)bind(component, view, R.layout.item_search_res);
  }
}
