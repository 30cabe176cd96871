/*
 * Gives typed access to the views of the choose-picture layout through the Android data binding
 * library. Every inflate overload inflates R.layout.activity_choose_picture through
 * DataBindingUtil, and every bind overload wraps a view tree that is already inflated. Either path
 * ends in the library, which builds the concrete subclass and passes the views it found to the
 * protected constructor. Each overload that takes no DataBindingComponent fills in
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.ProgressBar;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityChoosePictureBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView deleteProfileImageText;

  /**
   * Typed only as View, so callers get no widget-specific methods through this reference.
   */
  @NonNull
  public final View header;

  @NonNull
  public final CircleImageView profilePic;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final CustomButton savebutton;

  @NonNull
  public final CustomTextView tapToAddTv;

  /**
   * Receives views already located in the inflated tree. localFieldCount is the number of
   * observable fields the subclass tracks and goes straight to ViewDataBinding.
   */
  protected ActivityChoosePictureBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, CustomTextView deleteProfileImageText, View header,
      CircleImageView profilePic, ProgressBar progressBar1, CustomButton savebutton,
      CustomTextView tapToAddTv) {
    super(bindingComponent, root, localFieldCount);
    this.deleteProfileImageText = deleteProfileImageText;
    this.header = header;
    this.profilePic = profilePic;
    this.progressBar1 = progressBar1;
    this.savebutton = savebutton;
    this.tapToAddTv = tapToAddTv;
  }

  /**
   * LayoutInflater uses root for layout parameters, and with attachToRoot true it also adds the
   * new tree to root.
   */
  @NonNull
  public static ActivityChoosePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChoosePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityChoosePictureBinding>inflate(inflater, R.layout.activity_choose_picture, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityChoosePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * in a hierarchy itself.
   */
  @NonNull
  public static ActivityChoosePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityChoosePictureBinding>inflate(inflater, R.layout.activity_choose_picture, null, false, bindingComponent);
  }

  public static ActivityChoosePictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast only holds if view is the root of an activity_choose_picture tree, since the layout
   * id decides which binding class the library returns.
   */
  public static ActivityChoosePictureBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityChoosePictureBinding)bind(bindingComponent, view, R.layout.activity_choose_picture);
  }
}
