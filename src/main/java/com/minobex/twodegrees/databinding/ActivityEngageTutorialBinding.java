/*
 * Declares typed fields for three views of R.layout.activity_engage_tutorial, and static factories
 * that produce the concrete binding. Both inflate paths and both bind paths end in DataBindingUtil
 * or ViewDataBinding calls keyed by this layout id, and those calls construct the subclass. The
 * constructor only stores the views it is given. The overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent().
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

/**
 * Views of R.layout.activity_engage_tutorial: the tutorial pages, the swipe animation
 * shown over them and the row of page dots the activity fills.
 */
public abstract class ActivityEngageTutorialBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout dotsLayout;

    @NonNull
    public final ImageView swipeAnimationImageView;

    @NonNull
    public final ViewPager viewPager;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityEngageTutorialBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout dotsLayout
            , ImageView swipeAnimationImageView
            , ViewPager viewPager
    ) {
        // The superclass keeps the root and the number of observed local fields; the concrete
        // subclass passes 0 because nothing is observed.
        super(bindingComponent, root, localFieldCount);
        this.dotsLayout = dotsLayout;
        this.swipeAnimationImageView = swipeAnimationImageView;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityEngageTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component so this overload shares the cast below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEngageTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout params.
        return (ActivityEngageTutorialBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_engage_tutorial, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEngageTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEngageTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with false creates a detached tree with no parent layout params.
        return (ActivityEngageTutorialBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_engage_tutorial, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_engage_tutorial.
     */
    public static ActivityEngageTutorialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEngageTutorialBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the runtime which concrete binding to build for the view.
        return (ActivityEngageTutorialBinding)bind(bindingComponent, view, R.layout.activity_engage_tutorial);
    }
}
