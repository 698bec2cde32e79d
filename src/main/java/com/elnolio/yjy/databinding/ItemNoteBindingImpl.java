/*
 * Fills one note list item: it shows a note's title, image, like count and comment count, and
 * forwards taps on the second image to the presenter. Setters store the presenter or note, raise a
 * dirty bit and ask for a rebind. executeBindings later takes and clears those bits under the
 * object lock, then pushes values into the views. The click listener is attached only during the
 * first full bind, and it reads the current fields when a tap happens. Dirty bits and the two
 * bound variables are the only state shared between setters, binding passes and clicks.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elnolio.yjy.BR;
import com.elnolio.yjy.framework.ImageBindingAdapter;
import com.elnolio.yjy.generated.callback.OnClickListener;
import com.elnolio.yjy.note.NoteActivity;
import com.elnolio.yjy.note.TravelNote;

/**
 * Implements the click listener callback so that the shared OnClickListener with id 1 lands in
 * _internalCallbackOnClick.
 */
public class ItemNoteBindingImpl extends ItemNoteBinding implements OnClickListener.Listener {

    /**
     * Both lookups stay null because this layout has no included layouts and no views found only
     * by id, so mapBindings collects just the tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    /**
     * The image view that carries the comment click listener.
     */
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback5;

    // 0x1: presenter, 0x2: viewModel, 0x4: full rebind
    private long mDirtyFlags = -1;
    
    public ItemNoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one for each tagged view, indexed 0 to 5 as the private constructor reads
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange can simply return false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = ((LinearLayout) bindings[0]);
        // Clears the layout tag that mapBindings used to find this view, once the view is held in
        // a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = ((TextView) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView2 = ((ImageView) bindings[2]);
        this.mboundView2.setTag(null);
        this.mboundView3 = ((TextView) bindings[3]);
        this.mboundView3.setTag(null);
        this.mboundView4 = ((ImageView) bindings[4]);
        this.mboundView4.setTag(null);
        this.mboundView5 = ((TextView) bindings[5]);
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        // Runs last, after every view field and the listener exist, because the scheduled bind
        // reads all of them.
        invalidateAll(); // force a bind
    }

    /**
     * Replaces any pending bits with the full-rebind bit, so the next pass refreshes every view
     * and attaches the click listener.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags start at -1 and stay non-zero until executeBindings clears them, so this
        // reports true from construction until the first bind runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the variable.
     *
     * @param variableId variable id
     * @param variable variable object
     * @return true if the variable is set. Returns false if given variableId is not recognized.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The cast is unchecked, so passing an object of the wrong type for a known id throws
        // ClassCastException; unknown ids leave the binding untouched.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((NoteActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((TravelNote) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 does not appear in any executeBindings mask, so a presenter change redraws nothing;
     * the click handler picks up the new presenter when the next tap happens.
     */
    public void setPresenter(@Nullable NoteActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls inside the 0x6 mask, so the next pass refreshes all four note-driven views.
     */
    public void setViewModel(@Nullable TravelNote ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelCommentCountToString = null;
        Integer viewModelLikeCount = null;
        NoteActivity presenter = mPresenter;
        Integer viewModelCommentCount = null;
        String viewModelLikeCountToString = null;
        String viewModelImage = null;
        String viewModelTitleToString = null;
        TravelNote viewModel = mViewModel;
        String viewModelTitle = null;

        // Mask 0x6 combines the viewModel bit and the full-rebind bit. A null note leaves every
        // value null, and the text views are then set to null, which shows blank text.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.commentCount
                    viewModelCommentCount = viewModel.getCommentCount();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.likeCount
                    viewModelLikeCount = viewModel.getLikeCount();
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                }


                // Each count is converted only when present; for example, a comment count of 12
                // becomes "12", while null stays null.
                if (viewModelCommentCount != null) {
                    // read viewModel.commentCount.toString()
                    viewModelCommentCountToString = viewModelCommentCount.toString();
                }
                if (viewModelTitle != null) {
                    // read viewModel.title.toString()
                    viewModelTitleToString = viewModelTitle.toString();
                }
                if (viewModelLikeCount != null) {
                    // read viewModel.likeCount.toString()
                    viewModelLikeCountToString = viewModelLikeCount.toString();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleToString);
            ImageBindingAdapter.loadImage(this.mboundView2, viewModelImage);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelLikeCountToString);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelCommentCountToString);
        }
        // The listener needs attaching only once, on a full rebind, because it reads mPresenter
        // and mViewModel when a tap happens rather than capturing them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView4.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        NoteActivity presenter = mPresenter;
        // viewModel
        TravelNote viewModel = mViewModel;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // With no presenter the tap is ignored; the note is passed on even when it is null.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.showComments(viewModel);
        }
    }
}
