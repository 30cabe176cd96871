/*
 * Declares the list view and the empty-state text of R.layout.activity_engaged_friends as fields.
 * It also declares factories that inflate the layout or bind an existing tree. Every factory
 * routes to DataBindingUtil or ViewDataBinding with this layout id, and casts the result to this
 * type. The overloads without a DataBindingComponent use the default component.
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
 * Views of R.layout.activity_engaged_friends: the list of engaged friends and the text
 * shown instead of it when there are none.
 */
public abstract class ActivityEngagedFriendsBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView noContactsTextView;

    @NonNull
    public final RecyclerView recyclerView;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityEngagedFriendsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView noContactsTextView
            , RecyclerView recyclerView
    ) {
        // The concrete subclass passes 0 here, since the layout observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.noContactsTextView = noContactsTextView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityEngagedFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so both overloads share one cast.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEngagedFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root still supplies layout params for the inflated root.
        return (ActivityEngagedFriendsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_engaged_friends, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEngagedFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEngagedFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with false yields a detached tree that the caller must add or set as
        // content itself.
        return (ActivityEngagedFriendsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_engaged_friends, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_engaged_friends.
     */
    public static ActivityEngagedFriendsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEngagedFriendsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the runtime building this layout's binding class for the given layout
        // id.
        return (ActivityEngagedFriendsBinding)bind(bindingComponent, view, R.layout.activity_engaged_friends);
    }
}
