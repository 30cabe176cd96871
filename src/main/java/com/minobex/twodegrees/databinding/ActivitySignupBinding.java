/*
 * Gives the sign-up screen typed, final references to ten views of R.layout.activity_signup: a
 * country code label, a spacer, two check boxes, five edit fields and a gender spinner. Instances
 * come from the four inflate overloads or from bind on an already inflated tree. Overloads without
 * a DataBindingComponent use DataBindingUtil.getDefaultComponent(). The constructor only stores
 * the views a subclass hands in; it inflates and looks up nothing itself.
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
import android.widget.Spinner;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomCheckBox;
import com.minobex.twodegrees.customviews.CustomEditText;
import com.minobex.twodegrees.customviews.CustomTextView;

/**
 * Views of R.layout.activity_signup: the sign-up form fields, the gender spinner, the two
 * role check boxes and the spacer the activity sizes to the soft keyboard.
 */
public abstract class ActivitySignupBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView countryCodeTv;

    /**
     * Typed as plain View, so only View methods such as setLayoutParams or setVisibility are
     * reachable without a cast.
     */
    @NonNull
    public final View emptyView;

    @NonNull
    public final CustomCheckBox entrepreneurCheckbox;

    @NonNull
    public final CustomEditText etFullName;

    @NonNull
    public final CustomEditText etLastName;

    @NonNull
    public final CustomEditText etMailId;

    @NonNull
    public final CustomEditText etPassword;

    @NonNull
    public final CustomEditText etPhoneNumber;

    /**
     * A framework Spinner, not a custom view; its entries come from whatever adapter the caller
     * sets.
     */
    @NonNull
    public final Spinner genderSpinner;

    @NonNull
    public final CustomCheckBox investorCheckbox;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivitySignupBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView countryCodeTv
            , View emptyView
            , CustomCheckBox entrepreneurCheckbox
            , CustomEditText etFullName
            , CustomEditText etLastName
            , CustomEditText etMailId
            , CustomEditText etPassword
            , CustomEditText etPhoneNumber
            , Spinner genderSpinner
            , CustomCheckBox investorCheckbox
    ) {
        // ViewDataBinding's constructor must run before the fields are set; it keeps the root and
        // component and sizes its observed-field table from localFieldCount.
        super(bindingComponent, root, localFieldCount);
        // Parameters are stored one to one by name, so a subclass must pass views in this
        // alphabetical order. Swapping two CustomEditText arguments still compiles but puts, say,
        // the password field behind etMailId.
        this.countryCodeTv = countryCodeTv;
        this.emptyView = emptyView;
        this.entrepreneurCheckbox = entrepreneurCheckbox;
        this.etFullName = etFullName;
        this.etLastName = etLastName;
        this.etMailId = etMailId;
        this.etPassword = etPassword;
        this.etPhoneNumber = etPhoneNumber;
        this.genderSpinner = genderSpinner;
        this.investorCheckbox = investorCheckbox;
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySignupBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_signup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent: the caller adds the root to a view tree or passes it
        // to setContentView.
        return (ActivitySignupBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_signup, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_signup.
     */
    public static ActivitySignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySignupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A binding of another class would throw ClassCastException at this cast.
        return (ActivitySignupBinding)bind(bindingComponent, view, R.layout.activity_signup);
    }
}
