/*
 * Declares the binding type for the item_specialty layout, exposing the round specialty image and
 * holding the bound Specialty. The static inflate overloads that take no component look up the
 * default component and forward to the component-taking ones, which inflate
 * R.layout.item_specialty through inflateInternal. bind wraps a view already inflated from that
 * layout, and the concrete subclass implements setViewModel and writes the name, subtitle, sales
 * and price texts.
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
import com.elnolio.yjy.custom.RoundImageView;
import com.elnolio.yjy.specialty.Specialty;

public abstract class ItemSpecialtyBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView ivSpecialty;
    /**
     * Holds the current Specialty, possibly null; only the subclass setter assigns it, and that
     * setter also marks the binding dirty.
     */
    @Bindable
    protected Specialty mViewModel;

    protected ItemSpecialtyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RoundImageView ivSpecialty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSpecialty = ivSpecialty;
    }

    public abstract void setViewModel(@Nullable Specialty viewModel);

    @Nullable
    public Specialty getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemSpecialtyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSpecialtyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSpecialtyBinding>inflateInternal(inflater, R.layout.item_specialty, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSpecialtyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSpecialtyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemSpecialtyBinding>inflateInternal(inflater, R.layout.item_specialty, null, false, component);
    }

    public static ItemSpecialtyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSpecialtyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from item_specialty; the component argument is passed
        // through unchanged to the base bind.
        return (ItemSpecialtyBinding)bind(component, view, R.layout.item_specialty);

    }
}
