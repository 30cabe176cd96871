/*
 * Holds typed references to the views of the activity_profile_score layout, one final field per
 * id-bearing view, and offers static factories that inflate that layout or wrap a tree already
 * inflated from it. The inflate overloads go through DataBindingUtil with
 * R.layout.activity_profile_score. The bind overloads go through ViewDataBinding's static bind
 * with the same layout id. Either way the result is a subclass whose constructor finds each view
 * and passes it to the protected constructor here, so every field is set exactly once before the
 * object reaches the caller. Overloads that take no DataBindingComponent fill in
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

/**
 * Abstract, so instances come only through the factories below; ActivityProfileScoreBindingImpl is
 * the subclass that finds the views and supplies them to the constructor.
 */
public abstract class ActivityProfileScoreBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView birthdayText;
    /**
     * The complete* and incomplete* fields each name a different view id in the layout; this class
     * only holds them and never changes their visibility or contents.
     */
    @NonNull
    public final RelativeLayout completeBirthdayRLayout;
    @NonNull
    public final RelativeLayout completeCurrentCityRLayout;
    @NonNull
    public final RelativeLayout completeEducationRLayout;
    @NonNull
    public final RelativeLayout completeEmailVerifyRLayout;
    @NonNull
    public final RelativeLayout completeFeaturedImageRLayout;
    @NonNull
    public final RelativeLayout completeHomeTownRLayout;
    @NonNull
    public final LinearLayout completeLLayout;
    @NonNull
    public final RelativeLayout completeOrganizationRLayout;
    @NonNull
    public final RelativeLayout completePhoneVerifyRLayout;
    @NonNull
    public final RelativeLayout completeProfileImageRLayout;
    @NonNull
    public final RelativeLayout completeRelStatusRLayout;
    @NonNull
    public final RelativeLayout completeShareLocationRLayout;
    @NonNull
    public final RelativeLayout completeSyncsRLayout;
    @NonNull
    public final CustomTextView completetextview;
    @NonNull
    public final CustomTextView educationText;
    @NonNull
    public final RelativeLayout incompleteBirthdayRLayout;
    @NonNull
    public final RelativeLayout incompleteCurrentCityRLayout;
    @NonNull
    public final RelativeLayout incompleteEducationRLayout;
    @NonNull
    public final RelativeLayout incompleteEmailVerifyRLayout;
    @NonNull
    public final RelativeLayout incompleteFeaturedImageRLayout;
    @NonNull
    public final RelativeLayout incompleteHomeTownRLayout;
    @NonNull
    public final LinearLayout incompleteLLayout;
    @NonNull
    public final RelativeLayout incompleteOrganizationRLayout;
    @NonNull
    public final RelativeLayout incompletePhoneVerifyRLayout;
    @NonNull
    public final RelativeLayout incompleteProfileImageRLayout;
    @NonNull
    public final RelativeLayout incompleteRelStatusRLayout;
    @NonNull
    public final RelativeLayout incompleteShareLocationRLayout;
    @NonNull
    public final RelativeLayout incompleteSyncsRLayout;
    @NonNull
    public final CustomTextView incompletetextview;
    /**
     * Field names here may differ from the XML ids: locationStatusText is filled from the slot of
     * R.id.location_status_text and locationTypeTextView from that of R.id.location_type_textView.
     */
    @NonNull
    public final CustomTextView locationStatusText;
    @NonNull
    public final CustomTextView locationTypeTextView;
    @NonNull
    public final CustomTextView organizationText;
    @NonNull
    public final RelativeLayout profileScoreLayout;
    @NonNull
    public final CustomTextView profileScoreText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final CustomTextView relationShipText;
    /**
     * Filled from the slot registered for R.id.relationship_status_textView, which does not spell
     * the same as this field.
     */
    @NonNull
    public final CustomTextView relationshipStatusTextView;
    @NonNull
    public final ImageView rightarrow;
    @NonNull
    public final ImageView rightarrowcurrentCity;
    @NonNull
    public final ImageView rightarrowhometown;
    @NonNull
    public final RelativeLayout selectGenderLayout;
    /**
     * Filled from the slot registered for R.id.tv_gender, so renaming that id breaks the lookup,
     * not this field name.
     */
    @NonNull
    public final CustomTextView tvGender;

    /**
     * The parameter order must stay in step with the argument list in
     * ActivityProfileScoreBindingImpl. Most parameters are RelativeLayout or CustomTextView, so if
     * the two lists drift apart, views of the same type get swapped with no compile error.
     */
    protected ActivityProfileScoreBinding(DataBindingComponent bindingComponent,
            View root, int localFieldCount,
            CustomTextView birthdayText,
            RelativeLayout completeBirthdayRLayout,
            RelativeLayout completeCurrentCityRLayout,
            RelativeLayout completeEducationRLayout,
            RelativeLayout completeEmailVerifyRLayout,
            RelativeLayout completeFeaturedImageRLayout,
            RelativeLayout completeHomeTownRLayout,
            LinearLayout completeLLayout,
            RelativeLayout completeOrganizationRLayout,
            RelativeLayout completePhoneVerifyRLayout,
            RelativeLayout completeProfileImageRLayout,
            RelativeLayout completeRelStatusRLayout,
            RelativeLayout completeShareLocationRLayout,
            RelativeLayout completeSyncsRLayout,
            CustomTextView completetextview,
            CustomTextView educationText,
            RelativeLayout incompleteBirthdayRLayout,
            RelativeLayout incompleteCurrentCityRLayout,
            RelativeLayout incompleteEducationRLayout,
            RelativeLayout incompleteEmailVerifyRLayout,
            RelativeLayout incompleteFeaturedImageRLayout,
            RelativeLayout incompleteHomeTownRLayout,
            LinearLayout incompleteLLayout,
            RelativeLayout incompleteOrganizationRLayout,
            RelativeLayout incompletePhoneVerifyRLayout,
            RelativeLayout incompleteProfileImageRLayout,
            RelativeLayout incompleteRelStatusRLayout,
            RelativeLayout incompleteShareLocationRLayout,
            RelativeLayout incompleteSyncsRLayout,
            CustomTextView incompletetextview,
            CustomTextView locationStatusText,
            CustomTextView locationTypeTextView,
            CustomTextView organizationText,
            RelativeLayout profileScoreLayout,
            CustomTextView profileScoreText,
            ProgressBar progressBar,
            CustomTextView relationShipText,
            CustomTextView relationshipStatusTextView,
            ImageView rightarrow,
            ImageView rightarrowcurrentCity,
            ImageView rightarrowhometown,
            RelativeLayout selectGenderLayout,
            CustomTextView tvGender) {
        // localFieldCount is the number of observable local fields ViewDataBinding tracks; the
        // subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.birthdayText = birthdayText;
        this.completeBirthdayRLayout = completeBirthdayRLayout;
        this.completeCurrentCityRLayout = completeCurrentCityRLayout;
        this.completeEducationRLayout = completeEducationRLayout;
        this.completeEmailVerifyRLayout = completeEmailVerifyRLayout;
        this.completeFeaturedImageRLayout = completeFeaturedImageRLayout;
        this.completeHomeTownRLayout = completeHomeTownRLayout;
        this.completeLLayout = completeLLayout;
        this.completeOrganizationRLayout = completeOrganizationRLayout;
        this.completePhoneVerifyRLayout = completePhoneVerifyRLayout;
        this.completeProfileImageRLayout = completeProfileImageRLayout;
        this.completeRelStatusRLayout = completeRelStatusRLayout;
        this.completeShareLocationRLayout = completeShareLocationRLayout;
        this.completeSyncsRLayout = completeSyncsRLayout;
        this.completetextview = completetextview;
        this.educationText = educationText;
        this.incompleteBirthdayRLayout = incompleteBirthdayRLayout;
        this.incompleteCurrentCityRLayout = incompleteCurrentCityRLayout;
        this.incompleteEducationRLayout = incompleteEducationRLayout;
        this.incompleteEmailVerifyRLayout = incompleteEmailVerifyRLayout;
        this.incompleteFeaturedImageRLayout = incompleteFeaturedImageRLayout;
        this.incompleteHomeTownRLayout = incompleteHomeTownRLayout;
        this.incompleteLLayout = incompleteLLayout;
        this.incompleteOrganizationRLayout = incompleteOrganizationRLayout;
        this.incompletePhoneVerifyRLayout = incompletePhoneVerifyRLayout;
        this.incompleteProfileImageRLayout = incompleteProfileImageRLayout;
        this.incompleteRelStatusRLayout = incompleteRelStatusRLayout;
        this.incompleteShareLocationRLayout = incompleteShareLocationRLayout;
        this.incompleteSyncsRLayout = incompleteSyncsRLayout;
        this.incompletetextview = incompletetextview;
        this.locationStatusText = locationStatusText;
        this.locationTypeTextView = locationTypeTextView;
        this.organizationText = organizationText;
        this.profileScoreLayout = profileScoreLayout;
        this.profileScoreText = profileScoreText;
        this.progressBar = progressBar;
        this.relationShipText = relationShipText;
        this.relationshipStatusTextView = relationshipStatusTextView;
        this.rightarrow = rightarrow;
        this.rightarrowcurrentCity = rightarrowcurrentCity;
        this.rightarrowhometown = rightarrowhometown;
        this.selectGenderLayout = selectGenderLayout;
        this.tvGender = tvGender;
    }

    /**
     * With attachToRoot true the new tree is added to root; with false, root only supplies layout
     * params, which is standard LayoutInflater behaviour.
     */
    @NonNull
    public static ActivityProfileScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast narrows DataBindingUtil's generic return to this binding type.
        return (ActivityProfileScoreBinding)DataBindingUtil.<ActivityProfileScoreBinding>inflate(inflater, R.layout.activity_profile_score, root, attachToRoot, bindingComponent);
    }
    /**
     * Parentless variant: nothing is attached, so the caller must place getRoot() in a hierarchy
     * itself.
     */
    @NonNull
    public static ActivityProfileScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attach false, the root element's layout_ attributes have no
        // parent to build params from until the view is added somewhere.
        return (ActivityProfileScoreBinding)DataBindingUtil.<ActivityProfileScoreBinding>inflate(inflater, R.layout.activity_profile_score, null, false, bindingComponent);
    }
    public static ActivityProfileScoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProfileScoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes this layout id so ViewDataBinding builds the matching subclass over the given
        // view.
        return (ActivityProfileScoreBinding)bind(bindingComponent, view, R.layout.activity_profile_score);
    }
}
