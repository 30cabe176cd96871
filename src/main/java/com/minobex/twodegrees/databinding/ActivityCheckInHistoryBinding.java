/*
 * Exposes six views of the activity_check_in_history layout as final fields and creates them
 * through inflate or bind overloads that all resolve to R.layout.activity_check_in_history.
 * Overloads without a DataBindingComponent substitute DataBindingUtil.getDefaultComponent(). The
 * layout's root view has no field here; callers reach it through getRoot(), and the concrete
 * subclass keeps it privately.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ActivityCheckInHistoryBinding extends android.databinding.ViewDataBinding {
  /**
   * The subclass casts slot 5 to LoadMoreListView, so the layout element with this id must be of
   * that class or construction throws ClassCastException.
   */
  @NonNull
  public final com.minobex.twodegrees.utils.LoadMoreListView checkInHistoryListView;

  @NonNull
  public final android.widget.SearchView checkInHistorySearchView;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView checkInHistoryTitle;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView emptyListView;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView headerLeftTv;

  @NonNull
  public final android.widget.RelativeLayout toolbarLayout;

  /**
   * Parameters arrive in alphabetical field order and are stored unchanged, so the caller must
   * match each view to the right position.
   */
  protected ActivityCheckInHistoryBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
    , com.minobex.twodegrees.utils.LoadMoreListView checkInHistoryListView
    , android.widget.SearchView checkInHistorySearchView
    , com.minobex.twodegrees.customviews.CustomTextView checkInHistoryTitle
    , com.minobex.twodegrees.customviews.CustomTextView emptyListView
    , com.minobex.twodegrees.customviews.CustomTextView headerLeftTv
    , android.widget.RelativeLayout toolbarLayout
  ) {
    // A local field count of 0, as the subclass passes, means no observed fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkInHistoryListView = checkInHistoryListView;
    this.checkInHistorySearchView = checkInHistorySearchView;
    this.checkInHistoryTitle = checkInHistoryTitle;
    this.emptyListView = emptyListView;
    this.headerLeftTv = headerLeftTv;
    this.toolbarLayout = toolbarLayout;
  }
  /**
   * A non-null parent supplies the root's layout params, and attachToRoot decides whether the
   * result is also added to that parent.
   */
  @NonNull
  public static ActivityCheckInHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Delegates to DataBindingUtil.inflate with this layout id and casts the result to this type.
   */
  @NonNull
  public static ActivityCheckInHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityCheckInHistoryBinding)android.databinding.DataBindingUtil.<ActivityCheckInHistoryBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_check_in_history, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityCheckInHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * A null parent and attachToRoot false leave the root detached, so the caller must add getRoot()
   * to a hierarchy.
   */
  @NonNull
  public static ActivityCheckInHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityCheckInHistoryBinding)android.databinding.DataBindingUtil.<ActivityCheckInHistoryBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_check_in_history, null, false, bindingComponent);
  }
  public static ActivityCheckInHistoryBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds a tree already inflated from activity_check_in_history; the layout id tells the library
   * which binding to build.
   */
  public static ActivityCheckInHistoryBinding bind(@NonNull android.view.View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityCheckInHistoryBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.activity_check_in_history);
  }
}
