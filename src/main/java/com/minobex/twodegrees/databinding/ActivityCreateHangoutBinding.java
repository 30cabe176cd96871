/*
 * Gives typed, non-null access to the views of the activity_create_hangout layout, with one final
 * field per view that has an id, so callers need no findViewById lookups or casts. The static
 * inflate overloads build a new view tree through DataBindingUtil, and the bind overloads wrap a
 * tree that is already inflated. Every overload that takes no DataBindingComponent passes
 * DataBindingUtil.getDefaultComponent() to its sibling. ActivityCreateHangoutBindingImpl finds
 * each view and passes it to the protected constructor in the parameter order, and the fields
 * never change after that.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.google.android.gms.maps.MapView;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomCheckBox;
import com.minobex.twodegrees.customviews.CustomEditText;
import com.minobex.twodegrees.customviews.CustomTextView;

/**
 * Abstract, so callers depend only on the view fields and the factory methods. The object that
 * inflate or bind returns is a subclass instance that fills these fields through the protected
 * constructor.
 */
public abstract class ActivityCreateHangoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cameraImageView;
    @NonNull
    public final Spinner companySpinner;
    @NonNull
    public final ImageView companySpinnerIndicator;
    @NonNull
    public final CustomEditText couponCodeDescriptionEditText;
    @NonNull
    public final CustomEditText couponCodeEditText;
    @NonNull
    public final CustomTextView currentLocationPrimaryText;
    @NonNull
    public final CustomEditText descriptionEditText;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final LinearLayout dotsLayout;
    @NonNull
    public final ImageView emptyPictureImageVIew;
    @NonNull
    public final RelativeLayout emptyView;
    @NonNull
    public final LinearLayout enterMoreDetailsTextLayout;
    @NonNull
    public final CustomTextView enterMoreDetailsTextView;
    @NonNull
    public final LinearLayout facebookShareLayout;
    @NonNull
    public final LinearLayout featuredImagesLayout;
    /**
     * A support-library ViewPager shows nothing until an adapter is set on it. This binding
     * declares no variables or expressions, so the hosting code has to supply that adapter.
     */
    @NonNull
    public final ViewPager featuredImagesPager;
    @NonNull
    public final CustomTextView fromTimeTextView;
    @NonNull
    public final Spinner guestSpinner;
    @NonNull
    public final ImageView guestSpinnerIndicator;
    @NonNull
    public final ImageView hangoutImageView;
    @NonNull
    public final LinearLayout hangoutNameDetailsLayout;
    @NonNull
    public final CustomEditText hangoutNameEditText;
    /**
     * Typed only as View, so any widget-specific call on it needs a cast by the caller.
     */
    @NonNull
    public final View header;
    @NonNull
    public final CustomCheckBox inviteCheckBox;
    @NonNull
    public final LinearLayout locationNameLayout;
    @NonNull
    public final RelativeLayout mapLayout;
    /**
     * As the Google Play services maps library requires, the hosting activity has to forward its
     * lifecycle calls, such as onCreate and onResume, to this MapView. Nothing in the binding does
     * that.
     */
    @NonNull
    public final MapView mapView;
    @NonNull
    public final CustomTextView milesText;
    @NonNull
    public final LinearLayout moreDetailsLayout;
    @NonNull
    public final CustomEditText promotionDetailsEditText;
    @NonNull
    public final SeekBar radiusSeekBar;
    @NonNull
    public final CustomButton savebutton;
    /**
     * Holds the root view. The Impl constructor passes bindings[0], which is the slot mapBindings
     * fills with the root, so this is the same object as getRoot().
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RelativeLayout selectImageLayout;
    @NonNull
    public final CustomTextView selectImageTextView;
    @NonNull
    public final CustomTextView shareToFacebookTextView;
    @NonNull
    public final CustomCheckBox sponsorHangoutCheckBox;
    @NonNull
    public final LinearLayout sponsoredDetailsLayout;
    @NonNull
    public final LinearLayout sponsoredLayout;
    @NonNull
    public final CustomTextView sponsorshipTextView;
    @NonNull
    public final CustomTextView toTextView;
    @NonNull
    public final CustomTextView toTimeTextView;
    @NonNull
    public final CustomTextView uploadNewImageTextVi;
    @NonNull
    public final RelativeLayout viewpagerLayout;
    @NonNull
    public final Spinner visibilitySpinner;
    @NonNull
    public final ImageView visibilitySpinnerIndicator;
    @NonNull
    public final RelativeLayout visibilitySpinnerLayout;

    /**
     * Parameters follow the alphabetical order of the field names, and a caller must pass views in
     * exactly that order. Neighbouring parameters of the same type, such as
     * couponCodeDescriptionEditText and couponCodeEditText, would be swapped without any error if
     * their order were mixed up.
     */
    protected ActivityCreateHangoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView cameraImageView, Spinner companySpinner, ImageView companySpinnerIndicator
        , CustomEditText couponCodeDescriptionEditText, CustomEditText couponCodeEditText
        , CustomTextView currentLocationPrimaryText, CustomEditText descriptionEditText
        , LinearLayout detailsLayout, LinearLayout dotsLayout, ImageView emptyPictureImageVIew
        , RelativeLayout emptyView, LinearLayout enterMoreDetailsTextLayout
        , CustomTextView enterMoreDetailsTextView, LinearLayout facebookShareLayout
        , LinearLayout featuredImagesLayout, ViewPager featuredImagesPager
        , CustomTextView fromTimeTextView, Spinner guestSpinner, ImageView guestSpinnerIndicator
        , ImageView hangoutImageView, LinearLayout hangoutNameDetailsLayout
        , CustomEditText hangoutNameEditText, View header, CustomCheckBox inviteCheckBox
        , LinearLayout locationNameLayout, RelativeLayout mapLayout, MapView mapView
        , CustomTextView milesText, LinearLayout moreDetailsLayout
        , CustomEditText promotionDetailsEditText, SeekBar radiusSeekBar, CustomButton savebutton
        , NestedScrollView scrollView, RelativeLayout selectImageLayout
        , CustomTextView selectImageTextView, CustomTextView shareToFacebookTextView
        , CustomCheckBox sponsorHangoutCheckBox, LinearLayout sponsoredDetailsLayout
        , LinearLayout sponsoredLayout, CustomTextView sponsorshipTextView
        , CustomTextView toTextView, CustomTextView toTimeTextView
        , CustomTextView uploadNewImageTextVi, RelativeLayout viewpagerLayout
        , Spinner visibilitySpinner, ImageView visibilitySpinnerIndicator
        , RelativeLayout visibilitySpinnerLayout) {
        // Java requires the superclass call first. ViewDataBinding records the component and the
        // root there, and _localFieldCount tells it how many observable fields to track; the Impl
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraImageView = cameraImageView;
        this.companySpinner = companySpinner;
        this.companySpinnerIndicator = companySpinnerIndicator;
        this.couponCodeDescriptionEditText = couponCodeDescriptionEditText;
        this.couponCodeEditText = couponCodeEditText;
        this.currentLocationPrimaryText = currentLocationPrimaryText;
        this.descriptionEditText = descriptionEditText;
        this.detailsLayout = detailsLayout;
        this.dotsLayout = dotsLayout;
        this.emptyPictureImageVIew = emptyPictureImageVIew;
        this.emptyView = emptyView;
        this.enterMoreDetailsTextLayout = enterMoreDetailsTextLayout;
        this.enterMoreDetailsTextView = enterMoreDetailsTextView;
        this.facebookShareLayout = facebookShareLayout;
        this.featuredImagesLayout = featuredImagesLayout;
        this.featuredImagesPager = featuredImagesPager;
        this.fromTimeTextView = fromTimeTextView;
        this.guestSpinner = guestSpinner;
        this.guestSpinnerIndicator = guestSpinnerIndicator;
        this.hangoutImageView = hangoutImageView;
        this.hangoutNameDetailsLayout = hangoutNameDetailsLayout;
        this.hangoutNameEditText = hangoutNameEditText;
        this.header = header;
        this.inviteCheckBox = inviteCheckBox;
        this.locationNameLayout = locationNameLayout;
        this.mapLayout = mapLayout;
        this.mapView = mapView;
        this.milesText = milesText;
        this.moreDetailsLayout = moreDetailsLayout;
        this.promotionDetailsEditText = promotionDetailsEditText;
        this.radiusSeekBar = radiusSeekBar;
        this.savebutton = savebutton;
        this.scrollView = scrollView;
        this.selectImageLayout = selectImageLayout;
        this.selectImageTextView = selectImageTextView;
        this.shareToFacebookTextView = shareToFacebookTextView;
        this.sponsorHangoutCheckBox = sponsorHangoutCheckBox;
        this.sponsoredDetailsLayout = sponsoredDetailsLayout;
        this.sponsoredLayout = sponsoredLayout;
        this.sponsorshipTextView = sponsorshipTextView;
        this.toTextView = toTextView;
        this.toTimeTextView = toTimeTextView;
        this.uploadNewImageTextVi = uploadNewImageTextVi;
        this.viewpagerLayout = viewpagerLayout;
        this.visibilitySpinner = visibilitySpinner;
        this.visibilitySpinnerIndicator = visibilitySpinnerIndicator;
        this.visibilitySpinnerLayout = visibilitySpinnerLayout;
    }

    /**
     * Uses the default component. When attachToRoot is false, root still supplies layout
     * parameters for the new tree but does not receive it as a child.
     */
    @NonNull
    public static ActivityCreateHangoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCreateHangoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates R.layout.activity_create_hangout and returns the
        // binding built for it. The cast to this abstract type lets callers use the result without
        // naming the concrete subclass.
        return (ActivityCreateHangoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_create_hangout, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the new root gets no layout parameters from a container and is
     * not attached anywhere. The caller must add getRoot() to a hierarchy, for example through
     * setContentView.
     */
    @NonNull
    public static ActivityCreateHangoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCreateHangoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes null as the parent and false for attachToRoot, which gives the detached tree that
        // the overload above describes.
        return (ActivityCreateHangoutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_create_hangout, null, false, bindingComponent);
    }

    public static ActivityCreateHangoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCreateHangoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout id to ViewDataBinding's static bind, so DataBindingUtil knows which
        // binding to build for this view.
        return (ActivityCreateHangoutBinding)bind(bindingComponent, view, R.layout.activity_create_hangout);
    }
}
