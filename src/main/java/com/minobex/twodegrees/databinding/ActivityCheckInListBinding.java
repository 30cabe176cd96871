/*
 * Exposes seventeen views of the activity_check_in_list layout as final fields and creates them
 * through inflate or bind overloads that all resolve to R.layout.activity_check_in_list. The
 * concrete subclass looks up the views once and passes them to the protected constructor. Each
 * overload without a DataBindingComponent delegates to its counterpart with
 * DataBindingUtil.getDefaultComponent(), so there is one inflate path per parent choice. The root
 * RelativeLayout has no field here and is reached through getRoot().
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ListView;

/**
 * Abstract because the slot-to-field mapping lives in ActivityCheckInListBindingImpl; callers hold
 * references of this type.
 */
public abstract class ActivityCheckInListBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final com.minobex.twodegrees.customviews.CustomButton checkInButton;

  /**
   * Declared with the imported short name ListView; the subclass casts slot 5 to it.
   */
  @NonNull
  public final ListView checkInListView;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView enterMoreDetailsTextView;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView fromTimeTextView;

  @NonNull
  public final android.widget.LinearLayout hangoutOptionsLayout;

  @NonNull
  public final android.widget.RelativeLayout header;

  /**
   * In this layout header_left_tv is an ImageView, while the history layout's view with the same
   * id is a CustomTextView, so the two bindings' headerLeftTv fields cannot be used
   * interchangeably.
   */
  @NonNull
  public final android.widget.ImageView headerLeftTv;

  @NonNull
  public final android.widget.LinearLayout locationPickLayout;

  @NonNull
  public final android.widget.SearchView locationSearchView;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView selectAPlaceTitle;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView selectedLocationAddressTextView;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView selectedLocationTextView;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView shareToFacebookTextView;

  /**
   * The subclass casts slot 10 to CustomCheckBox, so the layout element with this id must be of
   * that class or construction throws ClassCastException.
   */
  @NonNull
  public final com.minobex.twodegrees.customviews.CustomCheckBox startHangoutCheckBox;

  @NonNull
  public final android.widget.LinearLayout startHangoutLayout;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView toTextView;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView toTimeTextView;

  /**
   * Parameters follow alphabetical field order, from checkInButton to toTimeTextView. The subclass
   * must supply views in exactly this order, since a swap between two views of the same type would
   * compile and silently mix up the fields.
   */
  protected ActivityCheckInListBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
    , com.minobex.twodegrees.customviews.CustomButton checkInButton
    , ListView checkInListView
    , com.minobex.twodegrees.customviews.CustomTextView enterMoreDetailsTextView
    , com.minobex.twodegrees.customviews.CustomTextView fromTimeTextView
    , android.widget.LinearLayout hangoutOptionsLayout
    , android.widget.RelativeLayout header
    , android.widget.ImageView headerLeftTv
    , android.widget.LinearLayout locationPickLayout
    , android.widget.SearchView locationSearchView
    , com.minobex.twodegrees.customviews.CustomTextView selectAPlaceTitle
    , com.minobex.twodegrees.customviews.CustomTextView selectedLocationAddressTextView
    , com.minobex.twodegrees.customviews.CustomTextView selectedLocationTextView
    , com.minobex.twodegrees.customviews.CustomTextView shareToFacebookTextView
    , com.minobex.twodegrees.customviews.CustomCheckBox startHangoutCheckBox
    , android.widget.LinearLayout startHangoutLayout
    , com.minobex.twodegrees.customviews.CustomTextView toTextView
    , com.minobex.twodegrees.customviews.CustomTextView toTimeTextView
  ) {
    // The subclass passes 0 as the local field count, so no observed fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkInButton = checkInButton;
    this.checkInListView = checkInListView;
    this.enterMoreDetailsTextView = enterMoreDetailsTextView;
    this.fromTimeTextView = fromTimeTextView;
    this.hangoutOptionsLayout = hangoutOptionsLayout;
    this.header = header;
    this.headerLeftTv = headerLeftTv;
    this.locationPickLayout = locationPickLayout;
    this.locationSearchView = locationSearchView;
    this.selectAPlaceTitle = selectAPlaceTitle;
    this.selectedLocationAddressTextView = selectedLocationAddressTextView;
    this.selectedLocationTextView = selectedLocationTextView;
    this.shareToFacebookTextView = shareToFacebookTextView;
    this.startHangoutCheckBox = startHangoutCheckBox;
    this.startHangoutLayout = startHangoutLayout;
    this.toTextView = toTextView;
    this.toTimeTextView = toTimeTextView;
  }
  /**
   * A non-null parent supplies the root's layout params, and attachToRoot decides whether the
   * inflated root is also added to that parent.
   */
  @NonNull
  public static ActivityCheckInListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates activity_check_in_list through DataBindingUtil and casts the result to this type.
   */
  @NonNull
  public static ActivityCheckInListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityCheckInListBinding)android.databinding.DataBindingUtil.<ActivityCheckInListBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_check_in_list, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityCheckInListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * A null parent and attachToRoot false leave the root detached, with its layout_ attributes
   * unapplied until the caller adds getRoot() to a hierarchy.
   */
  @NonNull
  public static ActivityCheckInListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityCheckInListBinding)android.databinding.DataBindingUtil.<ActivityCheckInListBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_check_in_list, null, false, bindingComponent);
  }
  /**
   * Uses the default component for a tree that was already inflated from activity_check_in_list.
   */
  public static ActivityCheckInListBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Delegates to ViewDataBinding.bind with this layout id; the view must be the root of that
   * layout's inflation.
   */
  public static ActivityCheckInListBinding bind(@NonNull android.view.View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityCheckInListBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.activity_check_in_list);
  }
}
