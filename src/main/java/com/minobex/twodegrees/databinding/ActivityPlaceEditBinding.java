/*
 * Exposes the two edit fields of the place edit layout as final fields. It creates the binding
 * either by inflating R.layout.activity_place_edit or by binding a tree already inflated from it.
 * Overloads without a DataBindingComponent forward with DataBindingUtil.getDefaultComponent(), and
 * the two-argument inflate fixes a null parent with attachToRoot false. Only the overloads that
 * take a component call DataBindingUtil or ViewDataBinding.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomEditText;

/**
 * Views of R.layout.activity_place_edit: the home town and current city fields. They are
 * not editable by typing; a tap opens the place picker.
 */
public abstract class ActivityPlaceEditBinding extends ViewDataBinding {

    @NonNull
    public final CustomEditText etCurrentcity;

    /**
     * Fields follow alphabetical order, so etCurrentcity comes before etHometown even though the
     * layout lists the home town first. ActivityPlaceEditBindingImpl passes bindings[2] and then
     * bindings[1].
     */
    @NonNull
    public final CustomEditText etHometown;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityPlaceEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomEditText etCurrentcity
            , CustomEditText etHometown
    ) {
        // ViewDataBinding keeps the root and component and sizes its observed-field table from
        // localFieldCount, which the subclass sets to 0.
        super(bindingComponent, root, localFieldCount);
        this.etCurrentcity = etCurrentcity;
        this.etHometown = etHometown;
    }

    @NonNull
    public static ActivityPlaceEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPlaceEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the tree is added to root, yet the binding returned still belongs
        // to the inflated layout, not to the parent.
        return (ActivityPlaceEditBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_place_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPlaceEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPlaceEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPlaceEditBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_place_edit, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_place_edit.
     */
    public static ActivityPlaceEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPlaceEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPlaceEditBinding)bind(bindingComponent, view, R.layout.activity_place_edit);
    }
}
