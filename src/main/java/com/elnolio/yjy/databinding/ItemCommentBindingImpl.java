/*
 * Shows one Comment as a row: the photo goes through ImageBindingAdapter.loadImage into a
 * CircleImageView, and udate is turned into text by BizUtil.timeStampToDateString. The nick name
 * and message go to TextViews, and the score goes to the RatingBar rbComment. setViewModel sets
 * bit 0x1 and invalidateAll sets 0x2, and each requests a rebind. executeBindings snapshots and
 * clears those bits under the lock and reads the getters. It then uses two further bits, 0x4 and
 * 0x8, that exist only in its local copy to choose between the nick name and a fixed literal.
 * hasPendingBindings stays true until that pass clears the field.
 */
package com.elnolio.yjy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemCommentBindingImpl extends ItemCommentBinding {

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
    private final de.hdodenhof.circleimageview.CircleImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ItemCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 image, 2 name, 3 date, 4 RatingBar, 5 message; slot 4 goes to the
        // parent constructor as rbComment instead of a private field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RatingBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // rbComment was already set by the parent constructor, so its tag is cleared here along
        // with the others.
        this.rbComment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.user.Comment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.elnolio.yjy.user.Comment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking the bits and zeroing them under the lock lets a setViewModel arriving
            // mid-pass queue its own rebind rather than be wiped by this one.
            mDirtyFlags = 0;
        }
        java.lang.Object viewModelUdate = null;
        java.lang.String viewModelMessageToString = null;
        java.lang.String viewModelPhoto = null;
        java.lang.String viewModelUdateDate = null;
        java.lang.Float viewModelScore = null;
        java.lang.String viewModelMessage = null;
        java.lang.String viewModelNickName = null;
        com.elnolio.yjy.user.Comment viewModel = mViewModel;
        float viewModelScoreUnboxed = 0.0f;
        boolean viewModelNickNameIsEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Comment every read stays null: safeUnbox turns the null score into
                // 0.0f, and isEmpty is skipped, so the nick-name test below counts as not empty.
                if (viewModel != null) {
                    // read viewModel.udate
                    viewModelUdate = viewModel.getUdate();
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                    // read viewModel.photo
                    viewModelPhoto = viewModel.getPhoto();
                    // read viewModel.nickName
                    viewModelNickName = viewModel.getNickName();
                    // read viewModel.score
                    viewModelScore = viewModel.getScore();
                }


                // format viewModel.udate as a date string
                viewModelUdateDate = com.elnolio.yjy.utils.BizUtil.timeStampToDateString(viewModelUdate);
                // unbox viewModel.score
                viewModelScoreUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelScore);
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelMessage != null) {
                    // read viewModel.message.toString()
                    viewModelMessageToString = viewModelMessage.toString();
                }
            }
            // A null nick name leaves viewModelNickNameIsEmpty false, which routes it to the 0x4
            // path below.
            if (viewModelNickName != null) {
                // read viewModel.nickName.empty
                viewModelNickNameIsEmpty = viewModelNickName.isEmpty();
            }
            if((dirtyFlags & 0x3L) != 0) {
                // 0x8 and 0x4 are set only on this local copy and never reach mDirtyFlags; exactly
                // one of them is set whenever a pass binds.
                if(viewModelNickNameIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        java.lang.String viewModelNickNameToString = null;
        // Example: nick name "Ann" sets 0x4 and yields "Ann". An empty string sets 0x8, skips this
        // block and leaves the string null. A null nick name sets 0x4, but the null check keeps
        // the string null, so setText receives null.
        if ((dirtyFlags & 0x4L) != 0) {

                if (viewModelNickName != null) {
                    // read viewModel.nickName.toString()
                    viewModelNickNameToString = viewModelNickName.toString();
                }
        }

        java.lang.String commentNameViewModelNickName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // an empty nick name is shown as "guest"
                commentNameViewModelNickName = ((viewModelNickNameIsEmpty) ? ("\u6e38\u5ba2") : viewModelNickNameToString);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.mboundView1, viewModelPhoto);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, commentNameViewModelNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelUdateDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelMessageToString);
            // rbComment receives the unboxed float, so a missing score is passed to setRating as
            // 0.0f.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.rbComment, viewModelScoreUnboxed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.nickName is not empty
        flag 3 (0x8L): viewModel.nickName is empty
    flag mapping end*/
}
