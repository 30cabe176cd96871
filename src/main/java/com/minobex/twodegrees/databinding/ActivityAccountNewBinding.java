/*
 * Gives typed access to the views of the R.layout.activity_account_new layout through final fields
 * on an abstract ViewDataBinding subclass. The static inflate overloads either inflate into an
 * optional parent or inflate detached. The bind overloads wrap a view that already holds this
 * layout. Every path without an explicit DataBindingComponent uses
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies every view through the
 * protected constructor, so the fields are set once and never change afterwards.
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
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityAccountNewBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView accountTitle;

  @NonNull
  public final RelativeLayout apprLocationLayout;

  /**
   * contactsSync and contactsSyncCaution are two separate image views, filled from slots 16 and
   * 17. fbSync and fbSyncCaution follow the same pattern at slots 20 and 21.
   */
  @NonNull
  public final ImageView contactsSync;

  @NonNull
  public final ImageView contactsSyncCaution;

  @NonNull
  public final RelativeLayout editDetailsLayout;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final CustomTextView emailTextView;

  @NonNull
  public final CustomTextView emailVerify;

  @NonNull
  public final RelativeLayout facebookContactsLayout;

  @NonNull
  public final ImageView fbSync;

  @NonNull
  public final ImageView fbSyncCaution;

  @NonNull
  public final CustomTextView fbSyncedTextView;

  /**
   * header and viewDummy are typed as plain View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View header;

  @NonNull
  public final CustomTextView hiddenChatsTextView;

  @NonNull
  public final ImageView hideLocationImageview;

  @NonNull
  public final RelativeLayout hideLocationLayout;

  @NonNull
  public final RelativeLayout logoutLayout;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final CustomTextView nameTextView;

  @NonNull
  public final CustomTextView notifOnoffText;

  @NonNull
  public final RelativeLayout numberLayout;

  @NonNull
  public final CustomTextView numberTextView;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final CustomTextView passwordTextView;

  @NonNull
  public final RelativeLayout phoneContactsLayout;

  /**
   * phoneVerify and emailVerify are text views, not layouts; the matching containers are
   * numberLayout and emailLayout.
   */
  @NonNull
  public final CustomTextView phoneVerify;

  @NonNull
  public final RelativeLayout pushNotificationsLayout;

  @NonNull
  public final CustomTextView settingsHideLocation;

  @NonNull
  public final CustomTextView settingsHideLocationTime;

  @NonNull
  public final CustomTextView settingsShowApprLocation;

  @NonNull
  public final CustomTextView settingsShowLocation;

  @NonNull
  public final ImageView shareApprLocationImageview;

  @NonNull
  public final ImageView shareLocationImageview;

  @NonNull
  public final RelativeLayout shareLocationLayout;

  @NonNull
  public final CustomTextView syncTv;

  @NonNull
  public final CustomTextView syncedPhoneTextView;

  @NonNull
  public final View viewDummy;

  /**
   * Parameters follow the alphabetical order of the fields. Many share the CustomTextView,
   * RelativeLayout or ImageView type, so the subclass must pass them in exactly this order: a
   * swapped pair compiles but binds a field to the wrong view.
   */
  protected ActivityAccountNewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView accountTitle, RelativeLayout apprLocationLayout,
      ImageView contactsSync, ImageView contactsSyncCaution, RelativeLayout editDetailsLayout,
      RelativeLayout emailLayout, CustomTextView emailTextView, CustomTextView emailVerify,
      RelativeLayout facebookContactsLayout, ImageView fbSync, ImageView fbSyncCaution,
      CustomTextView fbSyncedTextView, View header, CustomTextView hiddenChatsTextView,
      ImageView hideLocationImageview, RelativeLayout hideLocationLayout,
      RelativeLayout logoutLayout, RelativeLayout nameLayout, CustomTextView nameTextView,
      CustomTextView notifOnoffText, RelativeLayout numberLayout, CustomTextView numberTextView,
      RelativeLayout passwordLayout, CustomTextView passwordTextView,
      RelativeLayout phoneContactsLayout, CustomTextView phoneVerify,
      RelativeLayout pushNotificationsLayout, CustomTextView settingsHideLocation,
      CustomTextView settingsHideLocationTime, CustomTextView settingsShowApprLocation,
      CustomTextView settingsShowLocation, ImageView shareApprLocationImageview,
      ImageView shareLocationImageview, RelativeLayout shareLocationLayout, CustomTextView syncTv,
      CustomTextView syncedPhoneTextView, View viewDummy) {
    // _localFieldCount tells the superclass how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountTitle = accountTitle;
    this.apprLocationLayout = apprLocationLayout;
    this.contactsSync = contactsSync;
    this.contactsSyncCaution = contactsSyncCaution;
    this.editDetailsLayout = editDetailsLayout;
    this.emailLayout = emailLayout;
    this.emailTextView = emailTextView;
    this.emailVerify = emailVerify;
    this.facebookContactsLayout = facebookContactsLayout;
    this.fbSync = fbSync;
    this.fbSyncCaution = fbSyncCaution;
    this.fbSyncedTextView = fbSyncedTextView;
    this.header = header;
    this.hiddenChatsTextView = hiddenChatsTextView;
    this.hideLocationImageview = hideLocationImageview;
    this.hideLocationLayout = hideLocationLayout;
    this.logoutLayout = logoutLayout;
    this.nameLayout = nameLayout;
    this.nameTextView = nameTextView;
    this.notifOnoffText = notifOnoffText;
    this.numberLayout = numberLayout;
    this.numberTextView = numberTextView;
    this.passwordLayout = passwordLayout;
    this.passwordTextView = passwordTextView;
    this.phoneContactsLayout = phoneContactsLayout;
    this.phoneVerify = phoneVerify;
    this.pushNotificationsLayout = pushNotificationsLayout;
    this.settingsHideLocation = settingsHideLocation;
    this.settingsHideLocationTime = settingsHideLocationTime;
    this.settingsShowApprLocation = settingsShowApprLocation;
    this.settingsShowLocation = settingsShowLocation;
    this.shareApprLocationImageview = shareApprLocationImageview;
    this.shareLocationImageview = shareLocationImageview;
    this.shareLocationLayout = shareLocationLayout;
    this.syncTv = syncTv;
    this.syncedPhoneTextView = syncedPhoneTextView;
    this.viewDummy = viewDummy;
  }

  @NonNull
  public static ActivityAccountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // layout parameters, and it may be null.
    return (ActivityAccountNewBinding)DataBindingUtil.<ActivityAccountNewBinding>inflate(inflater, R.layout.activity_account_new, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAccountNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and produces a detached tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses a null parent and false, so the caller must place getRoot() into a hierarchy itself.
    return (ActivityAccountNewBinding)DataBindingUtil.<ActivityAccountNewBinding>inflate(inflater, R.layout.activity_account_new, null, false, bindingComponent);
  }

  public static ActivityAccountNewBinding bind(@NonNull View view) {
    // Uses the default component for a view that already holds this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAccountNewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Resolves the binding for an existing view by the layout id rather than inflating a new tree.
    return (ActivityAccountNewBinding)bind(bindingComponent, view, R.layout.activity_account_new);
  }
}
