/*
 * Declares sixteen typed view handles for the ucrop_activity_photobox layout, among them a
 * UCropView, plus the static entry points that create them. The inflate and bind overloads route
 * through DataBindingUtil with the layout id. Those without a DataBindingComponent use the default
 * one, and all of them return the runtime's binding cast to this type. Fields are final and are
 * set once by the constructor from views the subclass found.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.utils.ucrop.view.UCropView;

public abstract class UcropActivityPhotoboxBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView cropDone;
    @NonNull
    public final CustomTextView cropTitle;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final ImageView imageViewStateAspectRatio;
    @NonNull
    public final ImageView imageViewStateRotate;
    @NonNull
    public final ImageView imageViewStateScale;
    /**
     * This handle and the two after it are typed as plain View, so a caller needing a narrower
     * class must cast. That cast fails at run time if the layout uses another class.
     */
    @NonNull
    public final View layoutAspectRatio;
    @NonNull
    public final View layoutRotateWheel;
    @NonNull
    public final View layoutScaleWheel;
    @NonNull
    public final LinearLayout line;
    @NonNull
    public final FrameLayout stateAspectRatio;
    @NonNull
    public final FrameLayout stateRotate;
    @NonNull
    public final FrameLayout stateScale;
    @NonNull
    public final UCropView ucrop;
    @NonNull
    public final FrameLayout wrapperControls;
    @NonNull
    public final LinearLayout wrapperStates;
    /**
     * Parameters are in field-name order. Several ImageView, FrameLayout and View parameters sit
     * next to each other, so a swapped argument compiles but binds the wrong view.
     */
    protected UcropActivityPhotoboxBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomTextView cropDone
        , CustomTextView cropTitle
        , RelativeLayout header
        , ImageView imageViewStateAspectRatio
        , ImageView imageViewStateRotate
        , ImageView imageViewStateScale
        , View layoutAspectRatio
        , View layoutRotateWheel
        , View layoutScaleWheel
        , LinearLayout line
        , FrameLayout stateAspectRatio
        , FrameLayout stateRotate
        , FrameLayout stateScale
        , UCropView ucrop
        , FrameLayout wrapperControls
        , LinearLayout wrapperStates
    ) {
        // localFieldCount sizes the base class's table of observed fields; the subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.cropDone = cropDone;
        this.cropTitle = cropTitle;
        this.header = header;
        this.imageViewStateAspectRatio = imageViewStateAspectRatio;
        this.imageViewStateRotate = imageViewStateRotate;
        this.imageViewStateScale = imageViewStateScale;
        this.layoutAspectRatio = layoutAspectRatio;
        this.layoutRotateWheel = layoutRotateWheel;
        this.layoutScaleWheel = layoutScaleWheel;
        this.line = line;
        this.stateAspectRatio = stateAspectRatio;
        this.stateRotate = stateRotate;
        this.stateScale = stateScale;
        this.ucrop = ucrop;
        this.wrapperControls = wrapperControls;
        this.wrapperStates = wrapperStates;
    }


    @NonNull
    public static UcropActivityPhotoboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil chooses the binding class by layout id, so the cast holds as long as the
     * layout is mapped to a subclass of this type.
     */
    @NonNull
    public static UcropActivityPhotoboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (UcropActivityPhotoboxBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.minobex.twodegrees.R.layout.ucrop_activity_photobox, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UcropActivityPhotoboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses no parent and does not attach. The caller adds getRoot() to a hierarchy, and layout
     * params on the layout's root are not applied without a parent.
     */
    @NonNull
    public static UcropActivityPhotoboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (UcropActivityPhotoboxBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.minobex.twodegrees.R.layout.ucrop_activity_photobox, null, false, bindingComponent);
    }
    public static UcropActivityPhotoboxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * For views already inflated from ucrop_activity_photobox, for example as an activity's
     * content view. The binding is built over the existing tree without inflating again.
     */
    public static UcropActivityPhotoboxBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (UcropActivityPhotoboxBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.ucrop_activity_photobox);
    }
}
