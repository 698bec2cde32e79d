/*
 * Declares the binding type for the large image item layout, whose model is a plain String rather
 * than an object. Its static inflate and bind factories all resolve to layout item_image_big, and
 * those without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads. A subclass implements setViewModel to store the string and refresh the views.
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

public abstract class ItemImageBigBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected String mViewModel;

    protected ItemImageBigBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations record the string, which may be null, and request a rebind.
     */
    public abstract void setViewModel(@Nullable String ViewModel);

    @Nullable
    public String getViewModel() {
        return mViewModel;
    }

    //static methods
    // inflate
    public static ItemImageBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemImageBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object
            bindingComponent
            ) {
        // The cast assumes inflateInternal created a binding of this type for item_image_big.
        return (ItemImageBigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_image_big, root, attachToRoot, bindingComponent);
    }
    public static ItemImageBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemImageBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object
            bindingComponent
            ) {
        // No parent and no attachment, so the caller adds the returned root wherever it belongs.
        return (ItemImageBigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_image_big, null, false, bindingComponent);
    }
    // bind
    public static ItemImageBigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemImageBigBinding bind(@NonNull View view, @Nullable Object
            bindingComponent
            ) {
        // Attaches a binding to a view already inflated from item_image_big.
        return (ItemImageBigBinding)bind(bindingComponent, view, R.layout.item_image_big);
    }
}
