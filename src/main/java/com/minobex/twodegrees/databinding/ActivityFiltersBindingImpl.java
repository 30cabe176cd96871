/*
 * Connects the filter screen's views to the click listeners held by a FiltersActivity. The
 * constructor uses mapBindings to find 45 views, hands them to the superclass, clears their
 * binding tags and marks everything dirty. setClickHandler, also reached through setVariable with
 * id 1, stores the handler, sets a dirty bit and requests a rebind. executeBindings then copies
 * ten listener fields from the handler onto eleven views. The state shared between these methods
 * is mDirtyFlags, which is always read and written under the instance lock.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.FiltersActivity;

public class ActivityFiltersBindingImpl extends ActivityFiltersBinding {

    /**
     * A null value tells mapBindings there are no included layouts to turn into child bindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array, so the view with R.id.title lands in
        // bindings[12]. Slots 0 to 11 are absent from this table, so mapBindings finds those views
        // by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 12);
        sViewsWithIds.put(R.id.distance_seek_bar, 13);
        sViewsWithIds.put(R.id.settings_dot_animation_iv, 14);
        sViewsWithIds.put(R.id.distance_value_tv, 15);
        sViewsWithIds.put(R.id.distance_icon, 16);
        sViewsWithIds.put(R.id.distance_tv, 17);
        sViewsWithIds.put(R.id.distance_tick, 18);
        sViewsWithIds.put(R.id.friends_icon, 19);
        sViewsWithIds.put(R.id.friends_tv, 20);
        sViewsWithIds.put(R.id.friends_tick, 21);
        sViewsWithIds.put(R.id.name_icon, 22);
        sViewsWithIds.put(R.id.name_tv, 23);
        sViewsWithIds.put(R.id.name_tick, 24);
        sViewsWithIds.put(R.id.fav_icon, 25);
        sViewsWithIds.put(R.id.fav_tv, 26);
        sViewsWithIds.put(R.id.fav_tick, 27);
        sViewsWithIds.put(R.id.gender_type, 28);
        sViewsWithIds.put(R.id.degrees_connected, 29);
        sViewsWithIds.put(R.id.degrees_type, 30);
        sViewsWithIds.put(R.id.favTxt, 31);
        sViewsWithIds.put(R.id.selectedFavState, 32);
        sViewsWithIds.put(R.id.favonofflayout, 33);
        sViewsWithIds.put(R.id.fav_off, 34);
        sViewsWithIds.put(R.id.one_degree_friends_settings_layout, 35);
        sViewsWithIds.put(R.id.one_degree_friends_settings, 36);
        sViewsWithIds.put(R.id.one_degree_friends_settings_radio_button, 37);
        sViewsWithIds.put(R.id.two_degree_friends_settings_layout, 38);
        sViewsWithIds.put(R.id.two_degree_friends_settings, 39);
        sViewsWithIds.put(R.id.two_degree_friends_settings_radio_button, 40);
        sViewsWithIds.put(R.id.favourites_friends_settings_layout, 41);
        sViewsWithIds.put(R.id.favourites_friends_settings, 42);
        sViewsWithIds.put(R.id.favourites_friends_settings_radio_button, 43);
        sViewsWithIds.put(R.id.view_dummy, 44);
    }

    /**
     * Bit 0x1 means the click handler changed and bit 0x2 means a full rebind was requested. The
     * field starts at -1 (all bits set), but the constructor's invalidateAll replaces that with
     * 0x2 before any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityFiltersBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 45 because the highest slot in use is 44 (view_dummy) and slots start
        // at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private ActivityFiltersBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor's parameter order, and each
        // cast takes a view from a fixed slot: doneFiltersText from bindings[1], filterMainLyt
        // from bindings[0] and title from bindings[12]. If the layout holds a view of another type
        // in a slot, the cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[29]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[30]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[17]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[15]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[25]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[34]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[10]
            , (android.widget.ImageView) bindings[27]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[26]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[31]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[33]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[42]
            , (android.widget.RelativeLayout) bindings[41]
            , (com.minobex.twodegrees.customviews.CustomRadioButton) bindings[43]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[28]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[23]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[35]
            , (com.minobex.twodegrees.customviews.CustomRadioButton) bindings[37]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[32]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[39]
            , (android.widget.RelativeLayout) bindings[38]
            , (com.minobex.twodegrees.customviews.CustomRadioButton) bindings[40]
            , (android.view.View) bindings[44]
            );
        // These twelve views fill slots 0 to 11, the ones mapBindings located through tags.
        // Setting each tag to null removes that binding marker from the view.
        this.degreesConnectedLyt.setTag(null);
        this.doneFiltersText.setTag(null);
        this.fav.setTag(null);
        this.favOn.setTag(null);
        this.favoffLayout.setTag(null);
        this.favonLayout.setTag(null);
        this.filterMainLyt.setTag(null);
        this.genderLayout.setTag(null);
        this.sortByDistanceFriendsRl.setTag(null);
        this.sortByDistanceNameRl.setTag(null);
        this.sortByDistanceParentRl.setTag(null);
        this.sortByFavRl.setTag(null);
        // Ties root to this binding so that DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Sets 0x2 so that the first binding pass installs listeners even if no handler was ever
        // set. In that case every listener is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any pending 0x1. That is harmless, because 0x2
                // also falls inside the 0x3 mask that executeBindings tests, so all listeners are
                // reapplied anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any invalidateAll or setClickHandler call until executeBindings
            // resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one handled. A null value is accepted, while an object that is
        // not a FiltersActivity throws ClassCastException in the cast. Any other id returns false,
        // so the caller can tell the variable does not belong to this binding.
        if (1 == variableId) {
            setClickHandler((com.minobex.twodegrees.app.twodegreefriends.FiltersActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable FiltersActivity ClickHandler) {
        // The field is written before the dirty bit is set, so the pass scheduled below reads the
        // new handler.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of bindable property 1. requestRebind then schedules executeBindings
        // for later; it does not run the pass in this call.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed to super is 0), so no
        // field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step. A setClickHandler call that arrives
        // while listeners are being applied sets its bit again and schedules another pass, so the
        // change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // clickHandler
        com.minobex.twodegrees.app.twodegreefriends.FiltersActivity clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler.onDoneClickListener
        android.view.View.OnClickListener clickHandlerOnDoneClickListener = null;
        // clickHandler.onFavClickListener
        android.view.View.OnClickListener clickHandlerOnFavClickListener = null;
        // clickHandler.onNameViewClickListener
        android.view.View.OnClickListener clickHandlerOnNameViewClickListener = null;
        // clickHandler.onFavOffClickListener
        android.view.View.OnClickListener clickHandlerOnFavOffClickListener = null;
        // clickHandler.onGenderClickListener
        android.view.View.OnClickListener clickHandlerOnGenderClickListener = null;
        // clickHandler.onFriendsViewClickListener
        android.view.View.OnClickListener clickHandlerOnFriendsViewClickListener = null;
        // clickHandler.onFavrtClickListener
        android.view.View.OnClickListener clickHandlerOnFavrtClickListener = null;
        // clickHandler.onDistanceViewClickListener
        android.view.View.OnClickListener clickHandlerOnDistanceViewClickListener = null;
        // clickHandler.onDegreeConnectedClickListener
        android.view.View.OnClickListener clickHandlerOnDegreeConnectedClickListener = null;
        // clickHandler.onFavOnClickListener
        android.view.View.OnClickListener clickHandlerOnFavOnClickListener = null;

        // When the handler is null, every local stays null, and the block below removes the
        // listeners from all eleven views.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandlerOnDoneClickListener = clickHandler.onDoneClickListener;
            clickHandlerOnFavClickListener = clickHandler.onFavClickListener;
            clickHandlerOnNameViewClickListener = clickHandler.onNameViewClickListener;
            clickHandlerOnFavOffClickListener = clickHandler.onFavOffClickListener;
            clickHandlerOnGenderClickListener = clickHandler.onGenderClickListener;
            clickHandlerOnFriendsViewClickListener = clickHandler.onFriendsViewClickListener;
            clickHandlerOnFavrtClickListener = clickHandler.onFavrtClickListener;
            clickHandlerOnDistanceViewClickListener = clickHandler.onDistanceViewClickListener;
            clickHandlerOnDegreeConnectedClickListener = clickHandler.onDegreeConnectedClickListener;
            clickHandlerOnFavOnClickListener = clickHandler.onFavOnClickListener;
        }

        // The 0x3 mask covers both bits. After setClickHandler alone, dirtyFlags is 0x1 and 0x1 &
        // 0x3 = 1, so the listeners are rewired. After construction, dirtyFlags is 0x2, which also
        // passes. A pass with no bits set leaves the views untouched.
        if ((dirtyFlags & 0x3L) != 0) {
                this.degreesConnectedLyt.setOnClickListener(clickHandlerOnDegreeConnectedClickListener);
                this.doneFiltersText.setOnClickListener(clickHandlerOnDoneClickListener);
                this.fav.setOnClickListener(clickHandlerOnFavClickListener);
                // favOn and favonLayout both receive onFavOnClickListener, so clicking either view
                // runs the same listener.
                this.favOn.setOnClickListener(clickHandlerOnFavOnClickListener);
                this.favoffLayout.setOnClickListener(clickHandlerOnFavOffClickListener);
                this.favonLayout.setOnClickListener(clickHandlerOnFavOnClickListener);
                this.genderLayout.setOnClickListener(clickHandlerOnGenderClickListener);
                this.sortByDistanceFriendsRl.setOnClickListener(clickHandlerOnFriendsViewClickListener);
                this.sortByDistanceNameRl.setOnClickListener(clickHandlerOnNameViewClickListener);
                this.sortByDistanceParentRl.setOnClickListener(clickHandlerOnDistanceViewClickListener);
                this.sortByFavRl.setOnClickListener(clickHandlerOnFavrtClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
