/*
 * Gives typed, final references to the views of the activity_tutorial_swipe layout: a header, a
 * ViewPager in its own layout, several separator images in a LinearLayout, a user image, top,
 * header and bottom texts, and swipe hint and get-started controls. The inflate overloads end in
 * DataBindingUtil.inflate with activity_tutorial_swipe. Any overload that takes no
 * DataBindingComponent fills in DataBindingUtil's default component. The bind overloads wrap a
 * view that is already inflated from that layout. A subclass passes the looked-up views to the
 * protected constructor, which stores each one in its field.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public abstract class ActivityTutorialSwipeBinding extends android.databinding.ViewDataBinding {


    /**
     * Parameters are positional: seven are ImageViews, four are CustomTextViews and two are
     * RelativeLayouts. Reordering arguments of the same type still compiles, but the fields then
     * point at the wrong views, for example separatorLeftOneDegree getting the right separator.
     */
    protected ActivityTutorialSwipeBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , com.minobex.twodegrees.customviews.CustomTextView bottomTextView
        , com.minobex.twodegrees.customviews.CustomButton getStartedButton
        , android.widget.ImageView getStartedDone
        , android.widget.RelativeLayout header
        , com.minobex.twodegrees.customviews.CustomTextView headerTextView
        , android.widget.ImageView separatorLeftOneDegree
        , android.widget.ImageView separatorRightOneDegree
        , android.widget.ImageView separatorStraight
        , android.widget.ImageView separatorTwoDegree
        , android.widget.LinearLayout separatorsLayout
        , android.widget.ImageView swipeAnimationImageView
        , com.minobex.twodegrees.customviews.CustomTextView swipeToContinueTextView
        , com.minobex.twodegrees.customviews.CustomTextView topTextView
        , android.widget.ImageView userImage
        , android.support.v4.view.ViewPager viewPager
        , android.widget.RelativeLayout viewPagerLayout
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.bottomTextView = bottomTextView;
        this.getStartedButton = getStartedButton;
        this.getStartedDone = getStartedDone;
        this.header = header;
        this.headerTextView = headerTextView;
        this.separatorLeftOneDegree = separatorLeftOneDegree;
        this.separatorRightOneDegree = separatorRightOneDegree;
        this.separatorStraight = separatorStraight;
        this.separatorTwoDegree = separatorTwoDegree;
        this.separatorsLayout = separatorsLayout;
        this.swipeAnimationImageView = swipeAnimationImageView;
        this.swipeToContinueTextView = swipeToContinueTextView;
        this.topTextView = topTextView;
        this.userImage = userImage;
        this.viewPager = viewPager;
        this.viewPagerLayout = viewPagerLayout;
    }
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView bottomTextView;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomButton getStartedButton;
    @NonNull
    public final android.widget.ImageView getStartedDone;
    @NonNull
    public final android.widget.RelativeLayout header;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView headerTextView;
    @NonNull
    public final android.widget.ImageView separatorLeftOneDegree;
    @NonNull
    public final android.widget.ImageView separatorRightOneDegree;
    @NonNull
    public final android.widget.ImageView separatorStraight;
    @NonNull
    public final android.widget.ImageView separatorTwoDegree;
    @NonNull
    public final android.widget.LinearLayout separatorsLayout;
    @NonNull
    public final android.widget.ImageView swipeAnimationImageView;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView swipeToContinueTextView;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView topTextView;
    @NonNull
    public final android.widget.ImageView userImage;
    /**
     * This is the support-library ViewPager, so any adapter given to it must be the support
     * PagerAdapter type.
     */
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    @NonNull
    public final android.widget.RelativeLayout viewPagerLayout;
    /**
     * attachToRoot true adds the hierarchy to root. With false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityTutorialSwipeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTutorialSwipeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTutorialSwipeBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_tutorial_swipe, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent. The caller attaches the returned root view itself.
     */
    @NonNull
    public static ActivityTutorialSwipeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTutorialSwipeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTutorialSwipeBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_tutorial_swipe, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view inflated from activity_tutorial_swipe instead of inflating.
     */
    public static ActivityTutorialSwipeBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTutorialSwipeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id tells ViewDataBinding.bind which binding to create, and the cast depends
        // on this.
        return (ActivityTutorialSwipeBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.activity_tutorial_swipe);
    }
}
