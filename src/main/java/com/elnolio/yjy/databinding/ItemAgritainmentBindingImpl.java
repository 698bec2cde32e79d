/*
 * Fills an Agritainment row: coverimage goes to a RoundImageView through
 * ImageBindingAdapter.loadImage, and name and description go to two TextViews. Changes travel as
 * dirty bits in mDirtyFlags: setViewModel adds 0x1 and invalidateAll sets 0x2, and each then asks
 * for a rebind. executeBindings snapshots and clears the bits under the lock, then reads the three
 * getters and writes all three views whenever either bit was set.
 */
package com.elnolio.yjy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemAgritainmentBindingImpl extends ItemAgritainmentBinding {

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

    public ItemAgritainmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root LinearLayout, 1 the RoundImageView, 2 the name TextView, 3 the
        // description TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAgritainmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        setRootTag(root);
        // Guarantees one initial pass: the all-ones initializer becomes 0x2 and a rebind is
        // queued.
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
        // Any other id returns false and leaves mViewModel alone, so callers binding by variable
        // id can tell this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.agritainment.Agritainment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.elnolio.yjy.agritainment.Agritainment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Example: on a fresh binding whose first pass has not yet run, the bits go from 0x2 to
        // 0x3 and hasPendingBindings is true. The next executeBindings sees 0x3 & 0x3 != 0, reads
        // all three getters and leaves the bits at 0.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked (the local field count passed up is 0), so nothing
        // inside the model triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCoverimage = null;
        com.elnolio.yjy.agritainment.Agritainment viewModel = mViewModel;
        java.lang.String viewModelName = null;
        java.lang.String viewModelDescription = null;

        // Either bit needs the same work because there is only one variable, and the mask 0x3
        // covers both.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.coverimage
                    viewModelCoverimage = viewModel.getCoverimage();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.mboundView1, viewModelCoverimage);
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
