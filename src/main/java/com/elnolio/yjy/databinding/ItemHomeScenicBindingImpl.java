/*
 * Binds one scenic-spot item: a card root, an image and two text views, filled from the name,
 * description and images of a TravelRes. setViewModel stores the model and raises dirty flag 0x1,
 * invalidateAll raises flag 0x2, and both request a rebind. executeBindings later takes and clears
 * the flags under the object lock and, if either bit is set, reads the model and pushes its values
 * to the views. The flags field is the state shared between callers and the binding pass.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemHomeScenicBindingImpl extends ItemHomeScenicBinding {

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
    private final androidx.cardview.widget.CardView cardView;
    @NonNull
    private final android.widget.ImageView imageView;
    @NonNull
    private final android.widget.TextView nameView;
    @NonNull
    private final android.widget.TextView descriptionView;

    public ItemHomeScenicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's tagged views into an array of 4 slots, indexed 0 to 3
        // in the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHomeScenicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable field is watched, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tag that marked this view for mapBindings, so the view's tag is left free.
        this.cardView.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[3];
        this.descriptionView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass fills the views even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; a pending 0x1 is absorbed, and
                // executeBindings treats both bits alike through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and changes nothing, and a
        // value of the wrong type for this id fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.retrofit.TravelRes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.retrofit.TravelRes ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Raised under the same lock executeBindings uses, so a change made during a pass
            // keeps its flag for the next pass.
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
            // Snapshot and reset happen together under the lock; any flag raised after this point
            // starts another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelImages = null;
        java.lang.String viewModelName = null;
        com.elnolio.yjy.retrofit.TravelRes viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the three strings stay null, and null is passed to both text
                // setters and to loadImage.
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.images
                    viewModelImages = viewModel.getImages();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views are written together whenever either dirty bit was set.
            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.imageView, viewModelImages);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, viewModelDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
