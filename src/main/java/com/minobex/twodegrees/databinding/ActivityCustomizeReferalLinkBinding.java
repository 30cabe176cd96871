/*
 * Exposes the nine views of the activity_customize_referal_link layout as final, non-null fields,
 * so an activity can reach them without lookups or casts. The inflate overloads create the view
 * tree through DataBindingUtil, and the bind overloads wrap a tree that already exists. Overloads
 * that take no DataBindingComponent use DataBindingUtil.getDefaultComponent().
 * ActivityCustomizeReferalLinkBindingImpl supplies the views to the protected constructor.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomEditText;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityCustomizeReferalLinkBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView currentReferralLinkTextView;
    /**
     * Typed only as View, so any widget-specific call on it needs a cast.
     */
    @NonNull
    public final View header;
    @NonNull
    public final CustomTextView linkErrorTextView;
    @NonNull
    public final RelativeLayout linkLayout;
    @NonNull
    public final LinearLayout linkLinearLayout;
    @NonNull
    public final CustomEditText newLinkEditText;
    @NonNull
    public final CustomTextView referralLinkTextView;
    @NonNull
    public final CustomButton savebutton;
    @NonNull
    public final ImageView topImage;

    /**
     * Parameters follow the alphabetical order of the field names. The three CustomTextView
     * parameters would be swapped without any error if a caller passed them in the wrong order.
     */
    protected ActivityCustomizeReferalLinkBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CustomTextView currentReferralLinkTextView, View header
        , CustomTextView linkErrorTextView, RelativeLayout linkLayout, LinearLayout linkLinearLayout
        , CustomEditText newLinkEditText, CustomTextView referralLinkTextView, CustomButton savebutton
        , ImageView topImage) {
        // ViewDataBinding must be initialised first, with the component, the root and the count of
        // observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.currentReferralLinkTextView = currentReferralLinkTextView;
        this.header = header;
        this.linkErrorTextView = linkErrorTextView;
        this.linkLayout = linkLayout;
        this.linkLinearLayout = linkLinearLayout;
        this.newLinkEditText = newLinkEditText;
        this.referralLinkTextView = referralLinkTextView;
        this.savebutton = savebutton;
        this.topImage = topImage;
    }

    @NonNull
    public static ActivityCustomizeReferalLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component. When attachToRoot is false, root still supplies layout
        // parameters for the new tree but does not receive it as a child.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomizeReferalLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates R.layout.activity_customize_referal_link and casts the binding that
        // DataBindingUtil returns to this abstract type.
        return (ActivityCustomizeReferalLinkBinding)DataBindingUtil.inflate(inflater, R.layout.activity_customize_referal_link, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCustomizeReferalLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomizeReferalLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The detached form: there is no parent, so the caller must attach getRoot() itself.
        return (ActivityCustomizeReferalLinkBinding)DataBindingUtil.inflate(inflater, R.layout.activity_customize_referal_link, null, false, bindingComponent);
    }

    public static ActivityCustomizeReferalLinkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCustomizeReferalLinkBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout id so DataBindingUtil builds the binding for this layout from an
        // existing view.
        return (ActivityCustomizeReferalLinkBinding)bind(bindingComponent, view, R.layout.activity_customize_referal_link);
    }
}
