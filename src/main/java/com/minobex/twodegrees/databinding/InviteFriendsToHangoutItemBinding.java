/*
 * Holds typed references to the five views of the invite_friends_to_hangout_item layout and routes
 * every inflate and bind overload to the data binding library with that layout id. Its fields
 * match HangoutUserItemBinding except that the status view is a CustomTextView rather than an
 * ImageView, so the two bindings are not interchangeable. Overloads without a component use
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
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class InviteFriendsToHangoutItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView mutualFriendsTextView;

  @NonNull
  public final CustomTextView nameTextView;

  @NonNull
  public final CircleImageView profileImageView;

  /**
   * Typed as CustomTextView, unlike the ImageView status field in HangoutUserItemBinding.
   */
  @NonNull
  public final CustomTextView statusTextView;

  @NonNull
  public final RelativeLayout userDetailsLayout;

  /**
   * Stores each view as given. _localFieldCount is passed to ViewDataBinding as the number of
   * observable fields to track.
   */
  protected InviteFriendsToHangoutItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView mutualFriendsTextView, CustomTextView nameTextView,
      CircleImageView profileImageView, CustomTextView statusTextView,
      RelativeLayout userDetailsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mutualFriendsTextView = mutualFriendsTextView;
    this.nameTextView = nameTextView;
    this.profileImageView = profileImageView;
    this.statusTextView = statusTextView;
    this.userDetailsLayout = userDetailsLayout;
  }

  @NonNull
  public static InviteFriendsToHangoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteFriendsToHangoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates invite_friends_to_hangout_item. When attachToRoot is true and root is non-null, the
    // new view is added to root.
    return (InviteFriendsToHangoutItemBinding)DataBindingUtil.<InviteFriendsToHangoutItemBinding>inflate(inflater, R.layout.invite_friends_to_hangout_item, root, attachToRoot, component);
  }

  @NonNull
  public static InviteFriendsToHangoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteFriendsToHangoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (InviteFriendsToHangoutItemBinding)DataBindingUtil.<InviteFriendsToHangoutItemBinding>inflate(inflater, R.layout.invite_friends_to_hangout_item, null, false, component);
  }

  public static InviteFriendsToHangoutItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static InviteFriendsToHangoutItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from invite_friends_to_hangout_item.
    return (InviteFriendsToHangoutItemBinding)bind(component, view, R.layout.invite_friends_to_hangout_item);
  }
}
