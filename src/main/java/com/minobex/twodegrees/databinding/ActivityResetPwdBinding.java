/*
 * Declares the typed handle for the activity_reset_pwd layout. It exposes eleven views as final
 * fields: six custom text views, two custom edit texts, a custom button, a LinearLayout and a
 * plain View. The protected constructor receives these views already resolved and stores each
 * once. The inflate overloads create the view tree and binding from the layout, and the bind
 * overloads attach a binding to a view already inflated from it; forms without a component use
 * DataBindingUtil's default.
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

import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomEditText;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityResetPwdBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout centerParent;
    @NonNull
    public final CustomTextView countryCodeTv;
    @NonNull
    public final CustomTextView emailTitle;
    @NonNull
    public final CustomEditText etMailId;
    @NonNull
    public final CustomEditText etPhoneNumber;
    @NonNull
    public final CustomButton getNewPasswordButton;
    /**
     * Typed as a plain View, so a caller needing widget-specific methods must cast it.
     */
    @NonNull
    public final View header;
    @NonNull
    public final CustomTextView or;
    @NonNull
    public final CustomTextView phoneTitle;
    @NonNull
    public final CustomTextView resetPwdTitleDesc;
    @NonNull
    public final CustomTextView resetPwdTitleTv;

    /**
     * The subclass passes each view in this parameter order. Swapping two arguments of the same
     * type, such as the two CustomEditText values, would compile but store the wrong views.
     */
    protected ActivityResetPwdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout centerParent
        , CustomTextView countryCodeTv
        , CustomTextView emailTitle
        , CustomEditText etMailId
        , CustomEditText etPhoneNumber
        , CustomButton getNewPasswordButton
        , View header
        , CustomTextView or
        , CustomTextView phoneTitle
        , CustomTextView resetPwdTitleDesc
        , CustomTextView resetPwdTitleTv
    ) {
        // The local field count goes to ViewDataBinding unchanged; the implementation passes 0
        // because it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.centerParent = centerParent;
        this.countryCodeTv = countryCodeTv;
        this.emailTitle = emailTitle;
        this.etMailId = etMailId;
        this.etPhoneNumber = etPhoneNumber;
        this.getNewPasswordButton = getNewPasswordButton;
        this.header = header;
        this.or = or;
        this.phoneTitle = phoneTitle;
        this.resetPwdTitleDesc = resetPwdTitleDesc;
        this.resetPwdTitleTv = resetPwdTitleTv;
    }

    //inflate, bind
    @NonNull
    public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which stays null unless one was registered with
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // When attachToRoot is false, root only provides layout parameters and the view is not
        // added to it.
        return (ActivityResetPwdBinding)android.databinding.DataBindingUtil.<ActivityResetPwdBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_reset_pwd, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflated with no parent and not attached, so the caller must place getRoot() into the
        // hierarchy.
        return (ActivityResetPwdBinding)android.databinding.DataBindingUtil.<ActivityResetPwdBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_reset_pwd, null, false, component);
    }
    public static ActivityResetPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityResetPwdBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view already inflated from activity_reset_pwd, using the given component.
        return (ActivityResetPwdBinding)bind(component, view, com.minobex.twodegrees.R.layout.activity_reset_pwd);
    }

}
