/*
 * Keeps an item_footprint row in step with its Footprint. Setting the view model marks a dirty bit
 * and asks for a rebind; the later binding pass reads icon, title and timestamp, formats the
 * timestamp through BizUtil and writes an image view and two text views. The dirty-flag word, read
 * and written under this object's lock, ties the setter, invalidateAll and executeBindings
 * together, and each pass takes and clears it in one step.
 */
package com.elnolio.yjy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

/**
 * Binds a Footprint to its type icon (1), title (2) and visit date (3).
 */
public class ItemFootprintBindingImpl extends ItemFootprintBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views known only by id, so mapping collects just
        // the tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemFootprintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a four-slot array with the root and the
        // three bound children, indexed by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFootprintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's binding tag is cleared once it has been mapped into its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so a later bind call on that view can find it.
        setRootTag(root);
        // Replaces the all-ones flags from the field initialiser with the full-refresh bit and
        // schedules the first pass, so the views are bound even without a footprint.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 belongs to no variable; it forces every expression under mask 0x3 to be
                // evaluated again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between a setter or invalidateAll and the next executeBindings, while any flag
            // bit is still set.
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
            setViewModel((com.elnolio.yjy.footprint.Footprint) variable);
        }
        else {
            // Only BR.viewModel is a variable of this layout; any other id returns false so the
            // caller knows nothing was set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.footprint.Footprint ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the viewModel property and then schedules a pass; the views change
        // only when that pass runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a field change never
        // dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setter that races with this pass leave a fresh bit
            // for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelIcon = null;
        java.lang.String viewModelTitle = null;
        java.lang.Long viewModelTimestamp = null;
        java.lang.String viewModelTimestampDate = null;
        com.elnolio.yjy.footprint.Footprint viewModel = mViewModel;

        // Mask 0x3 is hit by a new footprint (0x1) or a full refresh (0x2); flags of 0x1 give 0x1
        // & 0x3 = 0x1, so all values are read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no footprint the icon, title and timestamp stay null.
                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.timestamp
                    viewModelTimestamp = viewModel.getTimestamp();
                }
                // format viewModel.timestamp as a date string
                viewModelTimestampDate = com.elnolio.yjy.utils.BizUtil.timeStampToDateString(viewModelTimestamp);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon is already a Drawable, so it is set directly through
            // ImageViewBindingAdapter rather than loaded from a string.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTimestampDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
