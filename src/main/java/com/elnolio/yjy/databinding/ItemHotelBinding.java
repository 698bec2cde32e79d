/*
 * Declares the binding type for the hotel list item layout, with a TravelRes model field and
 * static factories that inflate or bind layout item_hotel. Each overload without a component
 * argument supplies DataBindingUtil.getDefaultComponent() and forwards to its deprecated
 * counterpart. setViewModel is implemented by a subclass that updates the views.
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
import com.elnolio.yjy.retrofit.TravelRes;

public abstract class ItemHotelBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected TravelRes mViewModel;

    protected ItemHotelBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations store the model, which may be null, and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable TravelRes ViewModel);

    @Nullable
    public TravelRes getViewModel() {
        return mViewModel;
    }

    //static methods
    // inflate
    public static ItemHotelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHotelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object
            bindingComponent
            ) {
        // Relies on inflateInternal returning a binding of this type for item_hotel.
        return (ItemHotelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_hotel, root, attachToRoot, bindingComponent);
    }
    public static ItemHotelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHotelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object
            bindingComponent
            ) {
        // Null parent and attachToRoot false: the caller adds the returned root to a container
        // itself.
        return (ItemHotelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_hotel, null, false, bindingComponent);
    }
    // bind
    public static ItemHotelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHotelBinding bind(@NonNull View view, @Nullable Object
            bindingComponent
            ) {
        // Wraps a view already inflated from item_hotel instead of inflating a new one.
        return (ItemHotelBinding)bind(bindingComponent, view, R.layout.item_hotel);
    }
}
