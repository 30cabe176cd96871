/*
 * Holds typed references to the single profile image and to the cover image area: its container, a
 * ViewPager and a container for the dots. Instances come from the inflate overloads, which inflate
 * R.layout.activity_profile_image_view through DataBindingUtil, or from bind, which attaches to a
 * tree already inflated from that layout. ActivityProfileImageViewBindingImpl finds the four views
 * by id, casts each to its field type and passes them to the constructor here.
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
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;

/**
 * Views of R.layout.activity_profile_image_view: either the single profile image or the
 * pager of cover images with its dots.
 */
public abstract class ActivityProfileImageViewBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout coverImagesLayout;

    /**
     * The binding sets no adapter; pages appear only once the caller gives this ViewPager one.
     */
    @NonNull
    public final ViewPager coverImagesPager;

    /**
     * The binding adds no children here; any dot views are the caller's to create.
     */
    @NonNull
    public final LinearLayout dotsLayout;

    @NonNull
    public final ImageView profileImageView;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityProfileImageViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RelativeLayout coverImagesLayout
            , ViewPager coverImagesPager
            , LinearLayout dotsLayout
            , ImageView profileImageView
    ) {
        super(bindingComponent, root, localFieldCount);
        // Assignment follows parameter names. ActivityProfileImageViewBindingImpl passes
        // bindings[2], [3], [4] and [1], since the profile image comes first in the layout but
        // last in alphabetical order.
        this.coverImagesLayout = coverImagesLayout;
        this.coverImagesPager = coverImagesPager;
        this.dotsLayout = dotsLayout;
        this.profileImageView = profileImageView;
    }

    @NonNull
    public static ActivityProfileImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProfileImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityProfileImageViewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_profile_image_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityProfileImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProfileImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the caller must add the returned root to a view
        // tree or set it as content itself.
        return (ActivityProfileImageViewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_profile_image_view, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_profile_image_view.
     */
    public static ActivityProfileImageViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityProfileImageViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityProfileImageViewBinding)bind(bindingComponent, view, R.layout.activity_profile_image_view);
    }
}
