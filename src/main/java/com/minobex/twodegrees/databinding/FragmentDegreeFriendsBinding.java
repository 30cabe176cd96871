/*
 * Declares the nineteen views of the friends screen layout as public final fields, among them the
 * search field, the friend-type, filter and sort options, the users ViewPager, the friends
 * RecyclerView and the empty-contacts layout. Each field is set once in the protected constructor,
 * from references that FragmentDegreeFriendsBindingImpl pulls out of the inflated layout. The
 * static inflate and bind overloads call DataBindingUtil or ViewDataBinding with the
 * fragment_degree_friends layout id. When the caller gives no component, they use
 * DataBindingUtil's default one.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomEditText;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class FragmentDegreeFriendsBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView allTextView;
    @NonNull
    public final RelativeLayout editTextLayout;
    /**
     * Filled from slot 1, which has no entry in the subclass's id table; the subclass clears this
     * view's tag after the parent constructor returns.
     */
    @NonNull
    public final LinearLayout emptyContactsLayout;
    @NonNull
    public final CustomTextView filtersTextView;
    @NonNull
    public final RecyclerView friendsRecyclerView;
    @NonNull
    public final LinearLayout friendsTypeOption;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout headerOptionsLayout;
    @NonNull
    public final RelativeLayout mapsLayout;
    @NonNull
    public final CustomTextView noFriendsTextView;
    @NonNull
    public final CustomTextView oneDegreeTextView;
    @NonNull
    public final RecyclerRefreshLayout refreshLayout;
    @NonNull
    public final CustomEditText searchEditText;
    @NonNull
    public final ImageView searchImageView;
    @NonNull
    public final CustomTextView searchThisAreaTextView;
    @NonNull
    public final CustomTextView sortTextview;
    @NonNull
    public final CustomTextView twoDegreeTextView;
    @NonNull
    public final ViewPager usersViewPager;
    @NonNull
    public final CustomTextView viewMapTextView;

    /**
     * The parameters come in a fixed order: component, root and local field count, then the
     * nineteen views in alphabetical order of field name. FragmentDegreeFriendsBindingImpl relies
     * on this order when it casts each array slot, so adding or removing a view means changing
     * this list and that argument list together.
     */
    protected FragmentDegreeFriendsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            CustomTextView allTextView, RelativeLayout editTextLayout, LinearLayout emptyContactsLayout,
            CustomTextView filtersTextView, RecyclerView friendsRecyclerView, LinearLayout friendsTypeOption,
            RelativeLayout headerLayout, RelativeLayout headerOptionsLayout, RelativeLayout mapsLayout,
            CustomTextView noFriendsTextView, CustomTextView oneDegreeTextView, RecyclerRefreshLayout refreshLayout,
            CustomEditText searchEditText, ImageView searchImageView, CustomTextView searchThisAreaTextView,
            CustomTextView sortTextview, CustomTextView twoDegreeTextView, ViewPager usersViewPager,
            CustomTextView viewMapTextView) {
        // ViewDataBinding receives the root and the component before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.allTextView = allTextView;
        this.editTextLayout = editTextLayout;
        this.emptyContactsLayout = emptyContactsLayout;
        this.filtersTextView = filtersTextView;
        this.friendsRecyclerView = friendsRecyclerView;
        this.friendsTypeOption = friendsTypeOption;
        this.headerLayout = headerLayout;
        this.headerOptionsLayout = headerOptionsLayout;
        this.mapsLayout = mapsLayout;
        this.noFriendsTextView = noFriendsTextView;
        this.oneDegreeTextView = oneDegreeTextView;
        this.refreshLayout = refreshLayout;
        this.searchEditText = searchEditText;
        this.searchImageView = searchImageView;
        this.searchThisAreaTextView = searchThisAreaTextView;
        this.sortTextview = sortTextview;
        this.twoDegreeTextView = twoDegreeTextView;
        this.usersViewPager = usersViewPager;
        this.viewMapTextView = viewMapTextView;
    }
    @NonNull
    public static FragmentDegreeFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil's default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDegreeFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast narrows the generic result to this type; with attachToRoot true, the new top
        // view is also added to root.
        return (FragmentDegreeFriendsBinding)DataBindingUtil.<FragmentDegreeFriendsBinding>inflate(inflater, R.layout.fragment_degree_friends, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDegreeFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument form below, with the default component filled in.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDegreeFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the screen's top view is not attached to anything and gets no layout
        // parameters from a container.
        return (FragmentDegreeFriendsBinding)DataBindingUtil.<FragmentDegreeFriendsBinding>inflate(inflater, R.layout.fragment_degree_friends, null, false, bindingComponent);
    }
    public static FragmentDegreeFriendsBinding bind(@NonNull View view) {
        // Same as the two-argument bind, with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDegreeFriendsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes the fragment_degree_friends id to ViewDataBinding's static bind, then casts the
        // ViewDataBinding it returns to this type.
        return (FragmentDegreeFriendsBinding)bind(bindingComponent, view, R.layout.fragment_degree_friends);
    }
}
