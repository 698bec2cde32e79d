/*
 * Declares the binding type for the large hotel item layout, holding a Hotel model field and
 * static factories that all inflate or bind layout item_hotel_big. Overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. A
 * subclass implements setViewModel to push the model into the views.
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
import com.elnolio.yjy.accommodation.Hotel;

public abstract class ItemHotelBigBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected Hotel mViewModel;

    protected ItemHotelBigBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations record the model and request a rebind; a null model is allowed.
     */
    public abstract void setViewModel(@Nullable Hotel ViewModel);

    @Nullable
    public Hotel getViewModel() {
        return mViewModel;
    }

    //static methods
    // inflate
    public static ItemHotelBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHotelBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object
            bindingComponent
            ) {
        // The cast assumes inflateInternal built a binding of this type for item_hotel_big.
        return (ItemHotelBigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_hotel_big, root, attachToRoot, bindingComponent);
    }
    public static ItemHotelBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHotelBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object
            bindingComponent
            ) {
        // No parent is given, so the returned root is detached and the caller must add it to a
        // container.
        return (ItemHotelBigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_hotel_big, null, false, bindingComponent);
    }
    // bind
    public static ItemHotelBigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHotelBigBinding bind(@NonNull View view, @Nullable Object
            bindingComponent
            ) {
        // Wraps an existing view rather than inflating one; the view should be the root of
        // item_hotel_big.
        return (ItemHotelBigBinding)bind(bindingComponent, view, R.layout.item_hotel_big);
    }
}
