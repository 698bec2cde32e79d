/*
 * Declares the typed binding for the discover list header: a settable Article plus static
 * factories that inflate item_home_discover_header or wrap an existing view from it. The inflate
 * overloads without a component fill in DataBindingUtil's default one and delegate. Every path
 * reaches inflateInternal or bind with the header layout id, and the concrete subclass supplies
 * setViewModel so that storing an Article also schedules a rebind.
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
import com.elnolio.yjy.article.Article;

/**
 * Base binding for R.layout.item_home_discover_header. It holds the Article shown as the header
 * of the discover list.
 */
public abstract class ItemHomeDiscoverHeaderBinding extends ViewDataBinding {
  @Bindable
  protected Article mViewModel;

  protected ItemHomeDiscoverHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable Article viewModel);

  @Nullable
  public Article getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemHomeDiscoverHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeDiscoverHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeDiscoverHeaderBinding>inflateInternal(inflater, R.layout.item_home_discover_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeDiscoverHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeDiscoverHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the root's layout params are not resolved
    // against a parent; use the ViewGroup overload when they matter.
    return ViewDataBinding.<ItemHomeDiscoverHeaderBinding>inflateInternal(inflater, R.layout.item_home_discover_header, null, false, component);
  }

  public static ItemHomeDiscoverHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDiscoverHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from the header layout instead of inflating a new one.
    return (ItemHomeDiscoverHeaderBinding)bind(component, view, R.layout.item_home_discover_header);
  }
}
