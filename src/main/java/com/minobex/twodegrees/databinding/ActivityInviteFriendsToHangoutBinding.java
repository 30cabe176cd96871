/*
 * Gives typed access to the search field, its icon and the friend list of
 * R.layout.activity_invite_friends_to_hangout. The static inflate and bind overloads are the entry
 * points, and all of them end in DataBindingUtil or ViewDataBinding with this layout id. Overloads
 * without a DataBindingComponent use DataBindingUtil.getDefaultComponent(). The concrete subclass
 * finds the three views by id and passes them to the protected constructor, which stores them
 * once.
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
import android.widget.ImageView;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomEditText;

/**
 * Views of R.layout.activity_invite_friends_to_hangout: the search box, its search/clear
 * icon and the list of friends.
 */
public abstract class ActivityInviteFriendsToHangoutBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomEditText searchEditText;

    @NonNull
    public final ImageView searchImageView;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityInviteFriendsToHangoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView
            , CustomEditText searchEditText
            , ImageView searchImageView
    ) {
        // The parameter order still matters here: the subclass passes bindings[3], [1] and [2] so
        // that they land in recyclerView, searchEditText and searchImageView in turn.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.searchImageView = searchImageView;
    }

    @NonNull
    public static ActivityInviteFriendsToHangoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInviteFriendsToHangoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on data binding creating the generated subclass for this layout id. The
        // inflated tree is added to root only when root is non-null and attachToRoot is true.
        return (ActivityInviteFriendsToHangoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_invite_friends_to_hangout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInviteFriendsToHangoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInviteFriendsToHangoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This uses no parent and does not attach, so the returned root still has to be placed by
        // the caller.
        return (ActivityInviteFriendsToHangoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_invite_friends_to_hangout, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_invite_friends_to_hangout.
     */
    public static ActivityInviteFriendsToHangoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityInviteFriendsToHangoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects the generated subclass through the data-binding mapper before the
        // cast.
        return (ActivityInviteFriendsToHangoutBinding)bind(bindingComponent, view, R.layout.activity_invite_friends_to_hangout);
    }
}
