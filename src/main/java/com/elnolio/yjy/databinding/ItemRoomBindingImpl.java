/*
 * Binds a hotel room row and routes its button click back to the presenter. Dirty bits: 0x1
 * presenter, 0x2 room, 0x4 full invalidation. Each setter ORs in its bit and requests a rebind.
 * executeBindings refreshes image, name and price when 0x2 or 0x4 is set, and attaches the click
 * listener only when 0x4 is set. On click, _internalCallbackOnClick reads the current presenter
 * and room and calls gotoSubmitHotel only when both are present. The constructor creates the
 * listener and then calls invalidateAll, so the first pass always wires the button.
 */
package com.elnolio.yjy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

/**
 * Binds a Room to its image (1), name (2) and average price (3); the book button (4) hands the
 * room to the presenter.
 */
public class ItemRoomBindingImpl extends ItemRoomBinding implements com.elnolio.yjy.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so mapBindings receives null for both.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.elnolio.yjy.custom.RoundImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 tagged views; mapBindings returns them indexed by binding tag, and the book TextView
        // is at index 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's binding tag is cleared once the view is held in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.elnolio.yjy.custom.RoundImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.elnolio.yjy.generated.callback.OnClickListener(this, 1);
        // Must follow the creation of mCallback1, because the first pass (flag 0x4) attaches that
        // listener to the book button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x4, the only bit that sets the click
                // listener as well as the text and image.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero until executeBindings clears the flags; each setter makes it true again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts BR.presenter and BR.viewModel and returns false for any other id. A value of the
        // wrong class throws ClassCastException at the cast.
        if (BR.presenter == variableId) {
            setPresenter((com.elnolio.yjy.accommodation.HotelDetailActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.accommodation.Room) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.elnolio.yjy.accommodation.HotelDetailActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Sets 0x1, which the masks 0x6 and 0x4 ignore. For example, setPresenter alone gives
            // flags 0x1, 0x1 & 0x6 = 0, and no view is rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.accommodation.Room ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies inside mask 0x6 (0x2 & 0x6 = 2), so a new room refreshes image, name
            // and price.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers 0 observable fields, so there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock before the views are written, so a setter running during this
            // pass schedules another.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageUrl = null;
        java.lang.String viewModelName = null;
        java.lang.Float viewModelAvgPrice = null;
        // Built as "¥ " + avgPrice to two decimals. For example, 268f gives "¥ 268.00".
        java.lang.String avgPriceText = null;
        com.elnolio.yjy.accommodation.Room viewModel = mViewModel;

        // 0x6 matches a new room (0x2) or a full invalidation (0x4); a presenter-only change (0x1)
        // skips this.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null Room leaves the image URL, name and price null; the price text is still
                // built below.
                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.avgPrice
                    viewModelAvgPrice = viewModel.getAvgPrice();
                }
                // read ("¥ ") + (java.lang.String.format("%.2f", viewModel.avgPrice))
                avgPriceText = ("¥ ") + (java.lang.String.format("%.2f", viewModelAvgPrice));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.mboundView1, viewModelImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, avgPriceText);
        }
        // Only a full invalidation sets the listener, and the constructor guarantees one. Later
        // setter calls leave the existing listener in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView4.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.elnolio.yjy.accommodation.HotelDetailActivity presenter = mPresenter;
        // viewModel
        com.elnolio.yjy.accommodation.Room viewModel = mViewModel;

        // The fields are read at click time, so the click uses whichever presenter and room are
        // set then. A click does nothing until both are non-null. sourceId is not checked.
        if ((presenter) != (null) && (viewModel) != (null)) {

            // Passes the room of this row to the presenter to start booking it.
            presenter.gotoSubmitHotel(viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
