package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

/**
 * Views of R.layout.activity_enter_email_pin. The root is exposed as activityRoot so the
 * activity can watch its layout for the soft keyboard. The six code boxes are looked up
 * by id in the activity and are not part of the binding.
 */
public abstract class ActivityEnterEmailPinBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout activityRoot;

    @NonNull
    public final CustomTextView userEmailTv;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityEnterEmailPinBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RelativeLayout activityRoot
            , CustomTextView userEmailTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.activityRoot = activityRoot;
        this.userEmailTv = userEmailTv;
    }

    @NonNull
    public static ActivityEnterEmailPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEnterEmailPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityEnterEmailPinBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_enter_email_pin, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEnterEmailPinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEnterEmailPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityEnterEmailPinBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_enter_email_pin, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_enter_email_pin.
     */
    public static ActivityEnterEmailPinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEnterEmailPinBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityEnterEmailPinBinding)bind(bindingComponent, view, R.layout.activity_enter_email_pin);
    }
}
