/*
 * Fills the item_shopping_res views from a TravelRes. setViewModel or invalidateAll set a bit in
 * mDirtyFlags and ask for a rebind; executeBindings later takes and clears those bits under the
 * lock. It then reads the images, name, description, price and collect count and pushes them
 * through the image and text binding adapters. The constructor maps the six tagged views, clears
 * their tags and calls invalidateAll so the first pass always runs. With a null view model every
 * view is still written, from default values.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;
import com.elnolio.yjy.retrofit.TravelRes;

public class ItemShoppingResBindingImpl extends ItemShoppingResBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;

    public ItemShoppingResBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns a six-slot array indexed by each view's binding
        // tag: slot 0 is the root layout, 1 the image, 2 the name text, and 3 to 5 the other
        // texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemShoppingResBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.elnolio.yjy.custom.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.iv.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvScenicName.setTag(null);
        // Links this binding to the root view so the library can find it again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, which also narrows the all-ones start value
                // of mDirtyFlags during construction. 0x2 alone is enough because executeBindings
                // treats either bit in 0x3 (0x1 marks a new view model) as a full refresh.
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
        if (BR.viewModel == variableId) {
            setViewModel((TravelRes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TravelRes ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the viewModel property are told first; the views themselves change only
        // when executeBindings later runs.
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
            // Copying and zeroing the flags in one locked step means a setViewModel arriving
            // during this pass sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelCollectCount = 0;
        String viewModelPriceToString = null;
        String viewModelInterest = null;
        String viewModelDescription = null;
        com.elnolio.yjy.retrofit.TravelRes viewModel = mViewModel;
        java.lang.String viewModelImages = null;
        java.lang.String viewModelName = null;
        java.lang.String viewModelPrice = null;

        // Example: collectCount 12 gives the interest text "12" followed by the fixed suffix. With
        // a null view model the count stays 0 and the other strings stay null, so the texts are
        // set to null and loadImage receives null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.images
                    viewModelImages = viewModel.getImages();
                    // read viewModel.collectCount
                    viewModelCollectCount = viewModel.getCollectCount();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.price
                    viewModelPrice = viewModel.getPrice();
                }


                // read (viewModel.collectCount) + (" 人感兴趣")
                viewModelInterest = (viewModelCollectCount) + (" 人感兴趣");
                // read viewModel.price.toString()
                viewModelPriceToString = (viewModelPrice) != null ? (viewModelPrice).toString() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.iv, viewModelImages);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelInterest);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelPriceToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScenicName, viewModelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
