/*
 * Declares the binding type for the item_impress layout, whose view model is a nullable Article.
 * The static inflate and bind overloads pass R.layout.item_impress to the library and cast the
 * result to this type. The concrete subclass reads the article's fields when it rebinds.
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

public abstract class ItemImpressBinding extends ViewDataBinding {

  /**
   * Kept as a plain reference, so later edits inside the same Article are not observed. Only a new
   * setViewModel call triggers a rebind.
   */
  @Bindable
  protected com.elnolio.yjy.article.Article mViewModel;
  protected ItemImpressBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable com.elnolio.yjy.article.Article ViewModel);

  @Nullable
  public com.elnolio.yjy.article.Article getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemImpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemImpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast succeeds only if the library's registry maps item_impress to a subclass of this
    // type.
    return (ItemImpressBinding)inflateInternal(inflater, R.layout.item_impress, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemImpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemImpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Root is null and attachToRoot is false, so the returned view is detached and gets no parent
    // layout parameters.
    return (ItemImpressBinding)inflateInternal(inflater, R.layout.item_impress, null, false, bindingComponent);
  }
  @NonNull
  public static ItemImpressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemImpressBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemImpressBinding)bind(bindingComponent, view, R.layout.item_impress);
  }
}
