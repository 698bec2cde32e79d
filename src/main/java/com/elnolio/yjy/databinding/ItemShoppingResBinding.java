/*
 * Declares the binding type for the item_shopping_res layout. It exposes the round image view and
 * the scenic-name text view, holds the bound TravelRes, and offers static factories. Each inflate
 * overload without a component argument fetches the default component and forwards to the overload
 * that takes one, which calls inflateInternal with the fixed layout id. bind attaches to a view
 * already inflated from that same layout, and the concrete subclass supplies setViewModel and the
 * view updates.
 */
package com.elnolio.yjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.R;
import com.elnolio.yjy.custom.RoundImageView;
import com.elnolio.yjy.retrofit.TravelRes;

public abstract class ItemShoppingResBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView iv;
    @NonNull
    public final TextView tvScenicName;
    /**
     * Read by getViewModel and written only by the subclass setViewModel, which also schedules the
     * rebind that pushes the value into the views; null is allowed.
     */
    @Bindable
    protected TravelRes mViewModel;

    protected ItemShoppingResBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RoundImageView iv, TextView tvScenicName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
        this.tvScenicName = tvScenicName;
    }

    public abstract void setViewModel(@Nullable TravelRes viewModel);

    @Nullable
    public TravelRes getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemShoppingResBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemShoppingResBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemShoppingResBinding>inflateInternal(inflater, R.layout.item_shopping_res, root, attachToRoot, component);
    }

    @NonNull
    public static ItemShoppingResBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemShoppingResBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the inflated view gets no parent-derived layout
        // parameters and is returned detached.
        return ViewDataBinding.<ItemShoppingResBinding>inflateInternal(inflater, R.layout.item_shopping_res, null, false, component);
    }

    public static ItemShoppingResBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemShoppingResBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemShoppingResBinding)bind(component, view, R.layout.item_shopping_res);

    }
}
