/*
 * Exposes the five views of the hangout_user_item layout as final fields and provides the inflate
 * and bind entry points for that layout. Every inflate overload ends in DataBindingUtil.inflate
 * with hangout_user_item, and every bind overload ends in ViewDataBinding.bind with that id.
 * Overloads without a DataBindingComponent supply DataBindingUtil.getDefaultComponent(). The
 * protected constructor is the only place the fields are set.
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

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class HangoutUserItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView mutualFriendsTextView;

  @NonNull
  public final CustomTextView nameTextView;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final RelativeLayout userDetailsLayout;

  /**
   * The four child views are passed before userDetailsLayout, which HangoutUserItemBindingImpl
   * fills from the root slot. The two CustomTextView arguments come first and share a type, so
   * swapping them at the call site still compiles.
   */
  protected HangoutUserItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView mutualFriendsTextView, CustomTextView nameTextView,
      CircleImageView profileImageView, ImageView statusImageView,
      RelativeLayout userDetailsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mutualFriendsTextView = mutualFriendsTextView;
    this.nameTextView = nameTextView;
    this.profileImageView = profileImageView;
    this.statusImageView = statusImageView;
    this.userDetailsLayout = userDetailsLayout;
  }

  @NonNull
  public static HangoutUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false lets the root take that parent's LayoutParams
    // without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HangoutUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (HangoutUserItemBinding)DataBindingUtil.<HangoutUserItemBinding>inflate(inflater, R.layout.hangout_user_item, root, attachToRoot, component);
  }

  @NonNull
  public static HangoutUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HangoutUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root's parent-dependent layout attributes are not applied and the view
    // is left unattached.
    return (HangoutUserItemBinding)DataBindingUtil.<HangoutUserItemBinding>inflate(inflater, R.layout.hangout_user_item, null, false, component);
  }

  public static HangoutUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HangoutUserItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (HangoutUserItemBinding)bind(component, view, R.layout.hangout_user_item);
  }
}
