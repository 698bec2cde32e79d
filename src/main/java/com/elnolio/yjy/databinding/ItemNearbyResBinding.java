/*
 * Declares the binding type for the item_nearby_res layout, whose view model is a nullable
 * NearbyRes. The static inflate and bind overloads all resolve R.layout.item_nearby_res through
 * the library and cast to this type. A concrete subclass turns the model into image, name and
 * distance views.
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

public abstract class ItemNearbyResBinding extends ViewDataBinding {

  /**
   * Stored by reference. Edits to the same NearbyRes are not seen until setViewModel is called
   * again.
   */
  @Bindable
  protected com.elnolio.yjy.accommodation.NearbyRes mViewModel;
  protected ItemNearbyResBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable com.elnolio.yjy.accommodation.NearbyRes ViewModel);

  @Nullable
  public com.elnolio.yjy.accommodation.NearbyRes getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemNearbyResBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemNearbyResBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot true adds the inflated view to root; false lets root supply only layout
    // parameters.
    return (ItemNearbyResBinding)inflateInternal(inflater, R.layout.item_nearby_res, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemNearbyResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemNearbyResBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ItemNearbyResBinding)inflateInternal(inflater, R.layout.item_nearby_res, null, false, bindingComponent);
  }
  @NonNull
  public static ItemNearbyResBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemNearbyResBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast relies on the view having been laid out from item_nearby_res.
    return (ItemNearbyResBinding)bind(bindingComponent, view, R.layout.item_nearby_res);
  }
}
