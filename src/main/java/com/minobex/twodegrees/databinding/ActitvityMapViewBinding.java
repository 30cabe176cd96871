/*
 * Gives typed access to the views of the R.layout.actitvity_map_view layout. An abstract
 * ViewDataBinding subclass holds one final field per identified view, and static inflate and bind
 * factories return a binding for the layout. The inflate overloads differ only in whether a parent
 * and attach flag are given. Those without a DataBindingComponent fall back to
 * DataBindingUtil.getDefaultComponent(). The concrete subclass fills every field through the
 * protected constructor, so callers obtain instances through the factories rather than by
 * constructing them.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActitvityMapViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  /**
   * blackLine and blackline are separate views whose ids differ only in letter case
   * (R.id.blackLine and R.id.blackline), so each must be read by its exact spelling or the other
   * view is used instead.
   */
  @NonNull
  public final View blackLine;

  @NonNull
  public final View blackline;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ToggleButton hideshowIcon;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout imagesLayout;

  @NonNull
  public final LinearLayout llToggleParent;

  @NonNull
  public final LinearLayout loginHeaderBackIv;

  @NonNull
  public final CustomTextView logoDegrees;

  @NonNull
  public final RelativeLayout logoParentRl;

  @NonNull
  public final CustomTextView logoTwo;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View mapHeader;

  @NonNull
  public final RelativeLayout mapUserHeaderView;

  @NonNull
  public final RelativeLayout othersLayout;

  /**
   * Each view argument is stored unchanged in its final field. The argument order must match the
   * subclass call, because several parameters share a type and a swapped pair would still compile
   * while pointing fields at the wrong views.
   */
  protected ActitvityMapViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView backImage, View blackLine, View blackline,
      RelativeLayout headerLayout, ToggleButton hideshowIcon,
      HorizontalScrollView horizontalScrollView, LinearLayout imagesLayout,
      LinearLayout llToggleParent, LinearLayout loginHeaderBackIv, CustomTextView logoDegrees,
      RelativeLayout logoParentRl, CustomTextView logoTwo, View mapHeader,
      RelativeLayout mapUserHeaderView, RelativeLayout othersLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.blackLine = blackLine;
    this.blackline = blackline;
    this.headerLayout = headerLayout;
    this.hideshowIcon = hideshowIcon;
    this.horizontalScrollView = horizontalScrollView;
    this.imagesLayout = imagesLayout;
    this.llToggleParent = llToggleParent;
    this.loginHeaderBackIv = loginHeaderBackIv;
    this.logoDegrees = logoDegrees;
    this.logoParentRl = logoParentRl;
    this.logoTwo = logoTwo;
    this.mapHeader = mapHeader;
    this.mapUserHeaderView = mapUserHeaderView;
    this.othersLayout = othersLayout;
  }

  @NonNull
  public static ActitvityMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component taken from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActitvityMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The parent supplies layout parameters and, when attachToRoot is true, receives the inflated
    // tree; the annotation allows a null parent.
    return (ActitvityMapViewBinding)DataBindingUtil.<ActitvityMapViewBinding>inflate(inflater, R.layout.actitvity_map_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActitvityMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActitvityMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a view
    // hierarchy itself.
    return (ActitvityMapViewBinding)DataBindingUtil.<ActitvityMapViewBinding>inflate(inflater, R.layout.actitvity_map_view, null, false, bindingComponent);
  }

  public static ActitvityMapViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActitvityMapViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that already holds this layout instead of inflating a new one, keyed by the
    // layout id.
    return (ActitvityMapViewBinding)bind(bindingComponent, view, R.layout.actitvity_map_view);
  }
}
