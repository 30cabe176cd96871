/*
 * Holds typed references to the views of the activity_push_notifications layout and offers static
 * factories that inflate that layout or wrap an existing tree of it. The inflate overloads use
 * DataBindingUtil with R.layout.activity_push_notifications, and the bind overloads use
 * ViewDataBinding's static bind with that id. Overloads without a DataBindingComponent pass
 * DataBindingUtil's default. A subclass finds the views and hands them to the protected
 * constructor, which stores each one once.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityPushNotificationsBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so callers must cast to reach anything more specific about this view.
     */
    @NonNull
    public final View header;
    @NonNull
    public final CustomTextView headerMessageTextView;
    /**
     * mfSeekBar and radiusSeekBar are separate controls; this class reads no progress from either.
     */
    @NonNull
    public final SeekBar mfSeekBar;
    @NonNull
    public final CustomTextView mfText;
    @NonNull
    public final CustomTextView milesText;
    @NonNull
    public final CustomTextView notifStatusText;
    @NonNull
    public final CustomTextView notifyingyoutext;
    @NonNull
    public final ImageView offImageView;
    @NonNull
    public final RelativeLayout offLayout;
    @NonNull
    public final ImageView onImageView;
    @NonNull
    public final RelativeLayout onLayout;
    @NonNull
    public final LinearLayout onofflayout;
    @NonNull
    public final RelativeLayout pushNotifyOnOff;
    @NonNull
    public final SeekBar radiusSeekBar;
    @NonNull
    public final ImageView rightarrow;
    @NonNull
    public final LinearLayout seekbarParentLayout;

    /**
     * The views are stored exactly as passed, with no null check. A subclass must supply them in
     * this parameter order, because same-typed neighbours such as the CustomTextView run would
     * swap silently if the order drifted.
     */
    protected ActivityPushNotificationsBinding(DataBindingComponent bindingComponent,
            View root, int localFieldCount,
            View header,
            CustomTextView headerMessageTextView,
            SeekBar mfSeekBar,
            CustomTextView mfText,
            CustomTextView milesText,
            CustomTextView notifStatusText,
            CustomTextView notifyingyoutext,
            ImageView offImageView,
            RelativeLayout offLayout,
            ImageView onImageView,
            RelativeLayout onLayout,
            LinearLayout onofflayout,
            RelativeLayout pushNotifyOnOff,
            SeekBar radiusSeekBar,
            ImageView rightarrow,
            LinearLayout seekbarParentLayout) {
        // localFieldCount tells ViewDataBinding how many observable local fields to track.
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.headerMessageTextView = headerMessageTextView;
        this.mfSeekBar = mfSeekBar;
        this.mfText = mfText;
        this.milesText = milesText;
        this.notifStatusText = notifStatusText;
        this.notifyingyoutext = notifyingyoutext;
        this.offImageView = offImageView;
        this.offLayout = offLayout;
        this.onImageView = onImageView;
        this.onLayout = onLayout;
        this.onofflayout = onofflayout;
        this.pushNotifyOnOff = pushNotifyOnOff;
        this.radiusSeekBar = radiusSeekBar;
        this.rightarrow = rightarrow;
        this.seekbarParentLayout = seekbarParentLayout;
    }

    /**
     * With attachToRoot false, root only supplies layout params, which is standard LayoutInflater
     * behaviour.
     */
    @NonNull
    public static ActivityPushNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPushNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPushNotificationsBinding)DataBindingUtil.<ActivityPushNotificationsBinding>inflate(inflater, R.layout.activity_push_notifications, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and does not attach, so the caller must place getRoot() in a
     * hierarchy.
     */
    @NonNull
    public static ActivityPushNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPushNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPushNotificationsBinding)DataBindingUtil.<ActivityPushNotificationsBinding>inflate(inflater, R.layout.activity_push_notifications, null, false, bindingComponent);
    }
    public static ActivityPushNotificationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPushNotificationsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPushNotificationsBinding)bind(bindingComponent, view, R.layout.activity_push_notifications);
    }
}
