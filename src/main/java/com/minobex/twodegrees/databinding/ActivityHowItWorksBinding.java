/*
 * Holds typed references to the ten views of the tutorial screen that code works with. These are
 * six ImageView dots inside a LinearLayout, a ViewPager, another ImageView and a CustomButton.
 * Every inflate and bind overload ends in DataBindingUtil or ViewDataBinding with
 * R.layout.activity_how_it_works. The concrete subclass looks the views up and passes them to the
 * protected constructor, which stores each one once in a final field.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomButton;

/**
 * Views of R.layout.activity_how_it_works: the page pager, its six position dots, the
 * close icon and the get-started button shown on the last page.
 */
public abstract class ActivityHowItWorksBinding extends ViewDataBinding {

    /**
     * The six dots are separate fields rather than an array, so code that walks them must name
     * bottomCircle1 through bottomCircle6 one by one.
     */
    @NonNull
    public final ImageView bottomCircle1;

    @NonNull
    public final ImageView bottomCircle2;

    @NonNull
    public final ImageView bottomCircle3;

    @NonNull
    public final ImageView bottomCircle4;

    @NonNull
    public final ImageView bottomCircle5;

    @NonNull
    public final ImageView bottomCircle6;

    @NonNull
    public final CustomButton getStartedButton;

    @NonNull
    public final ImageView getStartedDone;

    @NonNull
    public final LinearLayout navigationCircleLl;

    @NonNull
    public final ViewPager tutorialPager;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityHowItWorksBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView bottomCircle1
            , ImageView bottomCircle2
            , ImageView bottomCircle3
            , ImageView bottomCircle4
            , ImageView bottomCircle5
            , ImageView bottomCircle6
            , CustomButton getStartedButton
            , ImageView getStartedDone
            , LinearLayout navigationCircleLl
            , ViewPager tutorialPager
    ) {
        // Each parameter below is paired with the field of the same name. Eight of the ten
        // parameters are ImageViews, so swapping two of them in the subclass would still compile
        // but would quietly mislabel the views.
        super(bindingComponent, root, localFieldCount);
        this.bottomCircle1 = bottomCircle1;
        this.bottomCircle2 = bottomCircle2;
        this.bottomCircle3 = bottomCircle3;
        this.bottomCircle4 = bottomCircle4;
        this.bottomCircle5 = bottomCircle5;
        this.bottomCircle6 = bottomCircle6;
        this.getStartedButton = getStartedButton;
        this.getStartedDone = getStartedDone;
        this.navigationCircleLl = navigationCircleLl;
        this.tutorialPager = tutorialPager;
    }

    @NonNull
    public static ActivityHowItWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless the app has set one through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHowItWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on data binding creating the generated subclass for this layout id. With
        // attachToRoot true and a non-null root, the new tree is also added to root.
        return (ActivityHowItWorksBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_how_it_works, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityHowItWorksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHowItWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and is not attached, so the caller decides where the
        // root goes.
        return (ActivityHowItWorksBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_how_it_works, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_how_it_works.
     */
    public static ActivityHowItWorksBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHowItWorksBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets the data-binding mapper choose the generated subclass, and the result
        // is cast back to this type.
        return (ActivityHowItWorksBinding)bind(bindingComponent, view, R.layout.activity_how_it_works);
    }
}
