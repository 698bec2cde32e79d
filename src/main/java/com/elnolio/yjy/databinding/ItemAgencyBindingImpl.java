/*
 * Shows one TravelAgency in a LinearLayout row: its images string goes to a CircleImageView
 * through ImageBindingAdapter.loadImage, and its name goes to a TextView. setViewModel stores the
 * agency, sets dirty bit 0x1 and requests a rebind, while invalidateAll replaces the bits with
 * 0x2. executeBindings later takes and clears the bits under the object's lock and, if either is
 * set, reads both getters and pushes the values. hasPendingBindings is true from any of those
 * requests until that pass runs.
 */
package com.elnolio.yjy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemAgencyBindingImpl extends ItemAgencyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both stay null, so mapBindings gets no include or id tables and fills the array only
        // with the bound views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemAgencyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the array: slot 0 is the root LinearLayout, 1 the CircleImageView, 2
        // the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemAgencyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has put all ones in mDirtyFlags and narrows them to
        // 0x2, so the first pass binds the views even if no agency is ever set.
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
            setViewModel((com.elnolio.yjy.agency.TravelAgency) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.elnolio.yjy.agency.TravelAgency ViewModel) {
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
            // Copying and zeroing under the lock means a setViewModel arriving mid-pass sets a new
            // bit and requests another rebind, instead of being wiped by this one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImages = null;
        com.elnolio.yjy.agency.TravelAgency viewModel = mViewModel;
        java.lang.String viewModelName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null agency both strings stay null and are still handed to the adapters
                // below.
                if (viewModel != null) {
                    // read viewModel.images
                    viewModelImages = viewModel.getImages();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.mboundView1, viewModelImages);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
