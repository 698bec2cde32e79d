/*
 * Binds a hotel row: the constructor picks the root, image and three text views out of the
 * inflated tree, and setViewModel or invalidateAll mark mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those flags. When bit 0x1 (new model) or 0x2 (invalidate
 * all) is set, it reads images, name, description and price from the TravelRes and writes all four
 * views together. Setting a model right after construction merges with the constructor's
 * invalidation into one pass.
 */
package com.elnolio.yjy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

/**
 * Binds a TravelRes to its image (1), name (2), description (3) and price (4).
 */
public class ItemHomeHotelBindingImpl extends ItemHomeHotelBinding {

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
    private final android.widget.TextView mboundView4;

    public ItemHomeHotelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of tagged views: the root plus the four bound children, in index order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHomeHotelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.elnolio.yjy.custom.RoundImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Registers this binding on the root view, and the following invalidateAll makes sure the
        // first pass runs even if setViewModel is never called.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Lets generic code set the model by BR id; for example, setVariable(BR.viewModel, item)
        // returns true, while any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.retrofit.TravelRes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.retrofit.TravelRes ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Held under the lock that executeBindings uses to take the flags, so this bit cannot
            // be cleared unseen.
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
            // Clearing here, before the views are written, means a model set during the writes
            // keeps its bit, and hasPendingBindings reports it.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImages = null;
        java.lang.String viewModelName = null;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelPrice = null;
        com.elnolio.yjy.retrofit.TravelRes viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // All four strings stay null for a null model, and each adapter below is still
                // called with null.
                if (viewModel != null) {
                    // read viewModel.images
                    viewModelImages = viewModel.getImages();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.price
                    viewModelPrice = viewModel.getPrice();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.mboundView1, viewModelImages);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDescription);
            // Price is a String from getPrice and is shown as is, with no number formatting here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
