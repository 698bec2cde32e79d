/*
 * Keeps the complaint-reply row's root LinearLayout and three TextViews, which mapBindings finds,
 * and on each binding pass writes the reply's department label, formatted date and content into
 * them. setViewModel and invalidateAll only set bits in mDirtyFlags under the object's lock and
 * then request a rebind. executeBindings later takes and clears those bits and updates the views
 * only when bit 0x1 or 0x2 is set. No observable fields are tracked, so a change inside a
 * ComplaintReply reaches the screen only after setViewModel or invalidateAll runs again.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemComplaintReplyBindingImpl extends ItemComplaintReplyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both stay null: the layout has no included layouts and no extra views looked up by id,
        // so mapBindings collects just the tagged views.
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

    public ItemComplaintReplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 must match the number of bound views, because the constructor below reads
        // indexes 0 to 3 of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemComplaintReplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag left on each view by the layout, which frees the view's tag for
        // other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Links root to this binding so that bind and DataBindingUtil.getBinding can find it
        // later.
        setRootTag(root);
        // Runs after every view field is assigned, so the first binding pass never sees a null
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs. The field starts with every bit set, and after
                // this call it holds only 0x2, which passes the 0x3 test in executeBindings and
                // refreshes every view.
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
        // Only the viewModel id is accepted. An argument that is not a ComplaintReply makes the
        // cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.complain.ComplaintReply) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.complain.ComplaintReply ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps bits that are already set, such as a pending full refresh from
            // invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding for the viewModel property. The row's own
        // views change only in the rebind requested next.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false matches the local field count of 0: no observable is registered, so no
        // field change can trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setViewModel from another
            // thread during this pass keeps its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContent = null;
        com.elnolio.yjy.complain.ComplaintReply viewModel = mViewModel;
        java.lang.String departmentText = null;
        java.lang.Long cDate = null;
        java.lang.String cDateString = null;
        java.lang.String viewModelDepartment = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When viewModel is null the three reads are skipped and stay null. The date
                // helper then receives null, and Java concatenation turns the department label
                // into the prefix followed by the text null; a department of Sales gives the
                // prefix followed by Sales.
                if (viewModel != null) {
                    // read viewModel.cdate
                    cDate = viewModel.getCdate();
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                    // read viewModel.department
                    viewModelDepartment = viewModel.getDepartment();
                }


                // read BizUtil.timeStampToDateString(viewModel.cdate)
                cDateString = com.elnolio.yjy.utils.BizUtil.timeStampToDateString(cDate);
                // read ("处理部门:") + (viewModel.department)
                departmentText = ("处理部门:") + (viewModelDepartment);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three views are written under the same mask used above, so with a null viewModel
            // mboundView3 receives null content.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, departmentText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
