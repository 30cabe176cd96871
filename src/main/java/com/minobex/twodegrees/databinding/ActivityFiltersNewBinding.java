/*
 * Declares the activity_filters_new binding. It exposes thirteen of the layout's views as final
 * fields and holds a bindable click-handler variable typed as FiltersActivityNew. Every inflate
 * overload ends in DataBindingUtil.inflate and every bind overload ends in ViewDataBinding.bind,
 * always with R.layout.activity_filters_new. Overloads without a DataBindingComponent pass the
 * default component. A subclass supplies setClickHandler and the listener wiring.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.FiltersActivityNew;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityFiltersNewBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbEngagedFilter;

  @NonNull
  public final CheckBox cbFavoritesFilter;

  @NonNull
  public final SeekBar distanceSeekBar;

  @NonNull
  public final CustomTextView distanceValueTv;

  @NonNull
  public final CustomTextView doneFiltersText;

  @NonNull
  public final RelativeLayout filterMainLyt;

  @NonNull
  public final RadioGroup radioGroupConnections;

  @NonNull
  public final RadioButton rbAllConnections;

  @NonNull
  public final RadioButton rbOneDegreeConnections;

  @NonNull
  public final RadioButton rbTwoDegreeConnections;

  @NonNull
  public final ImageView settingsDotAnimationIv;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final View viewDummy;

  @Bindable
  protected FiltersActivityNew mClickHandler;

  /**
   * A subclass passes the views in exactly this order. _localFieldCount is the number of
   * observable fields the binding tracks.
   */
  protected ActivityFiltersNewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbEngagedFilter, CheckBox cbFavoritesFilter,
      SeekBar distanceSeekBar, CustomTextView distanceValueTv, CustomTextView doneFiltersText,
      RelativeLayout filterMainLyt, RadioGroup radioGroupConnections, RadioButton rbAllConnections,
      RadioButton rbOneDegreeConnections, RadioButton rbTwoDegreeConnections,
      ImageView settingsDotAnimationIv, RelativeLayout title, View viewDummy) {
    // The base class must be set up with the root and component before the view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbEngagedFilter = cbEngagedFilter;
    this.cbFavoritesFilter = cbFavoritesFilter;
    this.distanceSeekBar = distanceSeekBar;
    this.distanceValueTv = distanceValueTv;
    this.doneFiltersText = doneFiltersText;
    this.filterMainLyt = filterMainLyt;
    this.radioGroupConnections = radioGroupConnections;
    this.rbAllConnections = rbAllConnections;
    this.rbOneDegreeConnections = rbOneDegreeConnections;
    this.rbTwoDegreeConnections = rbTwoDegreeConnections;
    this.settingsDotAnimationIv = settingsDotAnimationIv;
    this.title = title;
    this.viewDummy = viewDummy;
  }

  /**
   * An implementation is expected to store the handler in mClickHandler and cause the listeners to
   * be rebound.
   */
  public abstract void setClickHandler(@Nullable FiltersActivityNew clickHandler);

  @Nullable
  public FiltersActivityNew getClickHandler() {
    // Returns the handler last passed to setClickHandler, or null if none has been set.
    return mClickHandler;
  }

  @NonNull
  public static ActivityFiltersNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFiltersNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root supplies the layout parameters, and when attachToRoot is true the inflated layout is
    // also added to root.
    return DataBindingUtil.<ActivityFiltersNewBinding>inflate(inflater, R.layout.activity_filters_new, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityFiltersNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFiltersNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the returned views are not attached
    // anywhere.
    return DataBindingUtil.<ActivityFiltersNewBinding>inflate(inflater, R.layout.activity_filters_new, null, false, bindingComponent);
  }

  public static ActivityFiltersNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFiltersNewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds to views that are already inflated. The view is expected to be the root of an
    // activity_filters_new hierarchy.
    return (ActivityFiltersNewBinding)bind(bindingComponent, view, R.layout.activity_filters_new);
  }
}
