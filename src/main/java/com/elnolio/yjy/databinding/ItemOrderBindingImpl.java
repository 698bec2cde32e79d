/*
 * Shows one order row: its image, display name, type text, amount and status text, with the status
 * text gray or red depending on the status code. Setting the order raises a dirty bit and requests
 * a rebind. executeBindings takes the bits, reads the order, then works through a chain of status
 * comparisons. It records each branch it takes as an extra local bit, so that later checks run
 * only when earlier ones failed. The fragment is stored but takes no part in any binding.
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
import com.elnolio.yjy.R;
import com.elnolio.yjy.custom.RoundImageView;
import com.elnolio.yjy.framework.ImageBindingAdapter;
import com.elnolio.yjy.order.Order;
import com.elnolio.yjy.order.OrderFragment;
import com.elnolio.yjy.order.OrderKt;
import com.elnolio.yjy.utils.BizUtil;

public class ItemOrderBindingImpl extends ItemOrderBinding {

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
    @NonNull
    private final TextView mboundView5;

    // 0x2: viewModel, 0x4: full rebind; higher bits track the status checks in executeBindings
    private long mDirtyFlags = -1;
    
    public ItemOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots for the root layout, the round image and the four text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero watched observable fields, so changes inside an order reach the views only through
        // another setViewModel call or invalidateAll.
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
        this.mboundView5 = ((TextView) bindings[5]);
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Sets the first pass to a full rebind, so the row is filled even before setViewModel is
        // called.
        invalidateAll(); // force a bind
    }

    /**
     * Bit 0x4 falls inside the 0x6 mask, so a full rebind recomputes every value from the current
     * order.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.presenter == variableId) {
            setPresenter((OrderFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((Order) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the fragment; no bit is set and no rebind is requested.
     */
    public void setPresenter(@Nullable OrderFragment Presenter) {
        this.mPresenter = Presenter;
    }
    /**
     * Bit 0x2 marks the order as changed and is part of the 0x6 mask tested throughout
     * executeBindings.
     */
    public void setViewModel(@Nullable Order ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            // After this snapshot, bits above 0x4 exist only in the local copy, as markers of
            // which status branch was taken.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer viewModelStatus = null;
        String viewModelRealPaymentAmountText = null;
        String viewModelOrderImage = null;
        boolean viewModelStatusEqual4 = false;
        boolean viewModelStatusEqual5 = false;
        boolean viewModelStatusEqual4ViewModelStatusEqual5 = false;
        boolean viewModelStatusEqual9 = false;
        boolean viewModelStatusEqual4ViewModelStatusEqual9 = false;
        boolean viewModelStatusEqual11 = false;
        boolean viewModelStatusEqual4ViewModelStatusEqual11 = false;
        int viewModelStatusUnboxed = 0;
        int mboundView5TextColor = 0;
        String viewModelTypeText = null;
        String viewModelStatusText = null;
        String viewModelOrderDisplayName = null;
        Order viewModel = mViewModel;
        Double viewModelGetRealPaymentAmount = null;

        // The image and the type and status texts come from helpers called even when the order is
        // null; the direct reads below are guarded.
        if ((dirtyFlags & 0x6L) != 0) {



                // read viewModel.orderImage
                viewModelOrderImage = BizUtil.getOrderImage(viewModel);
                // read com.elnolio.yjy.order.OrderKt.getTypeText(viewModel)
                viewModelTypeText = OrderKt.getTypeText(viewModel);
                // read com.elnolio.yjy.order.OrderKt.getStatusText(viewModel)
                viewModelStatusText = OrderKt.getStatusText(viewModel);
                // A null order leaves the name, status and amount null.
                if (viewModel != null) {
                    // read viewModel.orderDisplayName
                    viewModelOrderDisplayName = viewModel.getOrderDisplayName();
                    // read viewModel.status
                    viewModelStatus = viewModel.getStatus();
                    // read viewModel.realPaymentAmount
                    viewModelGetRealPaymentAmount = viewModel.getRealPaymentAmount();
                }
                // A null status unboxes to 0, so none of the status comparisons below match it and
                // the text turns red.
                viewModelStatusUnboxed = ViewDataBinding.safeUnbox(viewModelStatus);
                // read viewModel.realPaymentAmount formatted with two decimals
                String viewModelRealPaymentAmountFormatted = String.format("%.2f", viewModelGetRealPaymentAmount);
                // read viewModel.status == 4
                viewModelStatusEqual4 = viewModelStatusUnboxed == 4;
                // Prefixes the yen sign and a space, for example 12.5 becomes "¥ 12.50". The
                // formatting uses the default locale, and a null amount is formatted as the text
                // "null".
                viewModelRealPaymentAmountText = (("\u00A5 ") + (viewModelRealPaymentAmountFormatted));
                if((dirtyFlags & 0x6L) != 0) {
                    // Bit 0x10 records that the status is 4, and 0x8 records that it is not. Only
                    // 0x8 makes the check for 5 run, so a status of 4 skips every later equality
                    // test.
                    if(viewModelStatusEqual4) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }

        // Reached only when the status is not 4; otherwise equality with 5 stays false and the OR
        // above already holds.
        if ((dirtyFlags & 0x8L) != 0) {

                // read viewModel.status == 5
                viewModelStatusEqual5 = viewModelStatusUnboxed == 5;
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // read viewModel.status == 4 ? true : (viewModel.status == 5)
                viewModelStatusEqual4ViewModelStatusEqual5 = ((viewModelStatusEqual4) ? (true) : (viewModelStatusEqual5));
                if((dirtyFlags & 0x6L) != 0) {
                    // Bit 0x400 marks "4 or 5" as true and 0x200 marks it false; only the false
                    // case goes on to test for 9.
                    if(viewModelStatusEqual4ViewModelStatusEqual5) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        }

        if ((dirtyFlags & 0x200L) != 0) {

                // read viewModel.status == 9
                viewModelStatusEqual9 = viewModelStatusUnboxed == 9;
        }

        // For example, status 9 runs the 5 check and the 9 check, sets 0x40, and skips the 11
        // check.
        if ((dirtyFlags & 0x6L) != 0) {

                // read (viewModel.status == 4 ? true : (viewModel.status == 5)) ? true : (viewModel.status == 9)
                viewModelStatusEqual4ViewModelStatusEqual9 = ((viewModelStatusEqual4ViewModelStatusEqual5) ? (true) : (viewModelStatusEqual9));
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelStatusEqual4ViewModelStatusEqual9) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }

        // Reached only when the status is none of 4, 5 or 9.
        if ((dirtyFlags & 0x20L) != 0) {

                // read viewModel.status == 11
                viewModelStatusEqual11 = viewModelStatusUnboxed == 11;
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // read status is 4, 5, 9 or 11
                viewModelStatusEqual4ViewModelStatusEqual11 = ((viewModelStatusEqual4ViewModelStatusEqual9) ? (true) : (viewModelStatusEqual11));
                if((dirtyFlags & 0x6L) != 0) {
                    // Bits 0x100 and 0x80 record the final result. For example, status 7 sets 0x8,
                    // 0x200, 0x20 and 0x80 and ends false, giving red text, while 4, 5, 9 or 11
                    // give gray.
                    if(viewModelStatusEqual4ViewModelStatusEqual11) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // gray text for those statuses, red otherwise
                mboundView5TextColor = getColorFromResource(mboundView5, viewModelStatusEqual4ViewModelStatusEqual11 ? R.color.title_gray : R.color.red);
        }
        // The color is set before the text, so the status appears in its final color once this
        // pass ends.
        if ((dirtyFlags & 0x6L) != 0) {

            ImageBindingAdapter.loadImage(this.mboundView1, viewModelOrderImage);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelOrderDisplayName);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelTypeText);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelRealPaymentAmountText);
            this.mboundView5.setTextColor(mboundView5TextColor);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelStatusText);
        }
    }
}
