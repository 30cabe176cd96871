/*
 * Abstract data-binding base for the cover photo picker screen that exposes the photo grid and the
 * save button as final fields, set once in the constructor. Every static inflate and bind method
 * ends in a DataBindingUtil or ViewDataBinding call with R.layout.activity_cover_photos_picker and
 * casts the result to this type. The overloads without a component use
 * DataBindingUtil.getDefaultComponent.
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

/**
 * Views of R.layout.activity_cover_photos_picker: the grid of cover photos and the save
 * button, which is shown only when there is something to save.
 */
public abstract class ActivityCoverPhotosPickerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomButton savebutton;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityCoverPhotosPickerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView
            , CustomButton savebutton
    ) {
        // localFieldCount tells the base binding how many observable fields to track.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.savebutton = savebutton;
    }

    @NonNull
    public static ActivityCoverPhotosPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component, and with attachToRoot true
        // the inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCoverPhotosPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Unlike the two-argument forms, this one can attach the tree to root, and the cast
        // assumes the layout maps to this binding class.
        return (ActivityCoverPhotosPickerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_cover_photos_picker, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCoverPhotosPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCoverPhotosPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root element's layout params are not resolved against a
        // parent, and the tree stays detached until the caller adds getRoot().
        return (ActivityCoverPhotosPickerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_cover_photos_picker, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_cover_photos_picker.
     */
    public static ActivityCoverPhotosPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCoverPhotosPickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCoverPhotosPickerBinding)bind(bindingComponent, view, R.layout.activity_cover_photos_picker);
    }
}
