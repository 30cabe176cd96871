/*
 * Declares the typed view handles of the tab_fragment layout and the static entry points that
 * build them. Callers either inflate the layout or wrap an already inflated view with bind.
 * Inflating goes through DataBindingUtil, which picks the concrete binding class for the layout
 * id, and the result is returned cast to this type. The overloads without a DataBindingComponent
 * pass DataBindingUtil's default component. The constructor only stores the views its subclass
 * found, so every field is fixed for the life of the binding.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class TabFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView addCheckinTextView;
    @NonNull
    public final CustomTextView alertsFilter;
    @NonNull
    public final TabLayout bottomTabLayout;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView engageImage;
    @NonNull
    public final RelativeLayout engageLayout;
    @NonNull
    public final RelativeLayout homeParentLayout;
    @NonNull
    public final RelativeLayout homeTopHeader;
    @NonNull
    public final ImageView inviteImage;
    @NonNull
    public final RelativeLayout inviteLayout;
    @NonNull
    public final ImageButton loginHeaderBackIv;
    @NonNull
    public final CustomTextView moduleTitle;
    @NonNull
    public final AppCompatImageView moduleTitleLogo;
    @NonNull
    public final CustomTextView myprofileDone;
    @NonNull
    public final CustomTextView myprofileEdit;
    @NonNull
    public final View tabsSeperator;
    /**
     * Views arrive in field-name order, not layout order. A subclass must pass them in exactly
     * this order: several parameters share a type, so a swapped pair still compiles but binds the
     * wrong view.
     */
    protected TabFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomTextView addCheckinTextView
        , CustomTextView alertsFilter
        , TabLayout bottomTabLayout
        , FrameLayout container
        , ImageView engageImage
        , RelativeLayout engageLayout
        , RelativeLayout homeParentLayout
        , RelativeLayout homeTopHeader
        , ImageView inviteImage
        , RelativeLayout inviteLayout
        , ImageButton loginHeaderBackIv
        , CustomTextView moduleTitle
        , AppCompatImageView moduleTitleLogo
        , CustomTextView myprofileDone
        , CustomTextView myprofileEdit
        , View tabsSeperator
    ) {
        // localFieldCount sets how many observable fields the base class tracks; the subclass
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.addCheckinTextView = addCheckinTextView;
        this.alertsFilter = alertsFilter;
        this.bottomTabLayout = bottomTabLayout;
        this.container = container;
        this.engageImage = engageImage;
        this.engageLayout = engageLayout;
        this.homeParentLayout = homeParentLayout;
        this.homeTopHeader = homeTopHeader;
        this.inviteImage = inviteImage;
        this.inviteLayout = inviteLayout;
        this.loginHeaderBackIv = loginHeaderBackIv;
        this.moduleTitle = moduleTitle;
        this.moduleTitleLogo = moduleTitleLogo;
        this.myprofileDone = myprofileDone;
        this.myprofileEdit = myprofileEdit;
        this.tabsSeperator = tabsSeperator;
    }


    @NonNull
    public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * When root is given, it supplies layout params for the inflated tree; with attachToRoot true,
     * the tree is also added to it.
     */
    @NonNull
    public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TabFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.minobex.twodegrees.R.layout.tab_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
     * hierarchy itself. The root's layout params stay unapplied until then.
     */
    @NonNull
    public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (TabFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.minobex.twodegrees.R.layout.tab_fragment, null, false, bindingComponent);
    }
    public static TabFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * For a view already inflated from tab_fragment by other means. The base bind uses the layout
     * id to choose the binding class to build over the existing tree.
     */
    public static TabFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (TabFragmentBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.tab_fragment);
    }
}
