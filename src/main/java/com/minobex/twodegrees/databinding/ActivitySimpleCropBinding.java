/*
 * Gives typed access to the crop screen's views and creates the binding for
 * R.layout.activity_simple_crop. Each inflate overload ends in DataBindingUtil.inflate and each
 * bind overload in the base bind, and the result is cast to this type. Overloads without a
 * DataBindingComponent pass DataBindingUtil's default one. The three view fields are final and set
 * once, by the constructor that ActivitySimpleCropBindingImpl calls with the views it found in the
 * inflated tree.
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

import com.isseiaoki.simplecropview.CropImageView;
import com.minobex.twodegrees.R;

/**
 * Views of R.layout.activity_simple_crop: the crop view and the header's back and done
 * icons.
 */
public abstract class ActivitySimpleCropBinding extends ViewDataBinding {

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final ImageView loginHeaderBackIv;

    @NonNull
    public final ImageView loginHeaderRightIv;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivitySimpleCropBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CropImageView cropImageView
            , ImageView loginHeaderBackIv
            , ImageView loginHeaderRightIv
    ) {
        // localFieldCount is the number of observable fields the base class tracks;
        // ActivitySimpleCropBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.cropImageView = cropImageView;
        this.loginHeaderBackIv = loginHeaderBackIv;
        this.loginHeaderRightIv = loginHeaderRightIv;
    }

    @NonNull
    public static ActivitySimpleCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySimpleCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root. In either case the cast
        // relies on DataBindingUtil returning the binding made for this layout.
        return (ActivitySimpleCropBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_simple_crop, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySimpleCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySimpleCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned binding's root is not attached to any view
        // tree.
        return (ActivitySimpleCropBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_simple_crop, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_simple_crop.
     */
    public static ActivitySimpleCropBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySimpleCropBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id passed with the view tells the base bind which layout the view was
        // inflated from.
        return (ActivitySimpleCropBinding)bind(bindingComponent, view, R.layout.activity_simple_crop);
    }
}
