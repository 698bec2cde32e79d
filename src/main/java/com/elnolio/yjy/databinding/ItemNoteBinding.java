/*
 * Declares the binding type for the item_note layout, which carries two bindable values: a
 * NoteActivity presenter and a TravelNote view model. Each has an abstract setter for the concrete
 * subclass and a getter that returns the stored field. The static inflate and bind overloads all
 * resolve R.layout.item_note through the library and cast the result to this type.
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

public abstract class ItemNoteBinding extends ViewDataBinding {

  /**
   * The presenter is stored separately from the note, so the two can be set in either order, and
   * each getter returns the field as last stored.
   */
  @Bindable
  protected com.elnolio.yjy.note.NoteActivity mPresenter;
  /**
   * A nullable TravelNote, written only by the subclass's setViewModel.
   */
  @Bindable
  protected com.elnolio.yjy.note.TravelNote mViewModel;
  protected ItemNoteBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Subclasses implement this to store the presenter and mark the binding for a rebind.
   */
  public abstract void setPresenter(@Nullable com.elnolio.yjy.note.NoteActivity Presenter);

  @Nullable
  public com.elnolio.yjy.note.NoteActivity getPresenter() {
    return mPresenter;
  }

  public abstract void setViewModel(@Nullable com.elnolio.yjy.note.TravelNote ViewModel);

  @Nullable
  public com.elnolio.yjy.note.TravelNote getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only if the library maps item_note to a subclass of this type. Passing
    // attachToRoot true also adds the view to root.
    return (ItemNoteBinding)inflateInternal(inflater, R.layout.item_note, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ItemNoteBinding)inflateInternal(inflater, R.layout.item_note, null, false, bindingComponent);
  }
  @NonNull
  public static ItemNoteBinding bind(@NonNull View view) {
    // Falls back to DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemNoteBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemNoteBinding)bind(bindingComponent, view, R.layout.item_note);
  }
}
