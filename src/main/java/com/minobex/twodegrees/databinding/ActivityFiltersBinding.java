/*
 * Gives code fixed references to the views of the activity_filters layout, plus one bindable
 * FiltersActivity variable used as the click handler. A concrete subclass passes 45 views, in
 * alphabetical field order, to the protected constructor, which stores each one in a final field.
 * The handler is a separate, mutable, protected field. It is read through getClickHandler and
 * written only through the abstract setClickHandler, so its value depends on how the subclass
 * stores it. Static inflate and bind overloads use DataBindingUtil.getDefaultComponent() when no
 * component is given. They reach DataBindingUtil.inflate or ViewDataBinding.bind with the
 * activity_filters layout id, and those methods choose the concrete binding.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.minobex.twodegrees.app.twodegreefriends.FiltersActivity;
import com.minobex.twodegrees.customviews.CustomRadioButton;
import com.minobex.twodegrees.customviews.CustomTextView;

/**
 * This type is abstract so that a layout-specific subclass can supply the views and implement
 * setClickHandler. Callers hold this type and use its fields.
 */
public abstract class ActivityFiltersBinding extends android.databinding.ViewDataBinding {
    // views

    @NonNull
    public final CustomTextView degreesConnected;

    @NonNull
    public final RelativeLayout degreesConnectedLyt;

    @NonNull
    public final CustomTextView degreesType;

    @NonNull
    public final ImageView distanceIcon;

    /**
     * A standard SeekBar. Its range and progress come from the layout or from caller code, not
     * from this binding.
     */
    @NonNull
    public final SeekBar distanceSeekBar;

    @NonNull
    public final ImageView distanceTick;

    @NonNull
    public final CustomTextView distanceTv;

    @NonNull
    public final CustomTextView distanceValueTv;

    @NonNull
    public final CustomTextView doneFiltersText;

    /**
     * fav, favTxt, favTv and favIcon are separate views with similar names. Check which field a
     * change needs before editing it.
     */
    @NonNull
    public final RelativeLayout fav;

    @NonNull
    public final ImageView favIcon;

    @NonNull
    public final CustomTextView favOff;

    @NonNull
    public final CustomTextView favOn;

    @NonNull
    public final ImageView favTick;

    @NonNull
    public final CustomTextView favTv;

    @NonNull
    public final CustomTextView favTxt;

    @NonNull
    public final RelativeLayout favoffLayout;

    @NonNull
    public final RelativeLayout favonLayout;

    @NonNull
    public final LinearLayout favonofflayout;

    @NonNull
    public final CustomTextView favouritesFriendsSettings;

    @NonNull
    public final RelativeLayout favouritesFriendsSettingsLayout;

    /**
     * Each of the three CustomRadioButton fields has a matching settings text and layout field
     * with the same prefix: favourites, oneDegree and twoDegree.
     */
    @NonNull
    public final CustomRadioButton favouritesFriendsSettingsRadioButton;

    @NonNull
    public final RelativeLayout filterMainLyt;

    @NonNull
    public final ImageView friendsIcon;

    @NonNull
    public final ImageView friendsTick;

    @NonNull
    public final CustomTextView friendsTv;

    @NonNull
    public final RelativeLayout genderLayout;

    @NonNull
    public final CustomTextView genderType;

    @NonNull
    public final ImageView nameIcon;

    @NonNull
    public final ImageView nameTick;

    @NonNull
    public final CustomTextView nameTv;

    @NonNull
    public final CustomTextView oneDegreeFriendsSettings;

    @NonNull
    public final RelativeLayout oneDegreeFriendsSettingsLayout;

    @NonNull
    public final CustomRadioButton oneDegreeFriendsSettingsRadioButton;

    @NonNull
    public final CustomTextView selectedFavState;

    /**
     * This is a plain ImageView reference. Any animation has to be started by caller code, because
     * this binding starts none.
     */
    @NonNull
    public final ImageView settingsDotAnimationIv;

    @NonNull
    public final RelativeLayout sortByDistanceFriendsRl;

    @NonNull
    public final RelativeLayout sortByDistanceNameRl;

    @NonNull
    public final RelativeLayout sortByDistanceParentRl;

    @NonNull
    public final RelativeLayout sortByFavRl;

    @NonNull
    public final RelativeLayout title;

    @NonNull
    public final CustomTextView twoDegreeFriendsSettings;

    @NonNull
    public final RelativeLayout twoDegreeFriendsSettingsLayout;

    @NonNull
    public final CustomRadioButton twoDegreeFriendsSettingsRadioButton;

    /**
     * viewDummy is typed only as View, so only View methods can be used on it without a cast.
     */
    @NonNull
    public final View viewDummy;

    // variables
    @Bindable
    protected FiltersActivity mClickHandler;
    /**
     * This returns whatever setClickHandler last stored. It can be null, because the constructor
     * never sets mClickHandler.
     */
    @Nullable
    public FiltersActivity getClickHandler() { return mClickHandler; }

