/*
 * Exposes the views of the Facebook-connect layout as typed fields through Android data binding.
 * Inflation goes through DataBindingUtil with R.layout.activity_connect_facebook, and binding
 * wraps a tree that is already inflated. The library builds the concrete subclass, which supplies
 * all nine views to the protected constructor in one call. Overloads without a
 * DataBindingComponent substitute the default component.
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
import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityConnectFacebookBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView connectFacebookDesc;

  @NonNull
  public final ImageView fbIcon;

  /**
   * A plain View reference, with no widget-specific API.
   */
  @NonNull
  public final View header;

  @NonNull
  public final CustomTextView noThanks;

  @NonNull
  public final CustomTextView syncContactsTitle;

  @NonNull
  public final CustomButton syncFbFriendsButton;

  /**
   * A CustomTextView, so any progress shown here is text and not a ProgressBar.
   */
  @NonNull
  public final CustomTextView syncingProgressText;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final CustomTextView whyDoINeedSyncFb;

  /**
   * Takes the nine views in a fixed parameter order. The subclass must pass them in exactly this
   * order, because several share the CustomTextView type and a swap would still compile.
   */
  protected ActivityConnectFacebookBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, CustomTextView connectFacebookDesc, ImageView fbIcon, View header,
      CustomTextView noThanks, CustomTextView syncContactsTitle, CustomButton syncFbFriendsButton,
      CustomTextView syncingProgressText, ImageView topImage, CustomTextView whyDoINeedSyncFb) {
    super(bindingComponent, root, localFieldCount);
    this.connectFacebookDesc = connectFacebookDesc;
    this.fbIcon = fbIcon;
    this.header = header;
    this.noThanks = noThanks;
    this.syncContactsTitle = syncContactsTitle;
    this.syncFbFriendsButton = syncFbFriendsButton;
    this.syncingProgressText = syncingProgressText;
    this.topImage = topImage;
    this.whyDoINeedSyncFb = whyDoINeedSyncFb;
  }

  @NonNull
  public static ActivityConnectFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root; otherwise root only provides layout
   * parameters.
   */
  @NonNull
  public static ActivityConnectFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityConnectFacebookBinding>inflate(inflater, R.layout.activity_connect_facebook, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityConnectFacebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent and no attaching, so the caller owns placing the result.
   */
  @NonNull
  public static ActivityConnectFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityConnectFacebookBinding>inflate(inflater, R.layout.activity_connect_facebook, null, false, bindingComponent);
  }

  public static ActivityConnectFacebookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works only when view is the root of an activity_connect_facebook tree, since that layout id
   * selects the binding class cast here.
   */
  public static ActivityConnectFacebookBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityConnectFacebookBinding)bind(bindingComponent, view, R.layout.activity_connect_facebook);
  }
}
