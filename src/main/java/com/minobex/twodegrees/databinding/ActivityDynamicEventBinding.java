/*
 * Gives typed access to the views of the activity_dynamic_event layout and to one bound variable,
 * a DynamicEventActivity that serves as click handler. Every static inflate and bind method passes
 * that layout id to DataBindingUtil or ViewDataBinding.bind, which returns the concrete subclass.
 * That subclass fills the view fields through the protected constructor and implements
 * setClickHandler. Callers inflate or bind first and then set the handler, which the subclass
 * turns into click listeners on the next binding pass.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.DynamicEventActivity;
import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityDynamicEventBinding extends ViewDataBinding {
  /**
   * Holds the last handler passed to setClickHandler. It is null until one is set, and the
   * subclass reads it when it rebinds.
   */
  @Bindable
  protected DynamicEventActivity mClickHandler;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView bottom;

  @NonNull
  public final CustomTextView dynamicEventTitleText;

  @NonNull
  public final ImageView eventImageView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final CustomTextView menuDynamicEvent;

  @NonNull
  public final CustomTextView noThanks;

  @NonNull
  public final CustomButton openPdfButton;

  @NonNull
  public final RelativeLayout topBarParentRl;

  @NonNull
  public final CustomButton upshotEventButton;

  /**
   * Stores each view argument once in a final field. The arguments are positional, so swapping two
   * of the same type still compiles but puts the wrong view in a field.
   */
  protected ActivityDynamicEventBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView backIcon, ImageView bottom,
      CustomTextView dynamicEventTitleText, ImageView eventImageView, ImageView logoImageView,
      CustomTextView menuDynamicEvent, CustomTextView noThanks, CustomButton openPdfButton,
      RelativeLayout topBarParentRl, CustomButton upshotEventButton) {
    super(bindingComponent, root, localFieldCount);
    this.backIcon = backIcon;
    this.bottom = bottom;
    this.dynamicEventTitleText = dynamicEventTitleText;
    this.eventImageView = eventImageView;
    this.logoImageView = logoImageView;
    this.menuDynamicEvent = menuDynamicEvent;
    this.noThanks = noThanks;
    this.openPdfButton = openPdfButton;
    this.topBarParentRl = topBarParentRl;
    this.upshotEventButton = upshotEventButton;
  }

  /**
   * The subclass stores the handler, marks it dirty and schedules a rebind. Passing null removes
   * the listeners on the next pass.
   */
  public abstract void setClickHandler(@Nullable DynamicEventActivity clickHandler);

  @Nullable
  public DynamicEventActivity getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ActivityDynamicEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDynamicEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityDynamicEventBinding)DataBindingUtil.<ActivityDynamicEventBinding>inflate(inflater, R.layout.activity_dynamic_event, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDynamicEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDynamicEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null parent and no attach, so the root comes back detached and its layout
    // params are not resolved against any parent.
    return (ActivityDynamicEventBinding)DataBindingUtil.<ActivityDynamicEventBinding>inflate(inflater, R.layout.activity_dynamic_event, null, false, bindingComponent);
  }

  public static ActivityDynamicEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityDynamicEventBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from activity_dynamic_event. The cast is needed because the
    // base bind returns the general ViewDataBinding type.
    return (ActivityDynamicEventBinding)bind(bindingComponent, view, R.layout.activity_dynamic_event);
  }
}
