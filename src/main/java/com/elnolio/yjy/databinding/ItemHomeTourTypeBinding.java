/*
 * Declares the binding type for the tour-type item layout: it holds the TravelResType model field
 * and offers static inflate and bind factories that all resolve to layout item_home_tour_type.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated overloads that take one. setViewModel is left to a subclass that pushes the
 * model into the views.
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
import com.elnolio.yjy.tour.TravelResType;

public abstract class ItemHomeTourTypeBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected TravelResType mViewModel;

    protected ItemHomeTourTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations store the model and schedule a rebind; getViewModel returns the stored
     * value, which may be null.
     */
    public abstract void setViewModel(@Nullable TravelResType ViewModel);

    @Nullable
    public TravelResType getViewModel() {
        return mViewModel;
    }

    //static methods
    // inflate
    public static ItemHomeTourTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHomeTourTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object
            bindingComponent
            ) {
        // inflateInternal inflates the layout and builds its binding; the cast relies on that
        // binding being of this type.
        return (ItemHomeTourTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_tour_type, root, attachToRoot, bindingComponent);
    }
    public static ItemHomeTourTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHomeTourTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object
            bindingComponent
            ) {
        // Variant with no parent: passes a null root and attachToRoot false, so the returned root
        // view is not added to any ViewGroup.
        return (ItemHomeTourTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_tour_type, null, false, bindingComponent);
    }
    // bind
    public static ItemHomeTourTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHomeTourTypeBinding bind(@NonNull View view, @Nullable Object
            bindingComponent
            ) {
        // Binds an already inflated view instead of inflating a new one; the view is expected to
        // come from item_home_tour_type.
        return (ItemHomeTourTypeBinding)bind(bindingComponent, view, R.layout.item_home_tour_type);
    }
}
