/*
 * Declares the binding type for the item_image layout, which holds one nullable string as its view
 * model. Every static inflate and bind overload ends in the library's inflateInternal or bind with
 * R.layout.item_image. Callers receive a concrete subclass and supply the string through
 * setViewModel.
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

public abstract class ItemImageBinding extends ViewDataBinding {

  /**
   * Marked bindable so that changes can be reported under BR.viewModel. Subclasses write it, and
   * getViewModel only reads it back.
   */
  @Bindable
  protected java.lang.String mViewModel;
  protected ItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable java.lang.String ViewModel);

  @Nullable
  public java.lang.String getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds because the library builds the binding class registered for item_image. With
    // attachToRoot false, root can still supply layout parameters without becoming the parent.
    return (ItemImageBinding)inflateInternal(inflater, R.layout.item_image, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ItemImageBinding)inflateInternal(inflater, R.layout.item_image, null, false, bindingComponent);
  }
  @NonNull
  public static ItemImageBinding bind(@NonNull View view) {
    // Uses the default component; the deprecated overload below lets a caller pass a different
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemImageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemImageBinding)bind(bindingComponent, view, R.layout.item_image);
  }
}
