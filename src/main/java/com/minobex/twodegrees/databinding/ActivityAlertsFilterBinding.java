/*
 * Exposes the views of the activity_alerts_filter layout as final fields and carries one bindable
 * variable, an AlertsFilterActivity used as the click handler. The five filter rows (all, current
 * city, hometown, mutual friends, school) each keep a RelativeLayout, a CustomRadioButton and a
 * CustomTextView, which the activity reads after inflation. The handler is read through
 * getClickHandler from the protected mClickHandler field, while writing it is left to the concrete
 * subclass through the abstract setClickHandler. Static inflate and bind factories pass
 * R.layout.activity_alerts_filter to the data binding library, using the default
 * DataBindingComponent when none is given.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.app.twodegreefriends.AlertsFilterActivity;
import com.minobex.twodegrees.customviews.CustomRadioButton;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityAlertsFilterBinding extends ViewDataBinding {
    /**
     * The 27 view parameters follow the field order, and a subclass must pass them in exactly that
     * order. Same-typed neighbours, such as the five separator Views or the many
     * CustomRadioButtons, would be swapped silently if misordered.
     */
    protected ActivityAlertsFilterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RelativeLayout allLyt
            , CustomRadioButton allRadioButton
            , CustomTextView allTxt
            , CustomRadioButton currentCityIcon
            , RelativeLayout currentCityLyt
            , CustomRadioButton currentCityRadioButton
            , CustomTextView currentCityTxt
            , View filterSeperator1
            , View filterSeperator2
            , View filterSeperator3
            , View filterSeperator4
            , View filterSeperator5
            , CustomTextView filtersDone
            , CustomRadioButton hometownIcon
            , RelativeLayout hometownLyt
            , CustomRadioButton hometownRadioButton
            , CustomTextView hometownTxt
            , CustomRadioButton mutualFriendsIcon
            , RelativeLayout mutualFrndsLyt
            , CustomRadioButton mutualFrndsRadioButton
            , CustomTextView mutualFrndsTxt
            , CustomRadioButton schoolIcon
            , RelativeLayout schoolLyt
            , CustomRadioButton schoolRadioButton
            , CustomTextView schoolTxt
            , CustomTextView showNotifications
            , RelativeLayout titleLyt
    ) {
        super(bindingComponent, root, localFieldCount);
        this.allLyt = allLyt;
        this.allRadioButton = allRadioButton;
        this.allTxt = allTxt;
        this.currentCityIcon = currentCityIcon;
        this.currentCityLyt = currentCityLyt;
        this.currentCityRadioButton = currentCityRadioButton;
        this.currentCityTxt = currentCityTxt;
        this.filterSeperator1 = filterSeperator1;
        this.filterSeperator2 = filterSeperator2;
        this.filterSeperator3 = filterSeperator3;
        this.filterSeperator4 = filterSeperator4;
        this.filterSeperator5 = filterSeperator5;
        this.filtersDone = filtersDone;
        this.hometownIcon = hometownIcon;
        this.hometownLyt = hometownLyt;
        this.hometownRadioButton = hometownRadioButton;
        this.hometownTxt = hometownTxt;
        this.mutualFriendsIcon = mutualFriendsIcon;
        this.mutualFrndsLyt = mutualFrndsLyt;
        this.mutualFrndsRadioButton = mutualFrndsRadioButton;
        this.mutualFrndsTxt = mutualFrndsTxt;
        this.schoolIcon = schoolIcon;
        this.schoolLyt = schoolLyt;
        this.schoolRadioButton = schoolRadioButton;
        this.schoolTxt = schoolTxt;
        this.showNotifications = showNotifications;
        this.titleLyt = titleLyt;
    }
    @NonNull
    public final RelativeLayout allLyt;
    @NonNull
    public final CustomRadioButton allRadioButton;
    @NonNull
    public final CustomTextView allTxt;
    /**
     * Four rows also carry a second CustomRadioButton in an Icon field, separate from the row's
     * RadioButton field; the all row has no such field.
     */
    @NonNull
    public final CustomRadioButton currentCityIcon;
    @NonNull
    public final RelativeLayout currentCityLyt;
    @NonNull
    public final CustomRadioButton currentCityRadioButton;
    @NonNull
    public final CustomTextView currentCityTxt;
    /**
     * All five separators are typed as plain View, so only the trailing number tells them apart.
     */
    @NonNull
    public final View filterSeperator1;
    @NonNull
    public final View filterSeperator2;
    @NonNull
    public final View filterSeperator3;
    @NonNull
    public final View filterSeperator4;
    @NonNull
    public final View filterSeperator5;
    @NonNull
    public final CustomTextView filtersDone;
    @NonNull
    public final CustomRadioButton hometownIcon;
    @NonNull
    public final RelativeLayout hometownLyt;
    @NonNull
    public final CustomRadioButton hometownRadioButton;
    @NonNull
    public final CustomTextView hometownTxt;
    @NonNull
    public final CustomRadioButton mutualFriendsIcon;
    @NonNull
    public final RelativeLayout mutualFrndsLyt;
    @NonNull
    public final CustomRadioButton mutualFrndsRadioButton;
    @NonNull
    public final CustomTextView mutualFrndsTxt;
    @NonNull
    public final CustomRadioButton schoolIcon;
    @NonNull
    public final RelativeLayout schoolLyt;
    @NonNull
    public final CustomRadioButton schoolRadioButton;
    @NonNull
    public final CustomTextView schoolTxt;
    @NonNull
    public final CustomTextView showNotifications;
    @NonNull
    public final RelativeLayout titleLyt;
    @Bindable
    protected AlertsFilterActivity mClickHandler;
    @Nullable
    public AlertsFilterActivity getClickHandler() {
        return mClickHandler;
    }
    /**
     * Abstract, so the concrete binding supplies the write; getClickHandler reads back whatever
     * that implementation puts in mClickHandler.
     */
    public abstract void setClickHandler(@Nullable AlertsFilterActivity clickHandler);
    @NonNull
    public static ActivityAlertsFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAlertsFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated tree is added to root; with false, root only
        // supplies layout parameters; a null root gives neither.
        return (ActivityAlertsFilterBinding)DataBindingUtil.<ActivityAlertsFilterBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_alerts_filter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAlertsFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAlertsFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Nothing is attached, so the caller must place getRoot() into a hierarchy, for instance
        // with setContentView.
        return (ActivityAlertsFilterBinding)DataBindingUtil.<ActivityAlertsFilterBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_alerts_filter, null, false, bindingComponent);
    }
    public static ActivityAlertsFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAlertsFilterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from activity_alerts_filter so the library can pick this layout's
        // binding class for it.
        return (ActivityAlertsFilterBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.activity_alerts_filter);
    }
}
