/*
 * Gives typed access to two views of R.layout.activity_hangouts_locations_list and offers static
 * ways to create the binding. Each inflate overload ends in DataBindingUtil.inflate with this
 * layout id, and each bind overload ends in ViewDataBinding.bind with the same id. The overloads
 * without a DataBindingComponent pass DataBindingUtil.getDefaultComponent(). The concrete subclass
 * finds the views and hands them to the protected constructor, which stores each one once in a
 * final field.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

/**
 * Views of R.layout.activity_hangouts_locations_list: the name of the detected current
 * place and the list of nearby places.
 */
public abstract class ActivityHangoutsLocationsListBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView currentLocationSecondaryText;

    @NonNull
    public final RecyclerView recyclerView;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityHangoutsLocationsListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView currentLocationSecondaryText
            , RecyclerView recyclerView
    ) {
        // localFieldCount is the number of observable fields the base class tracks; the subclass
        // shown for this family of layouts passes 0.
        super(bindingComponent, root, localFieldCount);
        this.currentLocationSecondaryText = currentLocationSecondaryText;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityHangoutsLocationsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHangoutsLocationsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because data binding returns, for this layout id, an instance of the
        // generated subclass. When root is non-null and attachToRoot is true, the inflated tree is
        // also added to root.
        return (ActivityHangoutsLocationsListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_hangouts_locations_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityHangoutsLocationsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHangoutsLocationsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parent is null and attaching is false, so the returned root view has no parent yet;
        // the caller must add it to a container or set it as content.
        return (ActivityHangoutsLocationsListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_hangouts_locations_list, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_hangouts_locations_list.
     */
    public static ActivityHangoutsLocationsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHangoutsLocationsListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets the data-binding mapper pick the matching generated subclass, and the
        // result is then cast to this type.
        return (ActivityHangoutsLocationsListBinding)bind(bindingComponent, view, R.layout.activity_hangouts_locations_list);
    }
}
