/*
 * Shows an Article in a container holding a rounded image and two text views. setViewModel records
 * the change in mDirtyFlags and requests a rebind. executeBindings reads the slogan, title and
 * image from the article once, then sends the image string to ImageBindingAdapter.loadImage and
 * the two texts to TextViewBindingAdapter.setText. The change bits mean the same as in the other
 * item bindings: 0x1 for a new model and 0x2 for a full refresh.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemImpressBindingImpl extends ItemImpressBinding {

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
    private final android.widget.RelativeLayout container;
    @NonNull
    private final com.elnolio.yjy.custom.RoundImageView image;
    @NonNull
    private final android.widget.TextView title;
    @NonNull
    private final android.widget.TextView slogan;
    /**
     * Starts at -1 so that every bit is set until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemImpressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: the container at index 0, then the image, title and slogan at
        // indexes 1 to 3, which matches the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemImpressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.image = (com.elnolio.yjy.custom.RoundImageView) bindings[1];
        this.image.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        this.title.setTag(null);
        this.slogan = (android.widget.TextView) bindings[3];
        this.slogan.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and requests a rebind, so the first executeBindings fills all
        // three views even if no article is set.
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
            setViewModel((com.elnolio.yjy.article.Article) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any id other than BR.viewModel, so the caller knows the variable
            // belongs elsewhere. A non-Article value for that id fails the cast.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.article.Article ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding before the rebind is
        // requested.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elnolio.yjy.article.Article viewModel = mViewModel;
        java.lang.String viewModelSlogan = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelImage = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null article all three strings stay null. They are still written, so
                // title and slogan receive null text and loadImage receives null.
                if (viewModel != null) {
                    // read viewModel.slogan
                    viewModelSlogan = viewModel.getSlogan();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Every view is refreshed on each pass, even when only one article field differs.
            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.image, viewModelImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.slogan, viewModelSlogan);
        }
    }
}
