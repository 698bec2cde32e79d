/*
 * Fills the five text views of a commission-record row from the bound CommissionRecord.
 * setViewModel stores the record, sets dirty flag 0x1 and requests a rebind. executeBindings later
 * takes and clears the flags under a lock, reads the record once, builds the buyer and amount
 * texts and pushes all values to the views. No field inside the record is observed, so a change to
 * a record shows only after setViewModel or invalidateAll runs again.
 */
package com.elnolio.yjy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

/**
 * Binds a CommissionRecord: goods name (1), shop (2), buyer (3), date (4) and the commission
 * earned (5).
 */
public class ItemCommissionRecordBindingImpl extends ItemCommissionRecordBinding {

    /**
     * Both are null because the layout has no included layouts and no views that are reachable
     * only by id.
     */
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
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ItemCommissionRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the six tagged views in an array indexed by tag number. Index 0 is
        // the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCommissionRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means nothing in the record is watched, and onFieldChange
        // answers false to match.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the layout's binding marker once the view has been stored in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 requests a full refresh. It replaces the all-ones starting value, so
                // the constructor leaves only this bit set and a first pass pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit, either 0x1 or 0x2, means a rebind has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted and every other id returns false. An object of another
        // type makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.commission.CommissionRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.commission.CommissionRecord ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps any pending 0x2 bit, so a full refresh is not lost when a record is set
            // before the first pass.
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
            // Copying and zeroing the flags inside the lock means a setViewModel that arrives
            // during this pass raises a flag for another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGoodsName = null;
        java.lang.String viewModelShopName = null;
        java.lang.String viewModelNickName = null;
        java.lang.String viewModelCdate = null;
        java.lang.Double viewModelReturnPrice = null;
        java.lang.String buyerText = null;
        java.lang.String returnPriceText = null;
        com.elnolio.yjy.commission.CommissionRecord viewModel = mViewModel;

        // Mask 0x3 covers both flags, so either a new record or a full refresh recomputes every
        // text. For example, a returnPrice of 12.5 gives "+¥ 12.50", with the decimal separator
        // taken from the default locale.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null record every field stays null. The buyer text then reads "下单用户 null"
                // and the amount reads "+¥ null", because concatenation and %.2f both print a null
                // argument as "null".
                if (viewModel != null) {
                    // read viewModel.goodsName
                    viewModelGoodsName = viewModel.getGoodsName();
                    // read viewModel.shopName
                    viewModelShopName = viewModel.getShopName();
                    // read viewModel.nickName
                    viewModelNickName = viewModel.getNickName();
                    // read viewModel.cdate
                    viewModelCdate = viewModel.getCdate();
                    // read viewModel.returnPrice
                    viewModelReturnPrice = viewModel.getReturnPrice();
                }
                // read ("下单用户 ") + (viewModel.nickName)
                buyerText = ("下单用户 ") + (viewModelNickName);
                // read ("+") + ("¥ ") + (java.lang.String.format("%.2f", viewModel.returnPrice))
                returnPriceText = ("+") + (("¥ ") + (java.lang.String.format("%.2f", viewModelReturnPrice)));
        }
        // The same mask gates the view writes, so views change only in a pass that recomputed
        // their values.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelGoodsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelShopName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, buyerText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelCdate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, returnPriceText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
