/*
 * Gives callers a typed handle on the article row layout, which has two bindable variables: the
 * Article shown and a PresenterComment that handles taps. The inflate and bind factories resolve
 * R.layout.item_discover through ViewDataBinding, and the overloads without a component supply
 * DataBindingUtil's default. Implementations of the two abstract setters store the values; the
 * getters just return the fields.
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
import com.elnolio.yjy.article.PresenterComment;

public abstract class ItemDiscoverBinding extends ViewDataBinding {
  /**
   * Written by setPresenter. Click handlers read it at tap time, so a later replacement takes
   * effect without rebuilding listeners.
   */
  @Bindable
  protected PresenterComment mPresenter;

  /**
   * Holds the Article whose fields fill the row's texts and image.
   */
  @Bindable
  protected Article mViewModel;

  protected ItemDiscoverBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the presenter and flag it dirty. The presenter is used only when a tap
   * arrives.
   */
  public abstract void setPresenter(@Nullable PresenterComment presenter);

  /**
   * Implementations flag the article dirty and request a rebind, so the texts and image refresh
   * later.
   */
  public abstract void setViewModel(@Nullable Article viewModel);

  @Nullable
  public Article getViewModel() {
    return mViewModel;
  }

  @Nullable
  public PresenterComment getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ItemDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the row stays detached, as in
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDiscoverBinding>inflateInternal(inflater, R.layout.item_discover, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attaching means the row has no parent layout parameters until it is
    // placed.
    return ViewDataBinding.<ItemDiscoverBinding>inflateInternal(inflater, R.layout.item_discover, null, false, component);
  }

  public static ItemDiscoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemDiscoverBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from item_discover, because bind chooses the class from
    // that layout id.
    return (ItemDiscoverBinding)bind(component, view, R.layout.item_discover);
  }
}
