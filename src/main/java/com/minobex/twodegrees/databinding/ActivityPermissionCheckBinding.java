/*
 * Holds final references to six views of the permission screen and offers the standard inflate and
 * bind factories for R.layout.activity_permission_check. The four inflate overloads differ only in
 * which arguments the caller gives: a missing parent becomes null with attachToRoot false, and a
 * missing component becomes DataBindingUtil.getDefaultComponent().
 * ActivityPermissionCheckBindingImpl looks up each view by id and passes them to the constructor;
 * the root RelativeLayout is kept only in that subclass.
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

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomTextView;

/**
 * Views of R.layout.activity_permission_check. The activity fills the message, the
 * description, the button label and the decline text for the permission it asks for.
 */
public abstract class ActivityPermissionCheckBinding extends ViewDataBinding {

    /**
     * locationAndNotificationsLayout and syncDetails are plain LinearLayout containers; the other
     * four fields are the app's custom text and button views.
     */
    @NonNull
    public final LinearLayout locationAndNotificationsLayout;

    @NonNull
    public final CustomButton optionButton;

    @NonNull
    public final CustomTextView permissionDescriptionTextView;

    @NonNull
    public final CustomTextView permissionMessageTextView;

    @NonNull
    public final LinearLayout syncDetails;

    @NonNull
    public final CustomTextView thanksUsTextView;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityPermissionCheckBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout locationAndNotificationsLayout
            , CustomButton optionButton
            , CustomTextView permissionDescriptionTextView
            , CustomTextView permissionMessageTextView
            , LinearLayout syncDetails
            , CustomTextView thanksUsTextView
    ) {
        // ViewDataBinding's constructor must run before any field is set; the subclass passes 0
        // for localFieldCount, so no observable objects are tracked.
        super(bindingComponent, root, localFieldCount);
        // Each argument lands on the field of the same name, not the same layout position. The
        // subclass passes bindings[4], [5], [3], [1], [2] and [6], so permissionMessageTextView,
        // first in the layout, is the fourth argument.
        this.locationAndNotificationsLayout = locationAndNotificationsLayout;
        this.optionButton = optionButton;
        this.permissionDescriptionTextView = permissionDescriptionTextView;
        this.permissionMessageTextView = permissionMessageTextView;
        this.syncDetails = syncDetails;
        this.thanksUsTextView = thanksUsTextView;
    }

    @NonNull
    public static ActivityPermissionCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Because this passes the default component, a component set earlier through
        // DataBindingUtil.setDefaultComponent applies to this binding too.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPermissionCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPermissionCheckBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_permission_check, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPermissionCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPermissionCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPermissionCheckBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_permission_check, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_permission_check.
     */
    public static ActivityPermissionCheckBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPermissionCheckBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast narrows without a check: a binding of another layout's class would throw
        // ClassCastException here.
        return (ActivityPermissionCheckBinding)bind(bindingComponent, view, R.layout.activity_permission_check);
    }
}
