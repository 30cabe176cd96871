/*
 * Gives typed access to the two views of the stock-images screen and creates the binding for
 * R.layout.activity_stock_images. The inflate overloads go through DataBindingUtil.inflate and the
 * bind overloads through the base bind; each casts the result to this type and uses
 * DataBindingUtil's default component when none is given. Both view fields are final and set once,
 * by the constructor that ActivityStockImagesBindingImpl calls with the views it found in the
 * layout.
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
import com.minobex.twodegrees.customviews.CustomTextView;

/**
 * Views of R.layout.activity_stock_images: the grid of stock images and the text shown
 * when none were found.
 */
public abstract class ActivityStockImagesBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView noImagesFound;

    @NonNull
    public final RecyclerView recyclerView;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityStockImagesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView noImagesFound
            , RecyclerView recyclerView
    ) {
        // The base class sizes its tracking of observable fields from localFieldCount;
        // ActivityStockImagesBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.noImagesFound = noImagesFound;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityStockImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityStockImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root serves as the parent for layout parameters, and the tree is added to it only when
        // attachToRoot is true.
        return (ActivityStockImagesBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_stock_images, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityStockImagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityStockImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the caller must attach the returned root wherever it is needed.
        return (ActivityStockImagesBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_stock_images, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_stock_images.
     */
    public static ActivityStockImagesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityStockImagesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passing the layout id with the view tells the base bind which layout the view came from.
        return (ActivityStockImagesBinding)bind(bindingComponent, view, R.layout.activity_stock_images);
    }
}
