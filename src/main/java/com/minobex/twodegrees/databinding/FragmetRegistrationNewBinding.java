/*
 * Declares typed view handles for the fragmet_registration_new layout and the static entry points
 * that produce them. Each inflate overload ends in DataBindingUtil.inflate with that layout, which
 * builds the binding and maps the views into the final fields. Each bind overload wraps a view
 * that is already inflated, using the same layout id. Overloads without a DataBindingComponent
 * fill in DataBindingUtil.getDefaultComponent(), so a default that is set once applies to every
 * such call. The fields are final and are set only in the protected constructor, so a subclass
 * must supply every view at construction.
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
import android.widget.Spinner;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomCheckBox;
import com.minobex.twodegrees.customviews.CustomEditText;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class FragmetRegistrationNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelImageView;

  @NonNull
  public final CustomTextView countryCodeTv;

  @NonNull
  public final CustomButton createAccountButton;

  @NonNull
  public final RelativeLayout detailsLayout;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final ImageView emailSelectionImageView;

  @NonNull
  public final CustomCheckBox entrepreneurCheckbox;

  @NonNull
  public final CustomEditText etFirstName;

  @NonNull
  public final CustomEditText etLastName;

  @NonNull
  public final CustomEditText etMailId;

  @NonNull
  public final CustomEditText etPassword;

  @NonNull
  public final CustomEditText etPhoneNumber;

  @NonNull
  public final CustomEditText etZipcode;

  @NonNull
  public final ImageView firstNameSelectionImageView;

  @NonNull
  public final RelativeLayout genderLayout;

  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final CustomTextView genderTitle;

  @NonNull
  public final CustomCheckBox investorCheckbox;

  @NonNull
  public final ImageView lastNameSelectionImageView;

  @NonNull
  public final LinearLayout mailDetailsLayout;

  @NonNull
  public final LinearLayout nameDetailsLayout;

  @NonNull
  public final CustomButton nextButton;

  @NonNull
  public final ImageView passwordSelectionImageView;

  @NonNull
  public final ImageView passwordViewImageView;

  @NonNull
  public final ImageView phoneNumberSelectionImageView;

  @NonNull
  public final CustomButton submitButton;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final LinearLayout zipCodeDetailsLayout;

  @NonNull
  public final ImageView zipSelectionImageView;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable fields to track. The
   * views arrive positionally, in the same alphabetical order as the field declarations. Many
   * arguments share a type, such as the seven ImageViews and six CustomEditTexts, so two swapped
   * arguments would still compile and be assigned to the wrong fields.
   */
  protected FragmetRegistrationNewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView cancelImageView, CustomTextView countryCodeTv,
      CustomButton createAccountButton, RelativeLayout detailsLayout, LinearLayout dotsLayout,
      ImageView emailSelectionImageView, CustomCheckBox entrepreneurCheckbox,
      CustomEditText etFirstName, CustomEditText etLastName, CustomEditText etMailId,
      CustomEditText etPassword, CustomEditText etPhoneNumber, CustomEditText etZipcode,
      ImageView firstNameSelectionImageView, RelativeLayout genderLayout, Spinner genderSpinner,
      CustomTextView genderTitle, CustomCheckBox investorCheckbox,
      ImageView lastNameSelectionImageView, LinearLayout mailDetailsLayout,
      LinearLayout nameDetailsLayout, CustomButton nextButton, ImageView passwordSelectionImageView,
      ImageView passwordViewImageView, ImageView phoneNumberSelectionImageView,
      CustomButton submitButton, RelativeLayout toolbarLayout, LinearLayout zipCodeDetailsLayout,
      ImageView zipSelectionImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelImageView = cancelImageView;
    this.countryCodeTv = countryCodeTv;
    this.createAccountButton = createAccountButton;
    this.detailsLayout = detailsLayout;
    this.dotsLayout = dotsLayout;
    this.emailSelectionImageView = emailSelectionImageView;
    this.entrepreneurCheckbox = entrepreneurCheckbox;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etMailId = etMailId;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.etZipcode = etZipcode;
    this.firstNameSelectionImageView = firstNameSelectionImageView;
    this.genderLayout = genderLayout;
    this.genderSpinner = genderSpinner;
    this.genderTitle = genderTitle;
    this.investorCheckbox = investorCheckbox;
    this.lastNameSelectionImageView = lastNameSelectionImageView;
    this.mailDetailsLayout = mailDetailsLayout;
    this.nameDetailsLayout = nameDetailsLayout;
    this.nextButton = nextButton;
    this.passwordSelectionImageView = passwordSelectionImageView;
    this.passwordViewImageView = passwordViewImageView;
    this.phoneNumberSelectionImageView = phoneNumberSelectionImageView;
    this.submitButton = submitButton;
    this.toolbarLayout = toolbarLayout;
    this.zipCodeDetailsLayout = zipCodeDetailsLayout;
    this.zipSelectionImageView = zipSelectionImageView;
  }

  @NonNull
  public static FragmetRegistrationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds the default component. With attachToRoot
    // true, the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmetRegistrationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates R.layout.fragmet_registration_new and returns the binding that DataBindingUtil
    // creates for that layout.
    return (FragmetRegistrationNewBinding)DataBindingUtil.<FragmetRegistrationNewBinding>inflate(inflater, R.layout.fragmet_registration_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmetRegistrationNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached and its parent-dependent
    // layout attributes are not applied. The caller must add it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmetRegistrationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Same as the parent-taking overload called with null and false.
    return (FragmetRegistrationNewBinding)DataBindingUtil.<FragmetRegistrationNewBinding>inflate(inflater, R.layout.fragmet_registration_new, null, false, component);
  }

  public static FragmetRegistrationNewBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmetRegistrationNewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Delegates to ViewDataBinding.bind with this layout id. The cast assumes the view was
    // inflated from fragmet_registration_new.
    return (FragmetRegistrationNewBinding)bind(component, view, R.layout.fragmet_registration_new);
  }
}
