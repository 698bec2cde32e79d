/*
 * Fills the item_specialty views from a Specialty: the image, name, subtitle, a sales line and a
 * price line. setViewModel and invalidateAll mark bits in mDirtyFlags and request a rebind.
 * executeBindings swaps the flags out under the lock, reads each getter once, builds the derived
 * strings and applies them through the image and text adapters. The constructor maps six tagged
 * views, clears their tags and forces a first full pass via invalidateAll.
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

public class ItemSpecialtyBindingImpl extends ItemSpecialtyBinding {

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
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;

    public ItemSpecialtyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The six array slots follow the views' binding tags: 0 is the root layout, 1 the image
        // passed up to the base class, and 2 to 5 the texts written in executeBindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSpecialtyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.elnolio.yjy.custom.RoundImageView) bindings[1]
            );
        this.ivSpecialty.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 marks a full refresh and replaces the field's all-ones start value
                // during construction; any bit inside the 0x3 mask makes executeBindings recompute
                // every view.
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
        // Only BR.viewModel is accepted; other ids return false and leave the binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.specialty.Specialty) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.specialty.Specialty ViewModel) {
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
            // Taking and zeroing the flags in one locked step lets a setViewModel that lands
            // mid-pass leave its own bit for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelSubName = null;
        com.elnolio.yjy.specialty.Specialty viewModel = mViewModel;
        java.lang.String stringFormatFloatViewModelPrice = null;
        java.lang.String priceText = null;
        java.lang.String viewModelName = null;
        java.lang.String viewModelImage = null;
        java.lang.String salesText = null;
        java.lang.Integer viewModelSales = null;
        java.lang.Float viewModelPrice = null;

        // Example: price 12.5 and sales 30 give priceText "¥ 12.50" and a sales line made of the
        // fixed prefix plus "30". String.format uses the default locale, so the decimal separator
        // can differ. A null price or sales, which also happens when the view model is null, is
        // printed as "null" by the formatter and by string concatenation.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.subName
                    viewModelSubName = viewModel.getSubName();
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                    // read viewModel.sales
                    viewModelSales = viewModel.getSales();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.price
                    viewModelPrice = viewModel.getPrice();
                }


                // read String.format("%.2f", viewModel.price)
                stringFormatFloatViewModelPrice = java.lang.String.format("%.2f", viewModelPrice);
                // read (viewModel.name) != (null) ? (viewModel.name.toString()) : (null)
                viewModelName = (viewModelName) != null ? (viewModelName).toString() : null;
                // read ("¥ ") + (String.format("%.2f", viewModel.price))
                priceText = ("¥ ") + (stringFormatFloatViewModelPrice);
                // read ("已售 ") + (viewModel.sales)
                salesText = ("已售 ") + (viewModelSales);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on the same mask as the compute block, so the views are written only when
            // something was dirty; null values go to the adapters unchanged.
            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.ivSpecialty, viewModelImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSubName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, salesText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, priceText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
