/*
 * Declares the typed binding for a travel-note row. It has two variables: the TravelRes shown and
 * the PresenterComment that handles taps, plus static factories that inflate item_home_note or
 * bind to an existing view of it. Both setters are abstract so the generated subclass can mark
 * each change in its own dirty bit. The inflate and bind overloads delegate down to
 * ViewDataBinding with the note layout id.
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
import com.elnolio.yjy.article.PresenterComment;
import com.elnolio.yjy.retrofit.TravelRes;

/**
 * Base binding for R.layout.item_home_note. It holds the TravelRes of one travel note and the
 * PresenterComment that opens its comments.
 */
public abstract class ItemHomeNoteBinding extends ViewDataBinding {
  /**
   * Matched by BR.presenter in setVariable; the subclass reads it when the comment link is
   * clicked, not during binding.
   */
  @Bindable
  protected PresenterComment mPresenter;

  /**
   * Matched by BR.viewModel; supplies the note's texts, its image and the resId used for comments.
   */
  @Bindable
  protected TravelRes mViewModel;

  protected ItemHomeNoteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPresenter(@Nullable PresenterComment presenter);

  @Nullable
  public PresenterComment getPresenter() {
    return mPresenter;
  }

  public abstract void setViewModel(@Nullable TravelRes viewModel);

  @Nullable
  public TravelRes getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemHomeNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeNoteBinding>inflateInternal(inflater, R.layout.item_home_note, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller must add the returned root to a container.
    return ViewDataBinding.<ItemHomeNoteBinding>inflateInternal(inflater, R.layout.item_home_note, null, false, component);
  }

  public static ItemHomeNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeNoteBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHomeNoteBinding)bind(component, view, R.layout.item_home_note);
  }
}
