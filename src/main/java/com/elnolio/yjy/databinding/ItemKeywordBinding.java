/*
 * Declares the binding type for the item_keyword layout, with a nullable SearchKeyword as its view
 * model. The inflate overloads without a component argument delegate to the deprecated ones using
 * DataBindingUtil's default component. Those overloads, and bind, hand R.layout.item_keyword to
 * the library and cast the result.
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

public abstract class ItemKeywordBinding extends ViewDataBinding {

  /**
   * Bindable so that a new keyword can be announced under BR.viewModel. Only the concrete subclass
   * assigns it.
   */
  @Bindable
  protected com.elnolio.yjy.search.SearchKeyword mViewModel;
  protected ItemKeywordBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable com.elnolio.yjy.search.SearchKeyword ViewModel);

  @Nullable
  public com.elnolio.yjy.search.SearchKeyword getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemKeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemKeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Delegates view creation to the library with the item_keyword layout id. When attachToRoot is
    // true the view is also added to root.
    return (ItemKeywordBinding)inflateInternal(inflater, R.layout.item_keyword, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemKeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ItemKeywordBinding)inflateInternal(inflater, R.layout.item_keyword, null, false, bindingComponent);
  }
  @NonNull
  public static ItemKeywordBinding bind(@NonNull View view) {
    // Attaches a binding to an already inflated view instead of inflating a new one, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemKeywordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemKeywordBinding)bind(bindingComponent, view, R.layout.item_keyword);
  }
}
