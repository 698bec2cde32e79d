/*
 * Declares the binding for an order row in the invoice list: it holds a single order variable and
 * offers static helpers to inflate or bind the item_order_invoice layout. Each plain helper passes
 * the default binding component to a deprecated overload, and that overload does the inflation or
 * binding.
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

public abstract class ItemOrderInvoiceBinding extends ViewDataBinding {

    /**
     * The order shown in the row; the subclass rebinds whenever it is set.
     */
    @Bindable
    protected Order mViewModel;

    protected ItemOrderInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable Order viewModel);

    public Order getViewModel() {
        return mViewModel;
    }

    /** Inflates a view that is included in the given layout resource. */
    public static ItemOrderInvoiceBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Supplies the default binding component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOrderInvoiceBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is true, the inflated row is added to root.
        return ViewDataBinding.<ItemOrderInvoiceBinding>inflateInternal(inflater, R.layout.item_order_invoice, root, attachToRoot, bindingComponent);
    }

    /** Inflates a view that is included in the given layout resource. */
    public static ItemOrderInvoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOrderInvoiceBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent, so layout parameters from any container are not applied here.
        return ViewDataBinding.<ItemOrderInvoiceBinding>inflateInternal(inflater, R.layout.item_order_invoice, null, false, bindingComponent);
    }

    /** Binds a view that is originally from the given layout resource. */
    public static ItemOrderInvoiceBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOrderInvoiceBinding bind(View root, Object bindingComponent) {
        // The cast depends on root having been inflated from item_order_invoice.
        return (ItemOrderInvoiceBinding)bind(bindingComponent, root, R.layout.item_order_invoice);
    }
}
