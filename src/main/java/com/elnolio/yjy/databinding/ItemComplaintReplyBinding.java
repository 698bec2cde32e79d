/*
 * Gives callers a typed handle on the complaint-reply row layout. The static inflate and bind
 * factories resolve R.layout.item_complaint_reply through ViewDataBinding and return the concrete
 * binding. The single bindable field holds the ComplaintReply that an implementation pushes into
 * the views. Each short overload fills in the default binding component and then delegates to the
 * overload that takes the component as an Object.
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
import com.elnolio.yjy.complain.ComplaintReply;

public abstract class ItemComplaintReplyBinding extends ViewDataBinding {
  /**
   * Read by getViewModel and written by implementations of setViewModel. Assigning it directly
   * would schedule no rebind, so the views would keep their old text.
   */
  @Bindable
  protected ComplaintReply mViewModel;

  protected ItemComplaintReplyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value in mViewModel, flag it dirty and request a rebind, so the
   * views change later rather than during this call.
   */
  public abstract void setViewModel(@Nullable ComplaintReply viewModel);

  @Nullable
  public ComplaintReply getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemComplaintReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, when attachToRoot is false the row is not added to root, and root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemComplaintReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemComplaintReplyBinding>inflateInternal(inflater, R.layout.item_complaint_reply, root, attachToRoot, component);
  }

  @NonNull
  public static ItemComplaintReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use
   * {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemComplaintReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the inflated row gets no layout parameters
    // from a parent until a caller adds it somewhere.
    return ViewDataBinding.<ItemComplaintReplyBinding>inflateInternal(inflater, R.layout.item_complaint_reply, null, false, component);
  }

  public static ItemComplaintReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemComplaintReplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a layout inflated from item_complaint_reply, because
    // bind resolves the binding class from that layout id.
    return (ItemComplaintReplyBinding)bind(component, view, R.layout.item_complaint_reply);
  }
}
