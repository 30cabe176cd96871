/*
 * Exposes the views of the city-picker layout as typed fields using Android data binding. The
 * inflate overloads inflate R.layout.activity_city_picker through DataBindingUtil, while the bind
 * overloads attach to a tree that already exists. In both cases the library supplies the concrete
 * subclass, which passes the found views up to the protected constructor. Overloads without a
 * DataBindingComponent argument fall back to the default component.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.minobex.twodegrees.R;

public abstract class ActivityCityPickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ListView citiesListView;

  /**
   * Declared as a LinearLayout, not an ImageView, so it is a container even though its name
   * suggests an image.
   */
  @NonNull
  public final LinearLayout loginHeaderBackIv;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout topLiner;

  /**
   * The views arrive already found by the subclass. This constructor only stores them and forwards
   * localFieldCount to ViewDataBinding.
   */
  protected ActivityCityPickerBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView backImage, ListView citiesListView,
      LinearLayout loginHeaderBackIv, SearchView searchView, LinearLayout topLiner) {
    super(bindingComponent, root, localFieldCount);
    this.backImage = backImage;
    this.citiesListView = citiesListView;
    this.loginHeaderBackIv = loginHeaderBackIv;
    this.searchView = searchView;
    this.topLiner = topLiner;
  }

  @NonNull
  public static ActivityCityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the caller still has to
   * add the returned view.
   */
  @NonNull
  public static ActivityCityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityCityPickerBinding>inflate(inflater, R.layout.activity_city_picker, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false for attaching, so the returned tree stands alone.
   */
  @NonNull
  public static ActivityCityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityCityPickerBinding>inflate(inflater, R.layout.activity_city_picker, null, false, bindingComponent);
  }

  public static ActivityCityPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view is the root of an activity_city_picker tree, because the layout id
   * selects the binding class returned.
   */
  public static ActivityCityPickerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityCityPickerBinding)bind(bindingComponent, view, R.layout.activity_city_picker);
  }
}
