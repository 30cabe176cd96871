/*
 * Declares the typed view holder for the change number layout: title and prompt texts, a country
 * code label, the phone number edit field, a header and a top image, each a final field. Inflate
 * overloads build R.layout.activity_change_number, optionally under a parent, and bind overloads
 * wrap a view already inflated from it. When no DataBindingComponent is given, DataBindingUtil's
 * default is used. The concrete binding class locates the views and passes them to the protected
 * constructor.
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

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomEditText;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityChangeNumberBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView changeNumberTitle;

  @NonNull
  public final CustomTextView countryCodeTv;

  @NonNull
  public final CustomTextView enterNewNumber;

  @NonNull
  public final CustomEditText etPhoneNumber;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView topImage;

  /**
   * Parameters must arrive in this exact order, because the subclass casts each slot to the type
   * declared here.
   */
  protected ActivityChangeNumberBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView changeNumberTitle, CustomTextView countryCodeTv,
      CustomTextView enterNewNumber, CustomEditText etPhoneNumber, View header, ImageView topImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeNumberTitle = changeNumberTitle;
    this.countryCodeTv = countryCodeTv;
    this.enterNewNumber = enterNewNumber;
    this.etPhoneNumber = etPhoneNumber;
    this.header = header;
    this.topImage = topImage;
  }

  @NonNull
  public static ActivityChangeNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the tree is also added to root; root may be null.
   */
  @NonNull
  public static ActivityChangeNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityChangeNumberBinding>inflate(inflater, R.layout.activity_change_number, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityChangeNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Creates a detached tree with no parent.
   */
  @NonNull
  public static ActivityChangeNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityChangeNumberBinding>inflate(inflater, R.layout.activity_change_number, null, false, bindingComponent);
  }

  public static ActivityChangeNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a change number layout for the cast to hold.
   */
  public static ActivityChangeNumberBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityChangeNumberBinding)bind(bindingComponent, view, R.layout.activity_change_number);
  }
}
