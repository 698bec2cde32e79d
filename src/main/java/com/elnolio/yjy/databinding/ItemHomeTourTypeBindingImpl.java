/*
 * Binds one tour-type entry: a RelativeLayout root with an icon and a title, filled from a
 * TravelResType. Setting the model raises dirty flag 0x1 and invalidateAll raises 0x2.
 * executeBindings takes and clears the flags under the lock, reads checked and title, then adds
 * local flag 0x8 or 0x4 depending on checked, so only the matching icon getter is called. The
 * chosen drawable and the title are then pushed to the views.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemHomeTourTypeBindingImpl extends ItemHomeTourTypeBinding {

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
    private final android.widget.RelativeLayout container;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView titleView;

    public ItemHomeTourTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots for the root, icon and title views, in the index order the private
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeTourTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no observable is watched, so onFieldChange returns false.
        super(bindingComponent, root, 0
            );
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // Starts with flag 0x2 so the first pass fills the views before any model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags; the 0x3 mask in executeBindings covers both 0x1 and 0x2.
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
        // Any id other than viewModel is refused with false, and a value that is not a
        // TravelResType fails the cast for this id.
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.tour.TravelResType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.tour.TravelResType ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Raised under the lock executeBindings also holds, so the flag survives a pass
            // already in progress.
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
            // Reading and clearing happen under one lock, so a setter running during the pass
            // leaves its flag for the next pass.
            mDirtyFlags = 0;
        }
        boolean viewModelChecked = false;
        android.graphics.drawable.Drawable viewModelIcon = null;
        android.graphics.drawable.Drawable viewModelIconInActive = null;
        android.graphics.drawable.Drawable viewModelCheckedViewModelIconViewModelIconInActive = null;
        java.lang.String viewModelTitle = null;
        com.elnolio.yjy.tour.TravelResType viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves checked false and title null.
                if (viewModel != null) {
                    // read viewModel.checked
                    viewModelChecked = viewModel.isChecked();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
            // This test is always true because the enclosing test uses the same mask; it picks
            // branch flag 0x8 for checked or 0x4 otherwise, and these bits live only in the local
            // copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Reads icon only on the checked branch; for example checked true gives 0x2 | 0x8 = 0xA,
        // so icon is read and iconInActive stays null.
        if ((dirtyFlags & 0x8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                }
        }
        // Unchecked branch, also taken when the model is null; in that case iconInActive stays
        // null and the image view gets a null drawable.
        if ((dirtyFlags & 0x4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.iconInActive
                    viewModelIconInActive = viewModel.getIconInActive();
                }
        }

        // The ternary chooses only the drawable whose getter ran above, so the unread one's null
        // value is never picked.
        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModel.checked ? viewModel.icon : viewModel.iconInActive
                viewModelCheckedViewModelIconViewModelIconInActive = ((viewModelChecked) ? (viewModelIcon) : (viewModelIconInActive));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Icon and title are updated together whenever either dirty bit was set.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, viewModelCheckedViewModelIconViewModelIconInActive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.checked ? viewModel.icon : viewModel.iconInActive
        flag 3 (0x8L): viewModel.checked ? viewModel.icon : viewModel.iconInActive
    flag mapping end*/
}
