/*
 * Inflates or binds R.layout.activity_hangout_location while exposing no view fields, so a caller
 * gets only the root and the binding lifecycle. Each factory passes the layout id to
 * DataBindingUtil or ViewDataBinding and casts the result to this type. Overloads without a
 * component use the default one.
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

/**
 * Binding of R.layout.activity_hangout_location. The activity reads no view through it:
 * the map is a fragment and the header is looked up by id.
 */
public abstract class ActivityHangoutLocationBinding extends ViewDataBinding {

    protected ActivityHangoutLocationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        // No views are passed along, so the subclass supplies only the component, the root and the
        // field count.
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static ActivityHangoutLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHangoutLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root still supplies layout params for the inflated tree.
        return (ActivityHangoutLocationBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_hangout_location, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityHangoutLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHangoutLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with false creates a detached tree that the caller must attach.
        return (ActivityHangoutLocationBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_hangout_location, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_hangout_location.
     */
    public static ActivityHangoutLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHangoutLocationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The runtime picks the binding class from the layout id, so the view must come from this
        // layout.
        return (ActivityHangoutLocationBinding)bind(bindingComponent, view, R.layout.activity_hangout_location);
    }
}
