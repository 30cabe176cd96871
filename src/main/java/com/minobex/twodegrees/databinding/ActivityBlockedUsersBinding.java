/*
 * Declares the typed view holder for the blocked users layout: a RecyclerView, a ListView and a
 * header view, each a final field. Static inflate overloads create
 * R.layout.activity_blocked_users, and bind overloads attach to an already inflated one. Overloads
 * lacking a DataBindingComponent fall back to DataBindingUtil's default, and the concrete binding
 * class does the view lookup.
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
import android.widget.ListView;

import com.minobex.twodegrees.R;

public abstract class ActivityBlockedUsersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView blockUserRecycler;

  @NonNull
  public final ListView blockedUsersListView;

  @NonNull
  public final View header;

  /**
   * Only subclasses call this, after locating the views. The local field count tells the base how
   * many observable fields to track.
   */
  protected ActivityBlockedUsersBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView blockUserRecycler, ListView blockedUsersListView,
      View header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockUserRecycler = blockUserRecycler;
    this.blockedUsersListView = blockedUsersListView;
    this.header = header;
  }

  /**
   * attachToRoot true adds the new tree to root; false uses root only for layout parameters.
   */
  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityBlockedUsersBinding>inflate(inflater, R.layout.activity_blocked_users, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so layout parameters on the XML root are not applied.
   */
  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityBlockedUsersBinding>inflate(inflater, R.layout.activity_blocked_users, null, false, bindingComponent);
  }

  public static ActivityBlockedUsersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated blocked users layout, or the cast fails.
   */
  public static ActivityBlockedUsersBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityBlockedUsersBinding)bind(bindingComponent, view, R.layout.activity_blocked_users);
  }
}
