/*
 * Keeps the deal row's root LinearLayout, a RoundImageView and four TextViews, and fills them from
 * a Food: the image goes through ImageBindingAdapter.loadImage, name and business hours are shown
 * as they are, and price and sales are shown with fixed prefixes. Setters and invalidateAll only
 * set dirty bits under the lock and request a rebind. executeBindings later consumes the bits and
 * rewrites all five views when bit 0x1 or 0x2 is set. Nothing inside a Food is observed, so a
 * change to its fields shows only after setViewModel or invalidateAll.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemDealBindingImpl extends ItemDealBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no included layouts and no extra views found by id.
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
    @NonNull
    private final android.widget.TextView mboundView5;

    public ItemDealBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 must equal the number of bound views, because the constructor reads indexes
        // 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDealBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The cast requires the layout's second bound view to be a RoundImageView; any other view
        // type throws ClassCastException here.
        this.mboundView1 = (com.elnolio.yjy.custom.RoundImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Called last, so the first pass runs with every view field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single full-refresh bit, which passes
                // the 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false. A value that is not a Food throws
        // ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.cate.Food) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.cate.Food ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps a full refresh that is already pending.
            mDirtyFlags |= 0x1L;
        }
        // Informs callbacks registered for the viewModel property. The views themselves wait for
        // the rebind requested next.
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
            // Clearing under the lock keeps any bit that another thread sets during the pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSalesToString = null;
        java.lang.String viewModelImage = null;
        java.lang.Integer viewModelSales = null;
        java.lang.String viewModelBusinessHour = null;
        java.lang.Float viewModelPrice = null;
        com.elnolio.yjy.cate.Food viewModel = mViewModel;
        java.lang.String priceText = null;
        java.lang.String salesText = null;
        java.lang.String viewModelName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Food all five reads are skipped, so image, name and business hours
                // reach the views as null.
                if (viewModel != null) {
                    // read viewModel.sales
                    viewModelSales = viewModel.getSales();
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.businessHour
                    viewModelBusinessHour = viewModel.getBusinessHour();
                    // read viewModel.price
                    viewModelPrice = viewModel.getPrice();
                }


                // A null sales value leaves its string null, and concatenation then gives the
                // sales prefix followed by null. Price is formatted with two decimals in the
                // default locale, so 12.5 gives the price prefix followed by 12.50, and a null
                // price formats as null. Sales 30 gives the sales prefix followed by 30.
                if (viewModelSales != null) {
                    // read viewModel.sales.toString()
                    viewModelSalesToString = viewModelSales.toString();
                }
                // read ("¥ ") + (java.lang.String.format("%.2f", viewModel.price))
                priceText = ("¥ ") + (java.lang.String.format("%.2f", viewModelPrice));
                // read ("已售") + (viewModel.sales.toString())
                salesText = ("已售") + (viewModelSalesToString);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The image load runs on every pass that passes the mask, including passes where the
            // value is null.
            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.mboundView1, viewModelImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelBusinessHour);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, priceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, salesText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
