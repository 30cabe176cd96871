/*
 * Declares the id-bearing views of the edit-profile layout as public final fields, so screen code
 * can reach each one without findViewById. Instances come from the static inflate and bind
 * methods, which hand the work to DataBindingUtil with R.layout.activity_edit_profile. The library
 * then builds the concrete subclass, which maps the inflated views and passes them to the
 * protected constructor in declared order. Overloads that take no DataBindingComponent use
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.Spinner;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomCheckBox;
import com.minobex.twodegrees.customviews.CustomEditText;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView countryCodeTv;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final CustomTextView emailTitle;

  @NonNull
  public final RelativeLayout emptyView;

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

  @NonNull
  public final CustomEditText etZipcode;

  @NonNull
  public final RelativeLayout genderLayout;

  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final CustomTextView genderTitle;

  /**
   * Typed as plain View, so code that uses it must cast to reach anything beyond the View API.
   */
  @NonNull
  public final View header;

  @NonNull
  public final CustomCheckBox investorCheckbox;

  @NonNull
  public final CustomTextView lastNameTitle;

  @NonNull
  public final CustomTextView nameTitle;

  @NonNull
  public final CustomTextView passwordTitle;

  @NonNull
  public final LinearLayout phoneNumberLayout;

  @NonNull
  public final CustomTextView phoneNumberTitle;

  @NonNull
  public final CustomButton savebutton;

  @NonNull
  public final CustomTextView zipcodeTitle;

  /**
   * The parameter order is the contract with subclasses, because each view must land in the field
   * of the same name. For example, the subclass passes the view with R.id.country_code_tv as
   * countryCodeTv. _localFieldCount tells ViewDataBinding how many observable fields to track.
   */
  protected ActivityEditProfileBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView countryCodeTv, RelativeLayout editLayout,
      CustomTextView emailTitle, RelativeLayout emptyView, CustomCheckBox entrepreneurCheckbox,
      CustomEditText etFullName, CustomEditText etLastName, CustomEditText etMailId,
      CustomEditText etPassword, CustomEditText etPhoneNumber, CustomEditText etZipcode,
      RelativeLayout genderLayout, Spinner genderSpinner, CustomTextView genderTitle, View header,
      CustomCheckBox investorCheckbox, CustomTextView lastNameTitle, CustomTextView nameTitle,
      CustomTextView passwordTitle, LinearLayout phoneNumberLayout, CustomTextView phoneNumberTitle,
      CustomButton savebutton, CustomTextView zipcodeTitle) {
    // The superclass is set up before the final fields below, each of which is assigned exactly
    // once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.countryCodeTv = countryCodeTv;
    this.editLayout = editLayout;
    this.emailTitle = emailTitle;
    this.emptyView = emptyView;
    this.entrepreneurCheckbox = entrepreneurCheckbox;
    this.etFullName = etFullName;
    this.etLastName = etLastName;
    this.etMailId = etMailId;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.etZipcode = etZipcode;
    this.genderLayout = genderLayout;
    this.genderSpinner = genderSpinner;
    this.genderTitle = genderTitle;
    this.header = header;
    this.investorCheckbox = investorCheckbox;
    this.lastNameTitle = lastNameTitle;
    this.nameTitle = nameTitle;
    this.passwordTitle = passwordTitle;
    this.phoneNumberLayout = phoneNumberLayout;
    this.phoneNumberTitle = phoneNumberTitle;
    this.savebutton = savebutton;
    this.zipcodeTitle = zipcodeTitle;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root; with false, root only supplies
   * layout params, as with LayoutInflater.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because the library returns the binding class it maps to this layout id.
    return (ActivityEditProfileBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_edit_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the returned root view is detached and gets no layout params from a
    // parent.
    return (ActivityEditProfileBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_edit_profile, null, false, component);
  }

  /**
   * For a view already inflated from activity_edit_profile, builds the binding around it instead
   * of inflating a new tree.
   */
  public static ActivityEditProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEditProfileBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Passes the layout id so the library picks the binding class that matches the view.
    return (ActivityEditProfileBinding)bind(component, view, R.layout.activity_edit_profile);
  }
}
