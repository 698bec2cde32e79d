/*
 * Binds a hotel list item: a LinearLayout root with a RoundImageView and four text views, filled
 * from a TravelRes. setViewModel raises flag 0x1 and invalidateAll raises 0x2, and each requests a
 * rebind. executeBindings takes and clears the flags under the lock, reads five model properties,
 * builds an interest text from the collect count, and writes image, name, description, interest
 * and price in one step. No observable field is tracked, so changes inside the TravelRes appear
 * only after another setViewModel or invalidateAll.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemHotelBindingImpl extends ItemHotelBinding {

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
    private final android.widget.LinearLayout container;
    @NonNull
    private final com.elnolio.yjy.custom.RoundImageView imageView;
    @NonNull
    private final android.widget.TextView nameView;
    @NonNull
    private final android.widget.TextView descriptionView;
    @NonNull
    private final android.widget.TextView interestView;
    @NonNull
    private final android.widget.TextView priceView;

    public ItemHotelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one per view, in the index order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemHotelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        // Cast to RoundImageView; if the view at index 1 is another type, this line throws
        // ClassCastException.
        this.imageView = (com.elnolio.yjy.custom.RoundImageView) bindings[1];
        this.imageView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[3];
        this.descriptionView.setTag(null);
        this.interestView = (android.widget.TextView) bindings[4];
        this.interestView.setTag(null);
        this.priceView = (android.widget.TextView) bindings[5];
        this.priceView.setTag(null);
        setRootTag(root);
        // Starts with flag 0x2 so the first pass fills the views even when no model is set.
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
        // Only viewModel is accepted; other ids return false without any change.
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
            // Set under the lock executeBindings also holds, so the flag is not lost during a
            // pass.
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
            // Snapshot and reset happen together; later changes raise a flag for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelInterest = null;
        int viewModelCollectCount = 0;
        java.lang.String viewModelPrice = null;
        java.lang.String viewModelName = null;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelImages = null;
        com.elnolio.yjy.retrofit.TravelRes viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the count stays 0 and the strings stay null, so the interest
                // text still reads "0 人感兴趣" while the other texts get null; a count of 12 gives
                // "12 人感兴趣".
                if (viewModel != null) {
                    // read viewModel.collectCount
                    viewModelCollectCount = viewModel.getCollectCount();
                    // read viewModel.price
                    viewModelPrice = viewModel.getPrice();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.images
                    viewModelImages = viewModel.getImages();
                }


                // read (viewModelCollectCount) + (" 人感兴趣")
                viewModelInterest = (viewModelCollectCount) + (" 人感兴趣");
        }
        // All five views are written together whenever either dirty bit was set.
        if ((dirtyFlags & 0x3L) != 0) {

            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.imageView, viewModelImages);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, viewModelDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.interestView, viewModelInterest);
            // Price is shown as the raw string from the model; no formatting is added here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, viewModelPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
