/*
 * Shows an order in the invoice list: its image, display name, type text and amount. Setting the
 * order raises bit 0x1 and requests a rebind. executeBindings takes and clears the bits, reads the
 * order and fills the four views. Nothing in the order is observed, so the row only refreshes
 * through setViewModel or invalidateAll.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elnolio.yjy.BR;
import com.elnolio.yjy.custom.RoundImageView;
import com.elnolio.yjy.framework.ImageBindingAdapter;
import com.elnolio.yjy.order.Order;
import com.elnolio.yjy.order.OrderKt;
import com.elnolio.yjy.utils.BizUtil;

public class ItemOrderInvoiceBindingImpl extends ItemOrderInvoiceBinding {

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
    private final LinearLayout mboundView0;
    @NonNull
    private final RoundImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    // 0x1: viewModel, 0x2: full rebind
    private long mDirtyFlags = -1;
    
    public ItemOrderInvoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, one each for the root layout, the round image and the three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemOrderInvoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView1 = ((RoundImageView) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView2 = ((TextView) bindings[2]);
        this.mboundView2.setTag(null);
        this.mboundView3 = ((TextView) bindings[3]);
        this.mboundView3.setTag(null);
        this.mboundView4 = ((TextView) bindings[4]);
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll(); // force a bind
    }

    public void invalidateAll() {
        synchronized(this) {
                // In this binding, full rebind is bit 0x2 and the order is bit 0x1, unlike the
                // sibling bindings that also hold a presenter.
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

    /**
     * Sets the variable.
     *
     * @param variableId variable id
     * @param variable variable object
     * @return true if the variable is set. Returns false if given variableId is not recognized.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the order id is recognized here; every other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((Order) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Any order change, even to null, schedules the full set of view updates because 0x1 falls
     * inside the 0x3 mask.
     */
    public void setViewModel(@Nullable Order ViewModel) {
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
        // Copying and clearing the bits under the lock keeps a setter that runs during binding
        // from losing its update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelOrderImage = null;
        Order viewModel = mViewModel;
        Object viewModelAmount = null;
        String viewModelTypeText = null;
        String viewModelAmountText = null;
        String viewModelOrderDisplayName = null;

        // Mask 0x3 combines the order bit and the full-rebind bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // The name and amount come straight from the order; with a null order both stay
                // null.
                if (viewModel != null) {
                    // read viewModel.orderDisplayName
                    viewModelOrderDisplayName = viewModel.getOrderDisplayName();
                    // read viewModel.amount
                    viewModelAmount = viewModel.getAmount();
                }
                // read viewModel.orderImage
                viewModelOrderImage = BizUtil.getOrderImage(viewModel);
                // read com.elnolio.yjy.order.OrderKt.getTypeText(viewModel)
                viewModelTypeText = OrderKt.getTypeText(viewModel);


                   // The amount is joined as an object without number formatting, so it shows as
                   // the value's own toString. A null amount yields "¥ null".
                   viewModelAmountText = (("\u00A5 ") + (viewModelAmount));
        }
        // All four views are written together, so the row never shows fields from two different
        // orders.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageBindingAdapter.loadImage(this.mboundView1, viewModelOrderImage);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelOrderDisplayName);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelTypeText);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelAmountText);
        }
    }
}
