/*
 * Shows a Ticket's name and formatted usual price in the item_ticket card. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears the
 * flags under the lock, reads the two getters, formats the price and writes both texts. The
 * constructor maps three tagged views, clears their tags and calls invalidateAll so the first pass
 * always runs.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemTicketBindingImpl extends ItemTicketBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ItemTicketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root CardView, slot 1 the name text and slot 2 the price text, following
        // the views' binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTicketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright, replacing the all-ones start value during construction;
                // executeBindings refreshes everything when any bit of 0x3 is set.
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
        // Returns false for ids other than BR.viewModel; a non-Ticket object for that id throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.scenic.Ticket) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.scenic.Ticket ViewModel) {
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
            // Reading and zeroing the flags together under the lock keeps a setViewModel made
            // during this pass for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelName = null;
        com.elnolio.yjy.scenic.Ticket viewModel = mViewModel;
        java.lang.String stringFormatFloatViewModelUsualPrice = null;
        java.lang.String usualPriceText = null;
        java.lang.Float viewModelUsualPrice = null;

        // Example: usualPrice 80.0 formats to "80.00" and gives "¥ 80.00"; the decimal separator
        // follows the default locale. A null price, which is also the case for a null view model,
        // is formatted as "null", giving "¥ null".
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.usualPrice
                    viewModelUsualPrice = viewModel.getUsualPrice();
                }


                // read String.format("%.2f", viewModel.usualPrice)
                stringFormatFloatViewModelUsualPrice = java.lang.String.format("%.2f", viewModelUsualPrice);
                // read ("¥ ") + (String.format("%.2f", viewModel.usualPrice))
                usualPriceText = ("¥ ") + (stringFormatFloatViewModelUsualPrice);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, usualPriceText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
