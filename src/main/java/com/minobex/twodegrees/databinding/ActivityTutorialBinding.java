/*
 * Gives typed, final references to the views of the activity_tutorial layout: a header, a video
 * view inside its own layout, a play image, a done image, a get-started button and a replay
 * control. The inflate overloads end in DataBindingUtil.inflate with activity_tutorial. Any
 * overload without a DataBindingComponent fills in DataBindingUtil's default component. The bind
 * overloads wrap a view that is already inflated from that layout. A subclass passes the looked-up
 * views to the protected constructor, which stores each one in its field.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public abstract class ActivityTutorialBinding extends android.databinding.ViewDataBinding {


    /**
     * Positional parameters: three are RelativeLayouts and two are ImageViews. Any two of them
     * swapped still compile, but the fields then point at the wrong views.
     */
    protected ActivityTutorialBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.FrameLayout dummyLayout
        , com.minobex.twodegrees.customviews.CustomButton getStartedButton
        , android.widget.ImageView getStartedDone
        , android.widget.RelativeLayout header
        , com.minobex.twodegrees.customviews.CustomTextView replayButton
        , android.widget.RelativeLayout rootViewHowItWorks
        , android.widget.ImageView tutorialPlayImageView
        , android.widget.VideoView videoView
        , android.widget.RelativeLayout videoViewLayout
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.dummyLayout = dummyLayout;
        this.getStartedButton = getStartedButton;
        this.getStartedDone = getStartedDone;
        this.header = header;
        this.replayButton = replayButton;
        this.rootViewHowItWorks = rootViewHowItWorks;
        this.tutorialPlayImageView = tutorialPlayImageView;
        this.videoView = videoView;
        this.videoViewLayout = videoViewLayout;
    }
    @NonNull
    public final android.widget.FrameLayout dummyLayout;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomButton getStartedButton;
    @NonNull
    public final android.widget.ImageView getStartedDone;
    @NonNull
    public final android.widget.RelativeLayout header;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView replayButton;
    /**
     * In the concrete subclass this field receives the layout's root view from slot 0, unlike the
     * other fields here.
     */
    @NonNull
    public final android.widget.RelativeLayout rootViewHowItWorks;
    @NonNull
    public final android.widget.ImageView tutorialPlayImageView;
    @NonNull
    public final android.widget.VideoView videoView;
    @NonNull
    public final android.widget.RelativeLayout videoViewLayout;
    /**
     * When attachToRoot is true the hierarchy is added to root. When it is false, root only
     * supplies layout parameters.
     */
    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTutorialBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_tutorial, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent. The caller must attach the returned root view itself.
     */
    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTutorialBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_tutorial, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from activity_tutorial instead of creating a new one.
     */
    public static ActivityTutorialBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTutorialBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id passed to ViewDataBinding.bind selects the binding created for that
        // layout, and the cast depends on this.
        return (ActivityTutorialBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.activity_tutorial);
    }
}
