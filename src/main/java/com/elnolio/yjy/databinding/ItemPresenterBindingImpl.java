/*
 * Binds the item_presenter layout, whose single root view receives no values. The setters only
 * store the presenter and scenic spot. Binding passes do nothing except clear the dirty flags, so
 * the variables are kept for callers to read back through the getters.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;
import com.elnolio.yjy.framework.BaseActivity;
import com.elnolio.yjy.scenic.Scenic;

public class ItemPresenterBindingImpl extends ItemPresenterBinding {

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
    private final View mboundView0;

    // 0x4: full rebind; nothing is bound to the views here
    private long mDirtyFlags = -1;
    
    public ItemPresenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root view only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemPresenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = ((View) bindings[0]);
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leads to one pass that just clears the flags, after which hasPendingBindings reports
        // false.
        invalidateAll(); // force a bind
    }

    /**
     * Bit 0x4 is the only bit this binding ever sets.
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
            setPresenter((BaseActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((Scenic) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the activity without setting a bit or requesting a rebind, since no view depends on
     * it.
     */
    public void setPresenter(@Nullable BaseActivity Presenter) {
        this.mPresenter = Presenter;
    }
    /**
     * Stores the spot without scheduling a rebind, for the same reason as setPresenter.
     */
    public void setViewModel(@Nullable Scenic ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no views to update, so a pass only resets the flags under the lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
