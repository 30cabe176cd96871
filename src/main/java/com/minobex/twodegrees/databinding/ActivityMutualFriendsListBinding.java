/*
 * Gives typed access to the one view of the mutual friends layout and builds the binding through
 * DataBindingUtil. The inflate overloads end in DataBindingUtil.inflate with
 * R.layout.activity_mutual_friends_list, and the bind overloads end in ViewDataBinding.bind;
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 * ActivityMutualFriendsListBindingImpl maps the inflated tree and hands the list view to the
 * constructor here.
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
import com.minobex.twodegrees.utils.LoadMoreListView;

/**
 * Views of R.layout.activity_mutual_friends_list: the paged list of mutual friends.
 */
public abstract class ActivityMutualFriendsListBinding extends ViewDataBinding {

    /**
     * Set once by the constructor and never reassigned, so a caller can keep the reference for as
     * long as it keeps the binding.
     */
    @NonNull
    public final LoadMoreListView mutualFriendsListView;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityMutualFriendsListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LoadMoreListView mutualFriendsListView
    ) {
        // localFieldCount sizes the base class's table of observed objects;
        // ActivityMutualFriendsListBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.mutualFriendsListView = mutualFriendsListView;
    }

    @NonNull
    public static ActivityMutualFriendsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMutualFriendsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast only narrows the returned ViewDataBinding; a binding of any other class would
        // throw ClassCastException here.
        return (ActivityMutualFriendsListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_mutual_friends_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMutualFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMutualFriendsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false the tree stays detached, and LayoutInflater
        // cannot turn the root element's layout_ attributes into LayoutParams because there is no
        // parent to create them.
        return (ActivityMutualFriendsListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_mutual_friends_list, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_mutual_friends_list.
     */
    public static ActivityMutualFriendsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMutualFriendsListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMutualFriendsListBinding)bind(bindingComponent, view, R.layout.activity_mutual_friends_list);
    }
}
