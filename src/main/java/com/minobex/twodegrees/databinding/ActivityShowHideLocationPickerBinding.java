/*
 * Declares the typed handle for the activity_show_hide_location_picker layout. It exposes three
 * custom text views, the root RelativeLayout and an inner LinearLayout as final fields. The
 * protected constructor stores the already resolved views. The inflate overloads create the view
 * tree and binding from the layout, and the bind overloads attach a binding to a view already
 * inflated from it, using DataBindingUtil's default component when none is given.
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
import android.widget.RelativeLayout;

import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityShowHideLocationPickerBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView btnCancel;
    @NonNull
    public final CustomTextView btnDay;
    @NonNull
    public final CustomTextView btnTwoHours;
    /**
     * The implementation passes the layout root here, so this field is the whole inflated view.
     */
    @NonNull
    public final RelativeLayout dialogLayout;
    @NonNull
    public final LinearLayout layout;

    /**
     * The three CustomTextView parameters share a type, so their order must match the subclass
     * call; otherwise the fields are swapped silently.
     */
    protected ActivityShowHideLocationPickerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CustomTextView btnCancel
        , CustomTextView btnDay
        , CustomTextView btnTwoHours
        , RelativeLayout dialogLayout
        , LinearLayout layout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnDay = btnDay;
        this.btnTwoHours = btnTwoHours;
        this.dialogLayout = dialogLayout;
        this.layout = layout;
    }

    //inflate, bind
    @NonNull
    public static ActivityShowHideLocationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which stays null unless one was registered with
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShowHideLocationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        return (ActivityShowHideLocationPickerBinding)android.databinding.DataBindingUtil.<ActivityShowHideLocationPickerBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_show_hide_location_picker, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityShowHideLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShowHideLocationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflated without a parent and not attached, so add getRoot() to a container yourself.
        return (ActivityShowHideLocationPickerBinding)android.databinding.DataBindingUtil.<ActivityShowHideLocationPickerBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_show_hide_location_picker, null, false, component);
    }
    public static ActivityShowHideLocationPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShowHideLocationPickerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Resolves the binding for an existing view from this layout, using the given component.
        return (ActivityShowHideLocationPickerBinding)bind(component, view, com.minobex.twodegrees.R.layout.activity_show_hide_location_picker);
    }

}
