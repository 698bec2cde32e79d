/*
 * Binds a Comment, set as the viewModel variable, onto a comment row. Setters and invalidateAll
 * only record bits in mDirtyFlags under the object's lock and then request a rebind.
 * executeBindings later takes and clears those bits in one locked step. It then reads the
 * comment's fields and writes them to the thumbnail, name, date, rating and message views. Bit 0x1
 * marks a new viewModel and 0x2 a full invalidation; either one triggers the same complete rebind.
 */
package com.elnolio.yjy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

/**
 * Binds one of the user's own comments: the item's thumbnail (1), its name (2), the date (3), the
 * rating (4, rbComment) and the message (5).
 */
public class ItemCommentResBindingImpl extends ItemCommentResBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.elnolio.yjy.custom.RoundImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ItemCommentResBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 6, one slot per bound view, in the numbering the fields
        // below use.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCommentResBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The rating bar is handed to the superclass, which exposes it as rbComment; the other
        // views stay private here.
        super(bindingComponent, root, 0
            , (android.widget.RatingBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.elnolio.yjy.custom.RoundImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rbComment.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // invalidateAll schedules the first bind, so the views are filled even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any bits already set, including the all-ones
                // starting value of mDirtyFlags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel (2) is accepted; other ids return false, and a value that is not a
        // Comment fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.user.Comment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.user.Comment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks bit 0x1 so the next executeBindings refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together under the lock means a setter that runs during this
            // bind leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelThumbnail = null;
        java.lang.String viewModelName = null;
        java.lang.Object viewModelCdate = null;
        java.lang.Float viewModelScore = null;
        java.lang.String viewModelMessage = null;
        java.lang.String viewModelCdateDate = null;
        float viewModelScoreUnboxed = 0.0f;
        com.elnolio.yjy.user.Comment viewModel = mViewModel;

        // 0x3 covers both bits; with neither set, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null comment the fields stay null, the date text comes from
                // timeStampToDateString(null), and safeUnbox turns the null score into 0.
                if (viewModel != null) {
                    // read viewModel.thumbnail
                    viewModelThumbnail = viewModel.getThumbnail();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.cdate
                    viewModelCdate = viewModel.getCdate();
                    // read viewModel.score
                    viewModelScore = viewModel.getScore();
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                }
                // format viewModel.cdate as a date string
                viewModelCdateDate = com.elnolio.yjy.utils.BizUtil.timeStampToDateString(viewModelCdate);
                // unbox viewModel.score
                viewModelScoreUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelScore);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.mboundView1, viewModelThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelCdateDate);
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.rbComment, viewModelScoreUnboxed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
