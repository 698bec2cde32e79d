/*
 * Declares the order list item binding: it holds an order and its fragment as bindable variables,
 * and it provides static ways to inflate or bind the item_order layout. The non-deprecated entry
 * points pass the default binding component to the deprecated overloads, and those overloads
 * inflate or bind the layout.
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
import com.elnolio.yjy.order.Order;
import com.elnolio.yjy.order.OrderFragment;

public abstract class ItemOrderBinding extends ViewDataBinding {

    /**
     * The fragment set through setPresenter; the subclass stores it without scheduling a rebind.
     */
    @Bindable
    protected OrderFragment mPresenter;

    /**
     * The order whose fields the item displays.
     */
    @Bindable
    protected Order mViewModel;

    protected ItemOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setPresenter(@Nullable OrderFragment Presenter);

    public abstract void setViewModel(@Nullable Order viewModel);

    public Order getViewModel() {
        return mViewModel;
    }
    public OrderFragment getPresenter() {
        return mPresenter;
    }

    /** Inflates a view that is included in the given layout resource. */
    public static ItemOrderBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Passes on the default binding component so callers don't have to supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOrderBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true, the inflated item is added to root.
        return ViewDataBinding.<ItemOrderBinding>inflateInternal(inflater, R.layout.item_order, root, attachToRoot, bindingComponent);
    }

    /** Inflates a view that is included in the given layout resource. */
    public static ItemOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOrderBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller decides where the view
        // goes.
        return ViewDataBinding.<ItemOrderBinding>inflateInternal(inflater, R.layout.item_order, null, false, bindingComponent);
    }

    /** Binds a view that is originally from the given layout resource. */
    public static ItemOrderBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOrderBinding bind(View root, Object bindingComponent) {
        // The cast depends on root having been inflated from item_order.
        return (ItemOrderBinding)bind(bindingComponent, root, R.layout.item_order);
    }
}
