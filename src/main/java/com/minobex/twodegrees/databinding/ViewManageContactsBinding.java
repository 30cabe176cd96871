/*
 * Declares the seven typed view handles of the view_manage_contacts layout, including a
 * CircleImageView and a ProgressBar, plus the static entry points that create them. The inflate
 * overloads build a new view tree through DataBindingUtil, and bind wraps an existing one. The
 * overloads without a DataBindingComponent pass DataBindingUtil's default. Every handle is final
 * and is set once from views a subclass found.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.customviews.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ViewManageContactsBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout contactImageRelativeLayout;
    @NonNull
    public final CircleImageView contactImageView;
    @NonNull
    public final CustomTextView mutualFriendsTextView;
    @NonNull
    public final CustomTextView nameTextView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final CustomTextView syncTextView;
    @NonNull
    public final LinearLayout titleLl;
    /**
     * Parameters follow field-name order. The three CustomTextView arguments are adjacent, so
     * swapping two of them compiles but binds the wrong text views.
     */
    protected ViewManageContactsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout contactImageRelativeLayout
        , CircleImageView contactImageView
        , CustomTextView mutualFriendsTextView
        , CustomTextView nameTextView
        , ProgressBar progressBar
        , CustomTextView syncTextView
        , LinearLayout titleLl
    ) {
        // The base class sets up observer storage for localFieldCount observable fields.
        super(bindingComponent, root, localFieldCount);
        this.contactImageRelativeLayout = contactImageRelativeLayout;
        this.contactImageView = contactImageView;
        this.mutualFriendsTextView = mutualFriendsTextView;
        this.nameTextView = nameTextView;
        this.progressBar = progressBar;
        this.syncTextView = syncTextView;
        this.titleLl = titleLl;
    }


    @NonNull
    public static ViewManageContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * When root is given, it supplies layout params; attachToRoot true also adds the new tree to
     * it.
     */
    @NonNull
    public static ViewManageContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ViewManageContactsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.minobex.twodegrees.R.layout.view_manage_contacts, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewManageContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the root's layout params are not applied until the caller adds
     * getRoot() to a container.
     */
    @NonNull
    public static ViewManageContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ViewManageContactsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.minobex.twodegrees.R.layout.view_manage_contacts, null, false, bindingComponent);
    }
    public static ViewManageContactsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view tree that was inflated from view_manage_contacts elsewhere; the layout id tells
     * the runtime which binding class to build.
     */
    public static ViewManageContactsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ViewManageContactsBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.view_manage_contacts);
    }
}
