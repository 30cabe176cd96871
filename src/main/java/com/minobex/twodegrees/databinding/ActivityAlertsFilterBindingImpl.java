/*
 * Wires a filter screen's six tappable views to click listeners read from one handler object,
 * using Android data binding. The constructor maps the inflated tree into a 28-slot array, hands
 * the views to the parent, clears their binding tags and calls invalidateAll so a first pass runs.
 * setClickHandler or setVariable sets a dirty bit and requests a rebind, and executeBindings later
 * snapshots and clears the bits and copies the handler's listener fields onto the views. Nothing
 * observes the handler afterwards, so replacing its listeners takes another setClickHandler or
 * invalidateAll call.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minobex.twodegrees.R;

public class ActivityAlertsFilterBindingImpl extends ActivityAlertsFilterBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots 7 to 27. Slots 0 to 6 are not listed, so the root and the six
        // views that get listeners are located by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_lyt, 7);
        sViewsWithIds.put(R.id.show_notifications, 8);
        sViewsWithIds.put(R.id.filter_seperator1, 9);
        sViewsWithIds.put(R.id.all_txt, 10);
        sViewsWithIds.put(R.id.all_radio_button, 11);
        sViewsWithIds.put(R.id.filter_seperator2, 12);
        sViewsWithIds.put(R.id.hometown_icon, 13);
        sViewsWithIds.put(R.id.hometown_txt, 14);
        sViewsWithIds.put(R.id.hometown_radio_button, 15);
        sViewsWithIds.put(R.id.filter_seperator3, 16);
        sViewsWithIds.put(R.id.school_icon, 17);
        sViewsWithIds.put(R.id.school_txt, 18);
        sViewsWithIds.put(R.id.school_radio_button, 19);
        sViewsWithIds.put(R.id.filter_seperator4, 20);
        sViewsWithIds.put(R.id.current_city_icon, 21);
        sViewsWithIds.put(R.id.current_city_txt, 22);
        sViewsWithIds.put(R.id.current_city_radio_button, 23);
        sViewsWithIds.put(R.id.filter_seperator5, 24);
        sViewsWithIds.put(R.id.mutual_friends_icon, 25);
        sViewsWithIds.put(R.id.mutual_frnds_txt, 26);
        sViewsWithIds.put(R.id.mutual_frnds_radio_button, 27);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityAlertsFilterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must match the parent constructor's parameter order, or a ClassCastException
     * is thrown here. Slot 0 is the root RelativeLayout, kept privately below.
     */
    private ActivityAlertsFilterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (com.minobex.twodegrees.customviews.CustomRadioButton) bindings[11]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[10]
            , (com.minobex.twodegrees.customviews.CustomRadioButton) bindings[21]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomRadioButton) bindings[23]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[22]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[24]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomRadioButton) bindings[13]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomRadioButton) bindings[15]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[14]
            , (com.minobex.twodegrees.customviews.CustomRadioButton) bindings[25]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomRadioButton) bindings[27]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[26]
            , (com.minobex.twodegrees.customviews.CustomRadioButton) bindings[17]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomRadioButton) bindings[19]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[18]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // Clears the tags mapBindings used to find these views, which leaves each tag free for
        // other code.
        this.allLyt.setTag(null);
        this.currentCityLyt.setTag(null);
        this.filtersDone.setTag(null);
        this.hometownLyt.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mutualFrndsLyt.setTag(null);
        this.schoolLyt.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass attaches listeners even if no handler is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops bit 0, which is harmless because
                // executeBindings tests both bits together with the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the clickHandler variable, the same id passed to notifyPropertyChanged below.
        // Any other id returns false, and a value of the wrong type throws ClassCastException.
        if (1 == variableId) {
            setClickHandler((com.minobex.twodegrees.app.twodegreefriends.AlertsFilterActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.minobex.twodegrees.app.twodegreefriends.AlertsFilterActivity ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // On a fresh binding this leaves flags at 0x1, and executeBindings sees 0x1 & 0x3 = 1,
            // so all six listeners are read again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the field count is 0), so there is never a change to
     * report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset share one locked block, so a setter that runs after it sets a new bit
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandlerOnDoneClickListener5 = null;
        android.view.View.OnClickListener clickHandlerOnAllClickListener1 = null;
        android.view.View.OnClickListener clickHandlerOnMutualFriendsClickListener2 = null;
        android.view.View.OnClickListener clickHandlerOnCurrentCityClickListener3 = null;
        android.view.View.OnClickListener clickHandlerOnHomeTownClickListener6 = null;
        com.minobex.twodegrees.app.twodegreefriends.AlertsFilterActivity clickHandler = mClickHandler;
        android.view.View.OnClickListener clickHandlerOnSchoolClickListener4 = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null handler every listener stays null, and the calls below remove any
            // listener attached earlier; setClickHandler(null) after a real handler detaches all
            // six.
            if (clickHandler != null) {
                // read clickHandler.onDoneClickListener
                clickHandlerOnDoneClickListener5 = clickHandler.onDoneClickListener;
                // read clickHandler.onAllClickListener
                clickHandlerOnAllClickListener1 = clickHandler.onAllClickListener;
                // read clickHandler.onMutualFriendsClickListener
                clickHandlerOnMutualFriendsClickListener2 = clickHandler.onMutualFriendsClickListener;
                // read clickHandler.onCurrentCityClickListener
                clickHandlerOnCurrentCityClickListener3 = clickHandler.onCurrentCityClickListener;
                // read clickHandler.onHomeTownClickListener
                clickHandlerOnHomeTownClickListener6 = clickHandler.onHomeTownClickListener;
                // read clickHandler.onSchoolClickListener
                clickHandlerOnSchoolClickListener4 = clickHandler.onSchoolClickListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.allLyt.setOnClickListener(clickHandlerOnAllClickListener1);
            this.currentCityLyt.setOnClickListener(clickHandlerOnCurrentCityClickListener3);
            // filtersDone takes the done listener; each other view gets the listener field of the
            // same name.
            this.filtersDone.setOnClickListener(clickHandlerOnDoneClickListener5);
            this.hometownLyt.setOnClickListener(clickHandlerOnHomeTownClickListener6);
            this.mutualFrndsLyt.setOnClickListener(clickHandlerOnMutualFriendsClickListener2);
            this.schoolLyt.setOnClickListener(clickHandlerOnSchoolClickListener4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;/* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
