/*
 * Exposes the id-bearing views of the engage layout, including a CardStackView, as public final
 * fields, and creates bindings for R.layout.activity_engage through DataBindingUtil. The static
 * inflate and bind overloads either inflate a new tree or wrap an existing view, and fall back to
 * the default DataBindingComponent. The library then builds the concrete subclass, which calls the
 * protected constructor with the views in declared order.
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
import android.widget.RelativeLayout;

import com.yuyakaido.android.cardstackview.CardStackView;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomButton;

public abstract class ActivityEngageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView Engage;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout cardsLayout;

  @NonNull
  public final ImageView disEngage;

  @NonNull
  public final ImageView engageHistory;

  @NonNull
  public final ImageView engageInfo;

  @NonNull
  public final CustomButton invitefriends;

  @NonNull
  public final LinearLayout noContactsLayout;

  @NonNull
  public final LinearLayout swipeOptionsLayout;

  @NonNull
  public final CardStackView swipeView;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Subclasses must pass views in this parameter order, since each view lands in the field of the
   * same name once the superclass constructor has run.
   */
  protected ActivityEngageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView Engage, ImageView backIcon, LinearLayout cardsLayout,
      ImageView disEngage, ImageView engageHistory, ImageView engageInfo, CustomButton invitefriends,
      LinearLayout noContactsLayout, LinearLayout swipeOptionsLayout, CardStackView swipeView,
      RelativeLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.Engage = Engage;
    this.backIcon = backIcon;
    this.cardsLayout = cardsLayout;
    this.disEngage = disEngage;
    this.engageHistory = engageHistory;
    this.engageInfo = engageInfo;
    this.invitefriends = invitefriends;
    this.noContactsLayout = noContactsLayout;
    this.swipeOptionsLayout = swipeOptionsLayout;
    this.swipeView = swipeView;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityEngageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so any component set through
    // DataBindingUtil.setDefaultComponent applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEngageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding class to build, and the cast relies on that
    // class being a subclass of this type.
    return (ActivityEngageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_engage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEngageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEngageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the root view is unattached and gets no layout params from a
    // parent.
    return (ActivityEngageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_engage, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_engage rather than inflating a new one.
   */
  public static ActivityEngageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEngageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityEngageBinding)bind(component, view, R.layout.activity_engage);
  }
}
