/*
 * Ties the item_comment_res layout to one Comment in mViewModel, the same shape as
 * ItemCommentBinding but for a different layout, and exposes its RatingBar as rbComment. Inflate
 * and bind overloads without a component pass DataBindingUtil.getDefaultComponent() onward. Those
 * with a component call inflateInternal or bind with R.layout.item_comment_res.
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

public abstract class ItemCommentResBinding extends ViewDataBinding {
  @NonNull
  public final RatingBar rbComment;

  @Bindable
  protected Comment mViewModel;

  protected ItemCommentResBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatingBar rbComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbComment = rbComment;
  }

  public abstract void setViewModel(@Nullable Comment viewModel);

  @Nullable
  public Comment getViewModel() {
    // Returns the field as stored, which is null until a Comment is set.
    return mViewModel;
  }

  @NonNull
  public static ItemCommentResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommentResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated view becomes a child of root.
    return ViewDataBinding.<ItemCommentResBinding>inflateInternal(inflater, R.layout.item_comment_res, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommentResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommentResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCommentResBinding>inflateInternal(inflater, R.layout.item_comment_res, null, false, component);
  }

  public static ItemCommentResBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommentResBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view that is the root of an inflated item_comment_res layout.
    return (ItemCommentResBinding)bind(component, view, R.layout.item_comment_res);
  }
}
