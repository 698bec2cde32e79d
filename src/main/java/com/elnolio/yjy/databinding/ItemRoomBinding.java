/*
 * Gives callers a typed handle on the item_room layout with two variables: the Room shown in the
 * row and the HotelDetailActivity that acts on it. inflate creates the views and binding, and bind
 * wraps a view already inflated from this layout. Overloads without a component use the default
 * component before delegating to the deprecated overloads, which pass R.layout.item_room on. Both
 * setters are abstract, and both getters simply return the stored fields.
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
import com.elnolio.yjy.accommodation.HotelDetailActivity;
import com.elnolio.yjy.accommodation.Room;

/**
 * Base binding for R.layout.item_room. It holds one Room and the HotelDetailActivity that books
 * it.
 */
public abstract class ItemRoomBinding extends ViewDataBinding {
  @Bindable
  protected HotelDetailActivity mPresenter;

  /**
   * Supplies the data shown in the row and the room passed on when it is booked; notified under
   * BR.viewModel.
   */
  @Bindable
  protected Room mViewModel;

  /**
   * ItemRoomBindingImpl passes 0, as it observes no fields.
   */
  protected ItemRoomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations mark only the presenter bit dirty; a new presenter alone does not change any
   * view content.
   */
  public abstract void setPresenter(@Nullable HotelDetailActivity presenter);

  @Nullable
  public HotelDetailActivity getPresenter() {
    return mPresenter;
  }

  /**
   * Implementations mark the room bit dirty and request a rebind of the image, name and price.
   */
  public abstract void setViewModel(@Nullable Room viewModel);

  @Nullable
  public Room getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row joins root. Otherwise root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRoomBinding>inflateInternal(inflater, R.layout.item_room, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is inflated detached, with no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRoomBinding>inflateInternal(inflater, R.layout.item_room, null, false, component);
  }

  /**
   * view must be the root of an inflated item_room layout for the cast below.
   */
  public static ItemRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRoomBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRoomBinding)bind(component, view, R.layout.item_room);
  }
}
