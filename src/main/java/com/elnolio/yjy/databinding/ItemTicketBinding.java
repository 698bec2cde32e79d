/*
 * Declares the binding type for the item_ticket layout; it exposes no view fields and holds only
 * the bound Ticket. The inflate overloads without a component fetch the default component and
 * forward to those taking one, which inflate R.layout.item_ticket through inflateInternal. bind
 * wraps a view already inflated from that layout, and the concrete subclass implements
 * setViewModel and writes the name and price texts.
 */
package com.elnolio.yjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.R;
import com.elnolio.yjy.scenic.Ticket;

public abstract class ItemTicketBinding extends ViewDataBinding {
    /**
     * The current ticket or null; written only by the subclass setter, which also marks the
     * binding dirty.
     */
    @Bindable
    protected Ticket mViewModel;

    protected ItemTicketBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable Ticket viewModel);

    @Nullable
    public Ticket getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTicketBinding>inflateInternal(inflater, R.layout.item_ticket, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemTicketBinding>inflateInternal(inflater, R.layout.item_ticket, null, false, component);
    }

    public static ItemTicketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTicketBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from item_ticket; the component is
        // passed through unchanged.
        return (ItemTicketBinding)bind(component, view, R.layout.item_ticket);

    }
}
