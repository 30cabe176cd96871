/*
 * Gives code direct, fixed references to each view in the activity_enter_phone_pin layout, and
 * creates those bindings either by inflating that layout or by attaching to a view that is already
 * inflated. The concrete subclass finds the views and passes them all to the protected
 * constructor, which stores each one in a final field. Overloads that take no DataBindingComponent
 * call the overload that takes one and pass DataBindingUtil.getDefaultComponent(). The overloads
 * that take a component give the layout id to DataBindingUtil.inflate or to ViewDataBinding.bind.
 * Those two methods choose and build the concrete binding.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomEditText;
import com.minobex.twodegrees.customviews.CustomTextView;

/**
 * This class is abstract and declares no binding variables. It only holds views, so a caller reads
 * the public fields and does not set values on it.
 */
public abstract class ActivityEnterPhonePinBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final RelativeLayout activityRoot;

    @NonNull
    public final CustomTextView changeNumber;

    @NonNull
    public final CustomButton continueSignupButton;

    @NonNull
    public final CustomTextView enterItHere;

    @NonNull
    public final CustomTextView enterPhonePinTitle;

    /**
     * The six edit texts have separate fields and are not kept in an array. The fields are in
     * alphabetical order, so Five, Four, One, Six, Three, Two is not the order of the digits. Code
     * that walks the digits must list the fields by name.
     */
    @NonNull
    public final CustomEditText enterSixDigitPhoneEditTextFive;

    @NonNull
    public final CustomEditText enterSixDigitPhoneEditTextFour;

    @NonNull
    public final CustomEditText enterSixDigitPhoneEditTextOne;

    @NonNull
    public final CustomEditText enterSixDigitPhoneEditTextSix;

    @NonNull
    public final CustomEditText enterSixDigitPhoneEditTextThree;

    @NonNull
    public final CustomEditText enterSixDigitPhoneEditTextTwo;

    /**
     * The header is typed only as View, so code that uses it sees only View methods unless it
     * casts.
     */
    @NonNull
    public final View header;

    @NonNull
    public final LinearLayout phonePinParentLl;

    @NonNull
    public final CustomTextView resendVerificationCode;

    @NonNull
    public final CustomTextView userPhoneNumberTv;

    @NonNull
    public final CustomTextView verificationCode;

    /**
     * Arguments are matched by position. Many share a type, so swapping two CustomTextView or
     * CustomEditText arguments still compiles and silently binds the wrong views. localFieldCount
     * is the number of observable slots the superclass reserves.
     */
    protected ActivityEnterPhonePinBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
                                           , RelativeLayout activityRoot
                                           , CustomTextView changeNumber
                                           , CustomButton continueSignupButton
                                           , CustomTextView enterItHere
                                           , CustomTextView enterPhonePinTitle
                                           , CustomEditText enterSixDigitPhoneEditTextFive
                                           , CustomEditText enterSixDigitPhoneEditTextFour
                                           , CustomEditText enterSixDigitPhoneEditTextOne
                                           , CustomEditText enterSixDigitPhoneEditTextSix
                                           , CustomEditText enterSixDigitPhoneEditTextThree
                                           , CustomEditText enterSixDigitPhoneEditTextTwo
                                           , View header
                                           , LinearLayout phonePinParentLl
                                           , CustomTextView resendVerificationCode
                                           , CustomTextView userPhoneNumberTv
                                           , CustomTextView verificationCode
                                           ) {
        // The super call has to come first. ViewDataBinding records the component and the root
        // here before the final view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.activityRoot = activityRoot;
        this.changeNumber = changeNumber;
        this.continueSignupButton = continueSignupButton;
        this.enterItHere = enterItHere;
        this.enterPhonePinTitle = enterPhonePinTitle;
        this.enterSixDigitPhoneEditTextFive = enterSixDigitPhoneEditTextFive;
        this.enterSixDigitPhoneEditTextFour = enterSixDigitPhoneEditTextFour;
        this.enterSixDigitPhoneEditTextOne = enterSixDigitPhoneEditTextOne;
        this.enterSixDigitPhoneEditTextSix = enterSixDigitPhoneEditTextSix;
        this.enterSixDigitPhoneEditTextThree = enterSixDigitPhoneEditTextThree;
        this.enterSixDigitPhoneEditTextTwo = enterSixDigitPhoneEditTextTwo;
        this.header = header;
        this.phonePinParentLl = phonePinParentLl;
        this.resendVerificationCode = resendVerificationCode;
        this.userPhoneNumberTv = userPhoneNumberTv;
        this.verificationCode = verificationCode;
    }

    /**
     * With attachToRoot true the inflated layout is added to root. With false, root is used only
     * to build layout params, and it may be null.
     */
    @NonNull
    public static ActivityEnterPhonePinBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEnterPhonePinBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate uses the layout id to choose and construct the concrete binding
        // class. The cast narrows its result to this type.
        return (ActivityEnterPhonePinBinding)android.databinding.DataBindingUtil.<ActivityEnterPhonePinBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_enter_phone_pin, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEnterPhonePinBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the layout's own root layout params are not resolved against
        // any container.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEnterPhonePinBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityEnterPhonePinBinding)android.databinding.DataBindingUtil.<ActivityEnterPhonePinBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_enter_phone_pin, null, false, bindingComponent);
    }
    /**
     * Use this for a view that was already inflated from activity_enter_phone_pin elsewhere, for
     * example by setContentView. The default component is supplied.
     */
    public static ActivityEnterPhonePinBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEnterPhonePinBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // ViewDataBinding's protected static bind uses the view and the layout id to get the
        // binding for that view.
        return (ActivityEnterPhonePinBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.activity_enter_phone_pin);
    }
}
