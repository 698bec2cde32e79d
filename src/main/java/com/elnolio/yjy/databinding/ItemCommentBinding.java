/*
 * Ties the item_comment layout to one Comment in mViewModel and exposes the layout's RatingBar as
 * rbComment, which the subclass hands to the constructor. Every inflate and bind factory ends in
 * an overload taking a binding component, with the short forms passing
 * DataBindingUtil.getDefaultComponent(). R.layout.item_comment selects the binding returned.
 */
package com.elnolio.yjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.R;
import com.elnolio.yjy.user.Comment;

public abstract class ItemCommentBinding extends ViewDataBinding {
  @NonNull
  public final RatingBar rbComment;

  @Bindable
  protected Comment mViewModel;

  protected ItemCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatingBar rbComment) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned before any subclass constructor code runs, so the subclass can already clear its
    // tag.
    this.rbComment = rbComment;
  }

  public abstract void setViewModel(@Nullable Comment viewModel);

  @Nullable
  public Comment getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCommentBinding>inflateInternal(inflater, R.layout.item_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCommentBinding>inflateInternal(inflater, R.layout.item_comment, null, false, component);
  }

  public static ItemCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCommentBinding)bind(component, view, R.layout.item_comment);
  }
}
