/*
 * Fills the item_specialty_store views (cover image, name, description) from a SpecialtyStore.
 * setViewModel and invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings
 * takes the flags under the lock and, when any is set, reads the three getters and hands the
 * values unchanged to the image and text adapters. The constructor maps four tagged views, clears
 * their tags and calls invalidateAll for the first pass.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;
import com.elnolio.yjy.custom.RoundImageView;

public class ItemSpecialtyStoreBindingImpl extends ItemSpecialtyStoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RoundImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public ItemSpecialtyStoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // All four views are kept privately here because the base type exposes none: slot 0 is the
        // root LinearLayout, 1 the image, 2 the name text and 3 the description text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSpecialtyStoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RoundImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, and the initial all-ones field value is narrowed to
                // it during construction; any bit in 0x3 triggers the whole update.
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
        // Ids other than BR.viewModel return false; a non-SpecialtyStore object for that id throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.specialty.SpecialtyStore) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.specialty.SpecialtyStore ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on viewModel hear of the change now; the views update only when
        // executeBindings later runs.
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
            // Clearing the flags in the same locked step keeps the bit of a concurrent
            // setViewModel for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelCoverImage = null;
        com.elnolio.yjy.specialty.SpecialtyStore viewModel = mViewModel;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves all three values null, so the texts are set to null and
                // loadImage receives a null path.
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.coverImage
                    viewModelCoverImage = viewModel.getCoverImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.mboundView1, viewModelCoverImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
