/*
 * Binds the activity_view_hangout layout to a holder with one public final field for each of its
 * 28 views that has an id. Most of these are LinearLayout, RelativeLayout, CustomTextView or plain
 * View containers. The fields are filled once through the protected constructor by a subclass that
 * finds each view by id. The static factories follow two paths: DataBindingUtil.inflate with
 * R.layout.activity_view_hangout creates new views, and the inherited bind wraps views that
 * already exist. Overloads without a component use DataBindingUtil.getDefaultComponent(). Callers
 * read the fields directly instead of looking up views by id. Nothing else in this class changes
 * after construction.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityViewHangoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout contactUsLayout;

    @NonNull
    public final CustomTextView contactUsTextView;

    @NonNull
    public final LinearLayout descriptionLayout;

    @NonNull
    public final CustomTextView descriptionTextView;

    @NonNull
    public final LinearLayout dotsLayout;

    /**
     * A ViewPager shows no pages until an adapter is set on it. This class never sets one, so
     * callers must.
     */
    @NonNull
    public final ViewPager featuredImagesPager;

    @NonNull
    public final LinearLayout hangoutDetailsLayout;

    @NonNull
    public final CustomTextView hangoutNameTextView;

    /**
     * This field is typed as a plain View, so only View methods can be reached without a cast.
     * inviteFriendsSeparateView, peopleCountSeparator and rsvpStatusSeparator are typed the same
     * way.
     */
    @NonNull
    public final View header;

    @NonNull
    public final CustomButton iAmInButton;

    @NonNull
    public final View inviteFriendsSeparateView;

    @NonNull
    public final CustomTextView inviteFriendsTextView;

    @NonNull
    public final CustomTextView locationTextView;

    @NonNull
    public final RelativeLayout nameLayout;

    @NonNull
    public final LinearLayout nameLinearLayout;

    @NonNull
    public final View peopleCountSeparator;

    @NonNull
    public final CustomTextView peopleCountTextView;

    /**
     * A RecyclerView lays out no rows until both an adapter and a layout manager are set. This
     * class sets neither.
     */
    @NonNull
    public final RecyclerView peopleRecyclerView;

    @NonNull
    public final CustomTextView redeemNowTextView;

    @NonNull
    public final CustomTextView rsvpChangeTextView;

    @NonNull
    public final LinearLayout rsvpInfoLayout;

    @NonNull
    public final RelativeLayout rsvpStatusLayout;

    @NonNull
    public final View rsvpStatusSeparator;

    @NonNull
    public final CustomTextView rsvpTextView;

    @NonNull
    public final CustomTextView shareToFacebookTextView;

    /**
     * This is a plain ImageView. Nothing here loads an image into it.
     */
    @NonNull
    public final ImageView sponsoredImageView;

    @NonNull
    public final CustomTextView timeTextView;

    @NonNull
    public final RelativeLayout viewpagerLayout;

    /**
     * The parameters run in alphabetical order of field name, not in layout order, and each is
     * stored exactly as passed. A subclass must keep this order, because swapping two neighbours
     * of the same type, such as two CustomTextView arguments, would compile and pass without any
     * error.
     */
    protected ActivityViewHangoutBinding(DataBindingComponent _bindingComponent, View _root, int localFieldCount
            , LinearLayout contactUsLayout
            , CustomTextView contactUsTextView
            , LinearLayout descriptionLayout
            , CustomTextView descriptionTextView
            , LinearLayout dotsLayout
            , ViewPager featuredImagesPager
            , LinearLayout hangoutDetailsLayout
            , CustomTextView hangoutNameTextView
            , View header
            , CustomButton iAmInButton
            , View inviteFriendsSeparateView
            , CustomTextView inviteFriendsTextView
            , CustomTextView locationTextView
            , RelativeLayout nameLayout
            , LinearLayout nameLinearLayout
            , View peopleCountSeparator
            , CustomTextView peopleCountTextView
            , RecyclerView peopleRecyclerView
            , CustomTextView redeemNowTextView
            , CustomTextView rsvpChangeTextView
            , LinearLayout rsvpInfoLayout
            , RelativeLayout rsvpStatusLayout
            , View rsvpStatusSeparator
            , CustomTextView rsvpTextView
            , CustomTextView shareToFacebookTextView
            , ImageView sponsoredImageView
            , CustomTextView timeTextView
            , RelativeLayout viewpagerLayout
    ) {
        // localFieldCount is the number of observable fields the base class watches. The concrete
        // subclass passes 0.
        super(_bindingComponent, _root, localFieldCount);
        this.contactUsLayout = contactUsLayout;
        this.contactUsTextView = contactUsTextView;
        this.descriptionLayout = descriptionLayout;
        this.descriptionTextView = descriptionTextView;
        this.dotsLayout = dotsLayout;
        this.featuredImagesPager = featuredImagesPager;
        this.hangoutDetailsLayout = hangoutDetailsLayout;
        this.hangoutNameTextView = hangoutNameTextView;
        this.header = header;
        this.iAmInButton = iAmInButton;
        this.inviteFriendsSeparateView = inviteFriendsSeparateView;
        this.inviteFriendsTextView = inviteFriendsTextView;
        this.locationTextView = locationTextView;
        this.nameLayout = nameLayout;
        this.nameLinearLayout = nameLinearLayout;
        this.peopleCountSeparator = peopleCountSeparator;
        this.peopleCountTextView = peopleCountTextView;
        this.peopleRecyclerView = peopleRecyclerView;
        this.redeemNowTextView = redeemNowTextView;
        this.rsvpChangeTextView = rsvpChangeTextView;
        this.rsvpInfoLayout = rsvpInfoLayout;
        this.rsvpStatusLayout = rsvpStatusLayout;
        this.rsvpStatusSeparator = rsvpStatusSeparator;
        this.rsvpTextView = rsvpTextView;
        this.shareToFacebookTextView = shareToFacebookTextView;
        this.sponsoredImageView = sponsoredImageView;
        this.timeTextView = timeTextView;
        this.viewpagerLayout = viewpagerLayout;
    }

    /**
     * With attachToRoot true, the views join root. With false, root only supplies layout
     * parameters, and a null root supplies none.
     */
    @NonNull
    public static ActivityViewHangoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil
                .getDefaultComponent());
    }

    /**
     * The cast is needed because DataBindingUtil.inflate is generic. The layout id is fixed to
     * activity_view_hangout.
     */
    @NonNull
    public static ActivityViewHangoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityViewHangoutBinding)DataBindingUtil.<ActivityViewHangoutBinding>inflate(inflater, R.layout.activity_view_hangout, root, attachToRoot, bindingComponent);
    }

    /**
     * This passes a null parent and attachToRoot false, so the views it returns are unattached and
     * have no parent layout parameters.
     */
    @NonNull
    public static ActivityViewHangoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityViewHangoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityViewHangoutBinding)DataBindingUtil.<ActivityViewHangoutBinding>inflate(inflater, R.layout.activity_view_hangout, null, false, bindingComponent);
    }

    /**
     * This wraps an existing view from activity_view_hangout instead of inflating a new one.
     */
    public static ActivityViewHangoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This delegates to the inherited bind, which picks the binding class from the layout id given
     * here.
     */
    public static ActivityViewHangoutBinding bind(@NonNull View view,
                                                  @Nullable DataBindingComponent bindingComponent) {
        return (ActivityViewHangoutBinding)bind(bindingComponent, view, R.layout.activity_view_hangout);
    }
}
