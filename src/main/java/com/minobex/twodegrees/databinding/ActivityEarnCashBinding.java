/*
 * Gives typed access to the views of the activity_earn_cash layout. It declares no bound variables
 * or setters, so callers work with the views directly. Each static inflate or bind method passes
 * that layout id to DataBindingUtil or ViewDataBinding.bind, and these create the concrete
 * subclass. That subclass hands the found views to the protected constructor, which stores each
 * one in a public final field. Views such as the two RecyclerView fields show nothing until
 * callers configure them.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomAutoCompleteTextView;
import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomCheckBox;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityEarnCashBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView amountInstrTextView;

  @NonNull
  public final ImageView bottom;

  @NonNull
  public final CustomTextView byParticipating;

  @NonNull
  public final CustomTextView byParticipatingGreekTerms;

  @NonNull
  public final LinearLayout cashEarnedLayout;

  @NonNull
  public final CustomTextView cashEarnedTitle;

  /**
   * This field is a CustomAutoCompleteTextView, while fraternityNameEditText is declared as a
   * CustomTextView. Code that handles both fields must respect each declared type.
   */
  @NonNull
  public final CustomAutoCompleteTextView chapterNameEditText;

  /**
   * Shows no rows until the caller sets a layout manager and an adapter. orgRecyclerView needs its
   * own pair of both.
   */
  @NonNull
  public final RecyclerView chapterRecyclerView;

  @NonNull
  public final CustomTextView chapterTextView;

  @NonNull
  public final CustomTextView checkFuture;

  @NonNull
  public final LinearLayout contactUsLayout;

  @NonNull
  public final CustomTextView contactUsTextView;

  @NonNull
  public final CustomTextView customizeYourLink;

  @NonNull
  public final ImageView dollarImage;

  /**
   * dollarImageLayout and dolorImageLayout are separate fields, each set from its own constructor
   * argument, so code must pick the one it means.
   */
  @NonNull
  public final RelativeLayout dollarImageLayout;

  @NonNull
  public final RelativeLayout dolorImageLayout;

  @NonNull
  public final CustomTextView earnTendollarForEach;

  @NonNull
  public final CustomTextView fraternityNameEditText;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View grayLine;

  @NonNull
  public final RelativeLayout greekOrgOptionsLayout;

  @NonNull
  public final CustomCheckBox greekOrganizationCheckBox;

  @NonNull
  public final LinearLayout instructionsLayout;

  @NonNull
  public final CustomButton inviteFriends;

  @NonNull
  public final ImageView loginHeaderBackIv;

  @NonNull
  public final CustomTextView moduleTitle;

  @NonNull
  public final CustomTextView needHelp;

  @NonNull
  public final CustomTextView niceJob;

  @NonNull
  public final RecyclerView orgRecyclerView;

  @NonNull
  public final CustomTextView orgTypeTextView;

  /**
   * Nothing in this class changes the progress bar; its state is set only by the callers.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView promotionEnded;

  @NonNull
  public final CustomTextView redeemNowTextview;

  @NonNull
  public final CustomTextView referFriendsAndEarn;

  @NonNull
  public final LinearLayout referText;

  @NonNull
  public final LinearLayout referTextLinearlayout;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final CustomTextView remainingClaims;

  @NonNull
  public final CustomButton saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout sendSmsParentRl;

  @NonNull
  public final CustomTextView sendYourLink;

  @NonNull
  public final LinearLayout sendYourLinkBottomLayout;

  @NonNull
  public final RelativeLayout shareFacebookParentRl;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final CustomTextView shareLinkButton;

  @NonNull
  public final RelativeLayout shareMailParentRl;

  @NonNull
  public final LinearLayout shareParentLl;

  @NonNull
  public final CustomTextView shareReferalLinkText;

  @NonNull
  public final RelativeLayout shareTwitterParentRl;

  @NonNull
  public final RelativeLayout shareView;

  @NonNull
  public final LinearLayout sharelovelayout;

  @NonNull
  public final CustomTextView signUpWithTwodegreesText;

  @NonNull
  public final LinearLayout subjectLayout;

  @NonNull
  public final CustomTextView subjectTermsText;

  @NonNull
  public final LinearLayout thanksMessageLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final CustomTextView twoDegreesGreekPromotion;

  @NonNull
  public final CustomTextView youHaveEarned;

  /**
   * Takes the views in character-code order of their names, with upper case before lower case. For
   * example, greekOrgOptionsLayout comes before greekOrganizationCheckBox, and shareView comes
   * before sharelovelayout. Many views share a type, so a swapped pair still compiles but puts
   * views in the wrong fields.
   */
  protected ActivityEarnCashBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, CustomTextView amountInstrTextView, ImageView bottom,
      CustomTextView byParticipating, CustomTextView byParticipatingGreekTerms,
      LinearLayout cashEarnedLayout, CustomTextView cashEarnedTitle,
      CustomAutoCompleteTextView chapterNameEditText, RecyclerView chapterRecyclerView,
      CustomTextView chapterTextView, CustomTextView checkFuture, LinearLayout contactUsLayout,
      CustomTextView contactUsTextView, CustomTextView customizeYourLink, ImageView dollarImage,
      RelativeLayout dollarImageLayout, RelativeLayout dolorImageLayout,
      CustomTextView earnTendollarForEach, CustomTextView fraternityNameEditText, View grayLine,
      RelativeLayout greekOrgOptionsLayout, CustomCheckBox greekOrganizationCheckBox,
      LinearLayout instructionsLayout, CustomButton inviteFriends, ImageView loginHeaderBackIv,
      CustomTextView moduleTitle, CustomTextView needHelp, CustomTextView niceJob,
      RecyclerView orgRecyclerView, CustomTextView orgTypeTextView, ProgressBar progressBar,
      CustomTextView promotionEnded, CustomTextView redeemNowTextview,
      CustomTextView referFriendsAndEarn, LinearLayout referText,
      LinearLayout referTextLinearlayout, ImageView refreshButton,
      CustomTextView remainingClaims, CustomButton saveButton, ScrollView scrollView,
      RelativeLayout sendSmsParentRl, CustomTextView sendYourLink,
      LinearLayout sendYourLinkBottomLayout, RelativeLayout shareFacebookParentRl,
      ImageView shareImage, CustomTextView shareLinkButton, RelativeLayout shareMailParentRl,
      LinearLayout shareParentLl, CustomTextView shareReferalLinkText,
      RelativeLayout shareTwitterParentRl, RelativeLayout shareView,
      LinearLayout sharelovelayout, CustomTextView signUpWithTwodegreesText,
      LinearLayout subjectLayout, CustomTextView subjectTermsText,
      LinearLayout thanksMessageLayout, RelativeLayout titleLayout,
      CustomTextView twoDegreesGreekPromotion, CustomTextView youHaveEarned) {
    // localFieldCount goes to ViewDataBinding, which sizes its tracking of observable fields by
    // it. The base state must be set up before the assignments that follow.
    super(bindingComponent, root, localFieldCount);
    // Each field is assigned exactly once, here, because all of them are final. Adding a view
    // means adding a field, a parameter and an assignment together.
    this.amountInstrTextView = amountInstrTextView;
    this.bottom = bottom;
    this.byParticipating = byParticipating;
    this.byParticipatingGreekTerms = byParticipatingGreekTerms;
    this.cashEarnedLayout = cashEarnedLayout;
    this.cashEarnedTitle = cashEarnedTitle;
    this.chapterNameEditText = chapterNameEditText;
    this.chapterRecyclerView = chapterRecyclerView;
    this.chapterTextView = chapterTextView;
    this.checkFuture = checkFuture;
    this.contactUsLayout = contactUsLayout;
    this.contactUsTextView = contactUsTextView;
    this.customizeYourLink = customizeYourLink;
    this.dollarImage = dollarImage;
    this.dollarImageLayout = dollarImageLayout;
    this.dolorImageLayout = dolorImageLayout;
    this.earnTendollarForEach = earnTendollarForEach;
    this.fraternityNameEditText = fraternityNameEditText;
    this.grayLine = grayLine;
    this.greekOrgOptionsLayout = greekOrgOptionsLayout;
    this.greekOrganizationCheckBox = greekOrganizationCheckBox;
    this.instructionsLayout = instructionsLayout;
    this.inviteFriends = inviteFriends;
    this.loginHeaderBackIv = loginHeaderBackIv;
    this.moduleTitle = moduleTitle;
    this.needHelp = needHelp;
    this.niceJob = niceJob;
    this.orgRecyclerView = orgRecyclerView;
    this.orgTypeTextView = orgTypeTextView;
    this.progressBar = progressBar;
    this.promotionEnded = promotionEnded;
    this.redeemNowTextview = redeemNowTextview;
    this.referFriendsAndEarn = referFriendsAndEarn;
    this.referText = referText;
    this.referTextLinearlayout = referTextLinearlayout;
    this.refreshButton = refreshButton;
    this.remainingClaims = remainingClaims;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.sendSmsParentRl = sendSmsParentRl;
    this.sendYourLink = sendYourLink;
    this.sendYourLinkBottomLayout = sendYourLinkBottomLayout;
    this.shareFacebookParentRl = shareFacebookParentRl;
    this.shareImage = shareImage;
    this.shareLinkButton = shareLinkButton;
    this.shareMailParentRl = shareMailParentRl;
    this.shareParentLl = shareParentLl;
    this.shareReferalLinkText = shareReferalLinkText;
    this.shareTwitterParentRl = shareTwitterParentRl;
    this.shareView = shareView;
    this.sharelovelayout = sharelovelayout;
    this.signUpWithTwodegreesText = signUpWithTwodegreesText;
    this.subjectLayout = subjectLayout;
    this.subjectTermsText = subjectTermsText;
    this.thanksMessageLayout = thanksMessageLayout;
    this.titleLayout = titleLayout;
    this.twoDegreesGreekPromotion = twoDegreesGreekPromotion;
    this.youHaveEarned = youHaveEarned;
  }

  @NonNull
  public static ActivityEarnCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEarnCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout parameters.
    return (ActivityEarnCashBinding)DataBindingUtil.<ActivityEarnCashBinding>inflate(inflater, R.layout.activity_earn_cash, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityEarnCashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates using the default component. The layout comes back without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEarnCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null root and attach set to false, so the root's layout params are not
    // resolved against any parent.
    return (ActivityEarnCashBinding)DataBindingUtil.<ActivityEarnCashBinding>inflate(inflater, R.layout.activity_earn_cash, null, false, bindingComponent);
  }

  public static ActivityEarnCashBinding bind(@NonNull View view) {
    // For a view already inflated from activity_earn_cash, uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEarnCashBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The base bind returns ViewDataBinding, hence the cast to this type.
    return (ActivityEarnCashBinding)bind(bindingComponent, view, R.layout.activity_earn_cash);
  }
}
