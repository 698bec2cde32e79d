/*
 * Gives callers a typed handle on the exhibition row layout. The constructor stores the two views
 * that have ids as public fields, so callers can reach them directly. The bindable Exhibition
 * field holds the value that an implementation pushes into the layout. The inflate and bind
 * factories resolve R.layout.item_exhibition through ViewDataBinding, and the overloads without a
 * component fall back to DataBindingUtil's default.
 */
package com.elnolio.yjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.R;
import com.elnolio.yjy.exhibition.Exhibition;

public abstract class ItemExhibitionBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view with id iv in the layout, and final afterwards.
   */
  @NonNull
  public final ImageView iv;

  /**
   * The layout's view with the id tvScenicName, exposed so callers can work with it without a
   * lookup.
   */
  @NonNull
  public final TextView tvScenicName;

  /**
   * Written by implementations of setViewModel, which also decide which views it feeds.
   */
  @Bindable
  protected Exhibition mViewModel;

  /**
   * Subclasses pass in the two id views they found when mapping the layout, so the fields are
   * assigned before any caller can read them.
   */
  protected ItemExhibitionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, TextView tvScenicName) {
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are final, so these assignments happen exactly once, inside the constructor.
    this.iv = iv;
    this.tvScenicName = tvScenicName;
  }

  /**
   * Implementations store the value and schedule a rebind, so the update does not happen inside
   * this call.
   */
  public abstract void setViewModel(@Nullable Exhibition viewModel);

  @Nullable
  public Exhibition getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemExhibitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the row stays detached, and root only supplies layout parameters, as
    // in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemExhibitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to inflateInternal with the exhibition layout id, which determines the binding
    // class that is returned.
    return ViewDataBinding.<ItemExhibitionBinding>inflateInternal(inflater, R.layout.item_exhibition, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExhibitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemExhibitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attaching, so the row gets no layout parameters from a parent
    // until it is added.
    return ViewDataBinding.<ItemExhibitionBinding>inflateInternal(inflater, R.layout.item_exhibition, null, false, component);
  }

  public static ItemExhibitionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemExhibitionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_exhibition, because bind resolves the
    // binding class from that layout id.
    return (ItemExhibitionBinding)bind(component, view, R.layout.item_exhibition);
  }
}
