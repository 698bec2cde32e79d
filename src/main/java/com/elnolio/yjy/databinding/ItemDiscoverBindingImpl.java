/*
 * Binds the article row: a title, a RoundImageView cover shown only for a non-empty image, like
 * and comment counts, a capped read count and a short time. It also routes taps on an ImageView
 * and on the comment-count text to the presenter. Each setter ORs its own dirty bit under the lock
 * and requests a rebind, and executeBindings consumes the bits. The Article's fields are re-read
 * only when bit 0x2 or 0x4 is set, and listeners are attached only when 0x4 is set. Both click
 * callbacks read mPresenter and mViewModel when the tap happens rather than capturing them.
 */
package com.elnolio.yjy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.BR;

public class ItemDiscoverBindingImpl extends ItemDiscoverBinding implements com.elnolio.yjy.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no included layouts and no extra id-only views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.elnolio.yjy.custom.RoundImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Wraps this binding with source id 1; mCallback4 wraps it with id 2. _internalCallbackOnClick
     * uses these ids to tell the two taps apart.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ItemDiscoverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 must match the eight bound views read at indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemDiscoverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.elnolio.yjy.custom.RoundImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.elnolio.yjy.generated.callback.OnClickListener(this, 2);
        // The listeners are created once here and kept for the life of the binding;
        // executeBindings only attaches them.
        mCallback3 = new com.elnolio.yjy.generated.callback.OnClickListener(this, 1);
        // Runs after the listeners exist, so the first pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It passes the 0x6 text mask and is also the only
                // bit that attaches the click listeners.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The presenter id is checked first and then the viewModel id. Any other id returns false,
        // and a mismatched type throws ClassCastException at the cast.
        if (BR.presenter == variableId) {
            setPresenter((com.elnolio.yjy.article.PresenterComment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.elnolio.yjy.article.Article) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.elnolio.yjy.article.PresenterComment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 is outside the 0x6 mask, so a new presenter alone reloads no text or image;
            // taps pick up the new presenter when they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.elnolio.yjy.article.Article ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 drives the text, image and visibility bindings through the 0x6 mask.
            mDirtyFlags |= 0x2L;
        }
        // Notifies callbacks registered for the viewModel property. The row itself changes in the
        // rebind requested next.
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
            // Taking and clearing under the lock keeps any bit set by another thread during the
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elnolio.yjy.article.PresenterComment presenter = mPresenter;
        com.elnolio.yjy.article.Article viewModel = mViewModel;
        int viewModelBrowseCount = 0;
        java.lang.String viewModelImage = null;
        java.lang.String viewModelTitle = null;
        int viewModelCommentCount = 0;
        int viewModelLikeCount = 0;
        java.lang.String viewModelShortTime = null;
        boolean viewModelBrowseCountJavaLang100000 = false;
        boolean viewModelImageNotNull = false;
        java.lang.String javaLangStringViewModelCommentCount = null;
        java.lang.String javaLangStringViewModelLikeCount = null;
        java.lang.String browseCountText = null;
        int javaLangStringViewModelImageLength = 0;
        boolean javaLangStringViewModelImageLength0 = false;
        boolean imageVisible = false;
        int imageVisibility = 0;

        // 0x6 covers a new article (0x2) or a full refresh (0x4); a presenter-only change skips
        // all of this.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null article the reads are skipped: the counts stay 0 and image and title
                // stay null, so the like and comment texts become 0. getShortTime still receives
                // the null article.
                if (viewModel != null) {
                    // read viewModel.browseCount
                    viewModelBrowseCount = viewModel.getBrowseCount();
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                    // read viewModel.commentCount
                    viewModelCommentCount = viewModel.getCommentCount();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.likeCount
                    viewModelLikeCount = viewModel.getLikeCount();
                }


                // read ArticleKt.getShortTime(viewModel)
                viewModelShortTime = com.elnolio.yjy.article.ArticleKt.getShortTime(viewModel);
                // read (viewModel.browseCount) > (100000)
                viewModelBrowseCountJavaLang100000 = (viewModelBrowseCount) > (100000);
                // read (viewModel.image) != (null)
                viewModelImageNotNull = (viewModelImage) != (null);
                // read ("") + (viewModel.commentCount)
                javaLangStringViewModelCommentCount = ("") + (viewModelCommentCount);
                // read ("") + (viewModel.likeCount)
                javaLangStringViewModelLikeCount = ("") + (viewModelLikeCount);
            // The comparison is strictly greater, so 100000 reads are shown as the number while
            // 100001 reads are shown as the capped label. The outcome is recorded in the local
            // flag copy.
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelBrowseCountJavaLang100000) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Bit 0x10 records a non-null image, and the block below computes the image length
            // only when that bit is set.
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelImageNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // For example, 5230 reads give the read-count prefix followed by 5230, and 150000 gives
        // the prefix followed by the capped label.
        if ((dirtyFlags & 0x6L) != 0) {

                // read ("阅读量:") + ((viewModel.browseCount) > (100000) ? ("10万+") : (viewModel.browseCount))
                browseCountText = ("阅读量:") + ((viewModelBrowseCountJavaLang100000) ? ("10万+") : (java.lang.String.valueOf(viewModelBrowseCount)));
        }

        // Runs only for a non-null image, so length() is never called on null. The inner null
        // check guards it again.
        if ((dirtyFlags & 0x10L) != 0) {

                if (viewModelImage != null) {
                    // read (viewModel.image).length()
                    javaLangStringViewModelImageLength = viewModelImage.length();
                }

                // read (viewModel.image).length() > 0
                javaLangStringViewModelImageLength0 = (javaLangStringViewModelImageLength) > (0);
        }

        // The image is visible only when it is non-null and longer than zero: null gives false, an
        // empty string gives false, and any non-empty string gives true.
        if ((dirtyFlags & 0x6L) != 0) {

                // read ((viewModel.image) != (null)) && ((viewModel.image).length() > 0)
                imageVisible = ((viewModelImageNotNull) ? (javaLangStringViewModelImageLength0) : (false));
            if((dirtyFlags & 0x6L) != 0) {
                if(imageVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // A hidden image uses GONE rather than INVISIBLE, so it takes no space in the row.
                imageVisibility = ((imageVisible) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
            // loadImage runs even when the visibility set next hides the view, so a null or empty
            // image still reaches the adapter.
            com.elnolio.yjy.framework.ImageBindingAdapter.loadImage(this.mboundView2, viewModelImage);
            this.mboundView2.setVisibility(imageVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, javaLangStringViewModelLikeCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, javaLangStringViewModelCommentCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, browseCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelShortTime);
        }
        // Listeners are attached only on a full refresh. The callbacks look up the presenter and
        // article at tap time, so later setter calls need no reattaching.
        if ((dirtyFlags & 0x4L) != 0) {
            // A tap on the ImageView arrives with source id 1.
            this.mboundView4.setOnClickListener(mCallback3);
            // A tap on the comment-count text arrives with source id 2. Because this is a
            // data-binding callback, it replaces any listener set on that view earlier.
            this.mboundView5.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both ids lead to the same action, opening the comment list for the current article. Any
        // other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                com.elnolio.yjy.article.PresenterComment presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // viewModel
                com.elnolio.yjy.article.Article viewModel = mViewModel;



                // A tap before any presenter is set is ignored instead of throwing.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    // The article passed may be null if no viewModel was set.
                    presenter.openCommentList(viewModel);
                }
                break;
            }
            // Same handling as id 1: the presenter and article are read when the comment count is
            // tapped.
            case 2: {
                // localize variables for thread safety
                // presenter
                com.elnolio.yjy.article.PresenterComment presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // viewModel
                com.elnolio.yjy.article.Article viewModel = mViewModel;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    // Calls the same method as id 1, so both tap targets open the same comment
                    // list.
                    presenter.openCommentList(viewModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): (viewModel.image) != (null) is false
        flag 4 (0x10L): (viewModel.image) != (null) is true
        flag 5 (0x20L): image hidden (View.GONE)
        flag 6 (0x40L): image shown (View.VISIBLE)
        flag 7 (0x80L): (viewModel.browseCount) > (100000) is false
        flag 8 (0x100L): (viewModel.browseCount) > (100000) is true
    flag mapping end*/
}
