/*
 * Shows a NearbyRes in a card with an image and two text views. Setting the model or invalidating
 * marks bits in mDirtyFlags and requests a rebind. executeBindings computes three strings: the
 * image via BizUtil.getImageNearbyRes, the distance text via BizUtil.getDisplayDistanceOfNearbyRes
 * using the root view's context, and the name from getName. It then writes all three views. Both
 * change bits, 0x1 for a new model and 0x2 for a full refresh, lead to the same full update.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemNearbyResBindingImpl extends ItemNearbyResBinding {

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
    private final androidx.cardview.widget.CardView container;
    @NonNull
    private final android.widget.ImageView image;
    @NonNull
    private final android.widget.TextView name;
    @NonNull
    private final android.widget.TextView distance;
    /**
     * -1 starts with every bit set, and the constructor's invalidateAll narrows this to 0x2 with a
     * rebind requested.
     */
    private long mDirtyFlags = -1L;

    public ItemNearbyResBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four bound views: the card at 0, then the image, name and distance at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemNearbyResBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.container = (androidx.cardview.widget.CardView) bindings[0];
        // Each view's tag is set to null after lookup, so the tag no longer holds the library's
        // marker.
        this.container.setTag(null);
        this.image = (android.widget.ImageView) bindings[1];
        this.image.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        this.distance = (android.widget.TextView) bindings[3];
        this.distance.setTag(null);
        setRootTag(root);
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
        if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.accommodation.NearbyRes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.accommodation.NearbyRes ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The ordering matches the other item bindings: store the model, mark bit 0x1 under the
        // lock, notify listeners, then request the rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, so any string not computed in this pass is written as null.
        java.lang.String bizUtilGetDisplayDistanceOfNearbyResViewModel = null;
        java.lang.String bizUtilGetImageNearbyResViewModel = null;
        java.lang.String viewModelName = null;
        com.elnolio.yjy.accommodation.NearbyRes viewModel = mViewModel;

        // For example, flags 0x1 after setViewModel give 0x1 & 0x3 = 1, so all three values are
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // read com.elnolio.yjy.utils.BizUtil.getImageNearbyRes(viewModel)
                bizUtilGetImageNearbyResViewModel = com.elnolio.yjy.utils.BizUtil.getImageNearbyRes(viewModel);
                // read com.elnolio.yjy.utils.BizUtil.getDisplayDistanceOfNearbyRes(getRoot().getContext(),viewModel)
                bizUtilGetDisplayDistanceOfNearbyResViewModel = com.elnolio.yjy.utils.BizUtil.getDisplayDistanceOfNearbyRes(getRoot().getContext(), viewModel);
                // Only the name read is guarded. A null model therefore yields a null name while
                // the BizUtil results are still used.
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image string goes through ImageBindingAdapter.loadImage on a plain ImageView,
            // and the two texts go through TextViewBindingAdapter.setText.
            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.image, bizUtilGetImageNearbyResViewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distance, bizUtilGetDisplayDistanceOfNearbyResViewModel);
        }
    }
}
