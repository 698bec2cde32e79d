/*
 * Declares the item_presenter binding, which holds a presenter activity and a scenic spot as
 * bindable variables. It provides static helpers that inflate that layout or bind an existing view
 * to it. The plain helpers pass the default binding component to the deprecated overloads, which
 * do the work.
 */
package com.elnolio.yjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.R;
import com.elnolio.yjy.framework.BaseActivity;
import com.elnolio.yjy.scenic.Scenic;

public abstract class ItemPresenterBinding extends ViewDataBinding {

    /**
     * The activity set through setPresenter; the subclass only stores it.
     */
    @Bindable
    protected BaseActivity mPresenter;

    /**
     * The scenic spot set through setViewModel; the subclass only stores it.
     */
    @Bindable
    protected Scenic mViewModel;

    protected ItemPresenterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setPresenter(@Nullable BaseActivity Presenter);

    public abstract void setViewModel(@Nullable Scenic viewModel);

    public Scenic getViewModel() {
        return mViewModel;
    }
    public BaseActivity getPresenter() {
        return mPresenter;
    }

    /** Inflates a view that is included in the given layout resource. */
    public static ItemPresenterBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Uses the default binding component on the caller's behalf.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPresenterBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root.
        return ViewDataBinding.<ItemPresenterBinding>inflateInternal(inflater, R.layout.item_presenter, root, attachToRoot, bindingComponent);
    }

    /** Inflates a view that is included in the given layout resource. */
    public static ItemPresenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPresenterBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent or attachment, leaving placement to the caller.
        return ViewDataBinding.<ItemPresenterBinding>inflateInternal(inflater, R.layout.item_presenter, null, false, bindingComponent);
    }

    /** Binds a view that is originally from the given layout resource. */
    public static ItemPresenterBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPresenterBinding bind(View root, Object bindingComponent) {
        // The cast depends on root having been inflated from item_presenter.
        return (ItemPresenterBinding)bind(bindingComponent, root, R.layout.item_presenter);
    }
}
