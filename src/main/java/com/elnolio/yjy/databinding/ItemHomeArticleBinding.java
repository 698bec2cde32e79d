/*
 * Declares the binding type for the item_home_article layout. It holds two bindable variables: the
 * Article shown in the row and the PresenterComment that handles a click on its comment count. It
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Each factory without a component argument passes DataBindingUtil's default component to
 * the overload that takes one; the concrete subclass supplies both setters and the view updates.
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

/**
 * Base binding for R.layout.item_home_article. It holds the Article of one row and the
 * PresenterComment that opens its comments.
 */
public abstract class ItemHomeArticleBinding extends ViewDataBinding {
  /**
   * Not shown in any view; the subclass reads it only when the comment count is clicked.
   */
  @Bindable
  protected PresenterComment mPresenter;

  @Bindable
  protected Article mViewModel;

  protected ItemHomeArticleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPresenter(@Nullable PresenterComment presenter);

  @Nullable
  public PresenterComment getPresenter() {
    return mPresenter;
  }

  public abstract void setViewModel(@Nullable Article viewModel);

  @Nullable
  public Article getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemHomeArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_home_article under the given parent with the given attach flag and returns its
    // binding, typed as this class.
    return ViewDataBinding.<ItemHomeArticleBinding>inflateInternal(inflater, R.layout.item_home_article, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row is inflated without a parent's layout params and
    // left unattached.
    return ViewDataBinding.<ItemHomeArticleBinding>inflateInternal(inflater, R.layout.item_home_article, null, false, component);
  }

  public static ItemHomeArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeArticleBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from item_home_article; the layout
    // id decides the binding class, which is why the cast holds.
    return (ItemHomeArticleBinding)bind(component, view, R.layout.item_home_article);
  }
}