    /**
     * All 45 views are matched by position. Many arguments share a type, such as RelativeLayout,
     * CustomTextView and ImageView, so swapping two of them still compiles and silently binds the
     * wrong view. The order must follow the field list.
     */
    protected ActivityFiltersBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomTextView degreesConnected
        , RelativeLayout degreesConnectedLyt
        , CustomTextView degreesType
        , ImageView distanceIcon
        , SeekBar distanceSeekBar
        , ImageView distanceTick
        , CustomTextView distanceTv
        , CustomTextView distanceValueTv
        , CustomTextView doneFiltersText
        , RelativeLayout fav
        , ImageView favIcon
        , CustomTextView favOff
        , CustomTextView favOn
        , ImageView favTick
        , CustomTextView favTv
        , CustomTextView favTxt
        , RelativeLayout favoffLayout
        , RelativeLayout favonLayout
        , LinearLayout favonofflayout
        , CustomTextView favouritesFriendsSettings
        , RelativeLayout favouritesFriendsSettingsLayout
        , CustomRadioButton favouritesFriendsSettingsRadioButton
        , RelativeLayout filterMainLyt
        , ImageView friendsIcon
        , ImageView friendsTick
        , CustomTextView friendsTv
        , RelativeLayout genderLayout
        , CustomTextView genderType
        , ImageView nameIcon
        , ImageView nameTick
        , CustomTextView nameTv
        , CustomTextView oneDegreeFriendsSettings
        , RelativeLayout oneDegreeFriendsSettingsLayout
        , CustomRadioButton oneDegreeFriendsSettingsRadioButton
        , CustomTextView selectedFavState
        , ImageView settingsDotAnimationIv
        , RelativeLayout sortByDistanceFriendsRl
        , RelativeLayout sortByDistanceNameRl
        , RelativeLayout sortByDistanceParentRl
        , RelativeLayout sortByFavRl
        , RelativeLayout title
        , CustomTextView twoDegreeFriendsSettings
        , RelativeLayout twoDegreeFriendsSettingsLayout
        , CustomRadioButton twoDegreeFriendsSettingsRadioButton
        , View viewDummy
        ) {
        // The superclass has to be set up with the component, root and observable slot count
        // before any final view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.degreesConnected = degreesConnected;
        this.degreesConnectedLyt = degreesConnectedLyt;
        this.degreesType = degreesType;
        this.distanceIcon = distanceIcon;
        this.distanceSeekBar = distanceSeekBar;
        this.distanceTick = distanceTick;
        this.distanceTv = distanceTv;
        this.distanceValueTv = distanceValueTv;
        this.doneFiltersText = doneFiltersText;
        this.fav = fav;
        this.favIcon = favIcon;
        this.favOff = favOff;
        this.favOn = favOn;
        this.favTick = favTick;
        this.favTv = favTv;
        this.favTxt = favTxt;
        this.favoffLayout = favoffLayout;
        this.favonLayout = favonLayout;
        this.favonofflayout = favonofflayout;
        this.favouritesFriendsSettings = favouritesFriendsSettings;
        this.favouritesFriendsSettingsLayout = favouritesFriendsSettingsLayout;
        this.favouritesFriendsSettingsRadioButton = favouritesFriendsSettingsRadioButton;
        this.filterMainLyt = filterMainLyt;
        this.friendsIcon = friendsIcon;
        this.friendsTick = friendsTick;
        this.friendsTv = friendsTv;
        this.genderLayout = genderLayout;
        this.genderType = genderType;
        this.nameIcon = nameIcon;
        this.nameTick = nameTick;
        this.nameTv = nameTv;
        this.oneDegreeFriendsSettings = oneDegreeFriendsSettings;
        this.oneDegreeFriendsSettingsLayout = oneDegreeFriendsSettingsLayout;
        this.oneDegreeFriendsSettingsRadioButton = oneDegreeFriendsSettingsRadioButton;
        this.selectedFavState = selectedFavState;
        this.settingsDotAnimationIv = settingsDotAnimationIv;
        this.sortByDistanceFriendsRl = sortByDistanceFriendsRl;
        this.sortByDistanceNameRl = sortByDistanceNameRl;
        this.sortByDistanceParentRl = sortByDistanceParentRl;
        this.sortByFavRl = sortByFavRl;
        this.title = title;
        this.twoDegreeFriendsSettings = twoDegreeFriendsSettings;
        this.twoDegreeFriendsSettingsLayout = twoDegreeFriendsSettingsLayout;
        this.twoDegreeFriendsSettingsRadioButton = twoDegreeFriendsSettingsRadioButton;
        // mClickHandler is not touched here. It stays null until a subclass's setClickHandler
        // assigns it.
        this.viewDummy = viewDummy;
    }

    /**
     * The subclass's implementation decides how the handler is stored and whether setting it leads
     * to a rebind. Passing null is allowed.
     */
    public abstract void setClickHandler(@Nullable FiltersActivity clickHandler);
    @NonNull
    public static ActivityFiltersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // This is the same as the four-argument overload with the default component. When
        // attachToRoot is true the inflated layout is added to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFiltersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate looks up the binding class for activity_filters and constructs
        // it. The cast narrows the result to this abstract type.
        return (ActivityFiltersBinding)android.databinding.DataBindingUtil.<ActivityFiltersBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_filters, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFiltersBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // This inflates with no parent and the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFiltersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null root and false for attachToRoot mean the layout's own root layout params are not
        // resolved against a parent.
        return (ActivityFiltersBinding)android.databinding.DataBindingUtil.<ActivityFiltersBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_filters, null, false, bindingComponent);
    }
    public static ActivityFiltersBinding bind(@NonNull View view) {
        // This is for a view that was already inflated from activity_filters. The default
        // component is supplied.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFiltersBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // ViewDataBinding's protected static bind returns the binding for this view and layout id.
        return (ActivityFiltersBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.activity_filters);
    }
}
