/*
 * Fills one withdraw row from a WithdrawRecord. setViewModel stores the record and sets a dirty
 * bit, requestRebind schedules a pass, and executeBindings turns amount and newamount into
 * labelled two-decimal money texts and shows cdate as it is. mDirtyFlags is guarded by the
 * binding's lock, and any set bit rebinds all three texts.
 */
package com.elnolio.yjy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

/**
 * Binds a WithdrawRecord to the amount (1), date (2) and the balance after it (3).
 */
public class ItemWithdrawBindingImpl extends ItemWithdrawBinding {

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
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemWithdrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four bound views: the root at index 0 and the three texts at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemWithdrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Queues a first pass, so the texts are set even before a record arrives.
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
        // Only the viewModel id is taken. Other ids, such as the presenter set by
        // SimpleBrvahAdapter, return false.
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.commission.WithdrawRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.commission.WithdrawRecord ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the super call passes 0 local fields, so nothing
        // here ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step lets a record set during this pass
            // raise a new bit and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Float viewModelAmount = null;
        java.lang.String viewModelCdate = null;
        java.lang.Double viewModelNewamount = null;
        java.lang.String amountText = null;
        java.lang.String newamountText = null;
        com.elnolio.yjy.commission.WithdrawRecord viewModel = mViewModel;

        // Either flag rebinds everything. Each money text is a label, then ¥, then %.2f of the
        // value in the default locale. For example, amount 12.5 gives 提现 ¥ 12.50, newamount 1000.0
        // gives 余额 ¥ 1000.00, and a null value is printed as null after the label.
        if ((dirtyFlags & 0x3L) != 0) {



                // When viewModel is null all three values stay null, and the date view gets empty
                // text.
                if (viewModel != null) {
                    // read viewModel.amount
                    viewModelAmount = viewModel.getAmount();
                    // read viewModel.cdate
                    viewModelCdate = viewModel.getCdate();
                    // read viewModel.newamount
                    viewModelNewamount = viewModel.getNewamount();
                }
                // read ("提现 ") + ("¥ ") + (java.lang.String.format("%.2f", viewModel.amount))
                amountText = ("提现 ") + (("¥ ") + (java.lang.String.format("%.2f", viewModelAmount)));
                // read ("余额 ") + ("¥ ") + (java.lang.String.format("%.2f", viewModel.newamount))
                newamountText = ("余额 ") + (("¥ ") + (java.lang.String.format("%.2f", viewModelNewamount)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, amountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelCdate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, newamountText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
