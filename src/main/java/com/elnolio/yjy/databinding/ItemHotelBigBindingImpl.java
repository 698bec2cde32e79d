/*
 * Binds a large hotel card: a LinearLayout root with a cover image and name, address and price
 * texts, filled from a Hotel. setViewModel raises flag 0x1 and invalidateAll raises 0x2.
 * executeBindings takes and clears the flags under the lock, reads four Hotel properties, formats
 * the lowest price as text and writes all values to the views in one step. No observable field is
 * tracked, so changes inside a Hotel reach the views only after setViewModel or invalidateAll is
 * called again.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemHotelBigBindingImpl extends ItemHotelBigBinding {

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
    private final android.widget.ImageView coverView;
    @NonNull
    private final android.widget.TextView nameView;
    @NonNull
    private final android.widget.TextView addressView;
    @NonNull
    private final android.widget.TextView priceView;

    public ItemHotelBigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, one per bound view, matching indices 0 to 4 in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHotelBigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no observable is watched, and onFieldChange returns false.
        super(bindingComponent, root, 0
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.coverView = (android.widget.ImageView) bindings[1];
        this.coverView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        this.addressView = (android.widget.TextView) bindings[3];
        this.addressView.setTag(null);
        this.priceView = (android.widget.TextView) bindings[4];
        this.priceView.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first pass runs even with no model.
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
        // Only the viewModel id is handled; other ids return false, and a value that is not a
        // Hotel fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.accommodation.Hotel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.accommodation.Hotel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Raised under the lock shared with executeBindings, so a change during a pass is kept
            // for the next one.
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
            // Read and clear as one step under the lock; any flag raised later starts a fresh
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringFormatViewModelLowestPrice = null;
        java.lang.String viewModelAddress = null;
        java.lang.Double viewModelLowestPrice = null;
        java.lang.String viewModelCoverImage = null;
        java.lang.String viewModelName = null;
        java.lang.String viewModelAddressToStringViewModelAddressToStringJavaLangString = null;
        java.lang.String viewModelNameToStringViewModelNameToStringJavaLangString = null;
        java.lang.String lowestPriceText = null;
        com.elnolio.yjy.accommodation.Hotel viewModel = mViewModel;

        // Formats the price with two decimals in the default locale and puts the ¥ sign and a
        // space in front; for example a lowest price of 128.5 becomes "¥ 128.50". Name and address
        // are null-checked before toString, so a null value reaches its text view as null.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all four values stay null; the formatting steps below still
                // run.
                if (viewModel != null) {
                    // read viewModel.lowestPrice
                    viewModelLowestPrice = viewModel.getLowestPrice();
                    // read viewModel.address
                    viewModelAddress = viewModel.getAddress();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.coverImage
                    viewModelCoverImage = viewModel.getCoverImage();
                }


                // read String.format("%.2f", viewModel.lowestPrice)
                stringFormatViewModelLowestPrice = java.lang.String.format("%.2f", viewModelLowestPrice);


                // read viewModel.address != null ? viewModel.address.toString() : null
                viewModelAddressToStringViewModelAddressToStringJavaLangString = ((viewModelAddress != null) ? (viewModelAddress.toString()) : (null));
                // read viewModel.name != null ? viewModel.name.toString() : null
                viewModelNameToStringViewModelNameToStringJavaLangString = ((viewModelName != null) ? (viewModelName.toString()) : (null));

                // read ("¥ ") + (stringFormatViewModelLowestPrice)
                lowestPriceText = ("\u00a5 ") + (stringFormatViewModelLowestPrice);
        }
        // All four views are updated together whenever either dirty bit was set.
        if ((dirtyFlags & 0x3L) != 0) {

            // loadImage receives the cover image string as read, null included.
            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.coverView, viewModelCoverImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelNameToStringViewModelNameToStringJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, viewModelAddressToStringViewModelAddressToStringJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, lowestPriceText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
