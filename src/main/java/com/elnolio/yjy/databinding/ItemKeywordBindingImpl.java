/*
 * Displays the word of a SearchKeyword in a text view inside a linear layout container.
 * setViewModel stores the keyword, ORs bit 0x1 into mDirtyFlags and requests a rebind.
 * invalidateAll sets bit 0x2. executeBindings copies and clears the flags under the lock, reads
 * getWord once and writes it through TextViewBindingAdapter.setText.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemKeywordBindingImpl extends ItemKeywordBinding {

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
    private final android.widget.TextView wordView;
    /**
     * Only bits 0x1 and 0x2 are used. The initial -1 keeps hasPendingBindings true until the first
     * pass.
     */
    private long mDirtyFlags = -1L;

    public ItemKeywordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: the container at slot 0 and the word text view at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemKeywordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.wordView = (android.widget.TextView) bindings[1];
        this.wordView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Calls requestRebind outside the lock so that the lock is released before the library
        // schedules the later pass.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.search.SearchKeyword) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.search.SearchKeyword ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked; the super call registered zero
        // local fields. Changes inside a keyword therefore never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elnolio.yjy.search.SearchKeyword viewModel = mViewModel;
        java.lang.String viewModelWord = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null keyword leaves viewModelWord null, and null text is then set on wordView.
                if (viewModel != null) {
                    // read viewModel.word
                    viewModelWord = viewModel.getWord();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wordView, viewModelWord);
        }
    }
}
