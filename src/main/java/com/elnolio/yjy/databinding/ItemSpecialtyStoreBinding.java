/*
 * Declares the binding type for the item_specialty_store layout; it exposes no view fields and
 * holds only the bound SpecialtyStore. The inflate overloads without a component fetch the default
 * component and delegate to the overloads that take one, which inflate
 * R.layout.item_specialty_store via inflateInternal. bind attaches to an existing view of that
 * layout, and the concrete subclass supplies setViewModel and fills the views.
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
import com.elnolio.yjy.specialty.SpecialtyStore;

public abstract class ItemSpecialtyStoreBinding extends ViewDataBinding {
    /**
     * The current store, possibly null; assigned only by the subclass setter, which also schedules
     * the views to refresh.
     */
    @Bindable
    protected SpecialtyStore mViewModel;

    protected ItemSpecialtyStoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable SpecialtyStore viewModel);

    @Nullable
    public SpecialtyStore getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemSpecialtyStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSpecialtyStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSpecialtyStoreBinding>inflateInternal(inflater, R.layout.item_specialty_store, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSpecialtyStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSpecialtyStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and a false attach mean the view is returned detached, with no
        // parent-derived layout parameters.
        return ViewDataBinding.<ItemSpecialtyStoreBinding>inflateInternal(inflater, R.layout.item_specialty_store, null, false, component);
    }

    public static ItemSpecialtyStoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSpecialtyStoreBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSpecialtyStoreBinding)bind(component, view, R.layout.item_specialty_store);

    }
}
