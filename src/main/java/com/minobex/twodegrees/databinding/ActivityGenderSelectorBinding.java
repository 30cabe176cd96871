/*
 * Declares the activity_gender_selector binding. It exposes a save button, a plain view and a
 * RecyclerView as final fields, and it declares no bindable variable. Every inflate overload ends
 * in DataBindingUtil.inflate with R.layout.activity_gender_selector, and every bind overload ends
 * in ViewDataBinding.bind with the same layout. Overloads without a DataBindingComponent use the
 * default component.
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

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomButton;

public abstract class ActivityGenderSelectorBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btSave;

  /**
   * Declared as View, so callers get only the View API for this element, whatever class the layout
   * uses for it.
   */
  @NonNull
  public final View layout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A subclass passes btSave, layout and recyclerView in this order. _localFieldCount is the
   * number of observable fields being tracked.
   */
  protected ActivityGenderSelectorBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomButton btSave, View layout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSave = btSave;
    this.layout = layout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityGenderSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGenderSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root supplies the layout parameters, and when attachToRoot is true the inflated layout is
    // also added to root.
    return DataBindingUtil.<ActivityGenderSelectorBinding>inflate(inflater, R.layout.activity_gender_selector, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityGenderSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGenderSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent and attachToRoot false, the result is not attached to any view group.
    return DataBindingUtil.<ActivityGenderSelectorBinding>inflate(inflater, R.layout.activity_gender_selector, null, false, bindingComponent);
  }

  public static ActivityGenderSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityGenderSelectorBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Works on views that are already inflated, so the view is expected to be the root of an
    // activity_gender_selector hierarchy.
    return (ActivityGenderSelectorBinding)bind(bindingComponent, view, R.layout.activity_gender_selector);
  }
}
