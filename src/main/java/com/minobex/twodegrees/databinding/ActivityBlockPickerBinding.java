/*
 * Declares the typed view holder for the block picker layout: two text buttons, a dialog container
 * and an inner linear layout, each a final field. The static inflate and bind methods are the
 * entry points. Overloads without a DataBindingComponent fill in DataBindingUtil's default, and
 * all of them create or attach to R.layout.activity_block_picker, with the concrete binding class
 * doing the view lookup.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityBlockPickerBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView btnBlock;

  @NonNull
  public final CustomTextView btnCancel;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final LinearLayout layout;

  /**
   * Only the subclass calls this, once it has located the views; each field is set once here and
   * never changes.
   */
  protected ActivityBlockPickerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView btnBlock, CustomTextView btnCancel,
      RelativeLayout dialogLayout, LinearLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBlock = btnBlock;
    this.btnCancel = btnCancel;
    this.dialogLayout = dialogLayout;
    this.layout = layout;
  }

  @NonNull
  public static ActivityBlockPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static ActivityBlockPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityBlockPickerBinding>inflate(inflater, R.layout.activity_block_picker, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityBlockPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no parent layout parameters.
   */
  @NonNull
  public static ActivityBlockPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityBlockPickerBinding>inflate(inflater, R.layout.activity_block_picker, null, false, bindingComponent);
  }

  public static ActivityBlockPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated block picker layout for the cast to hold.
   */
  public static ActivityBlockPickerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityBlockPickerBinding)bind(bindingComponent, view, R.layout.activity_block_picker);
  }
}
