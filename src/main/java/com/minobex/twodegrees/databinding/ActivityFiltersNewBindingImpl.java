/*
 * Connects the activity_filters_new views to the single listener the layout uses, the done
 * listener of a FiltersActivityNew. The constructor finds 13 views with mapBindings, passes them
 * to the superclass, clears two binding tags and marks everything dirty. setClickHandler, directly
 * or through setVariable id 1, stores the handler and sets a dirty bit. The next executeBindings
 * pass copies onDoneClickListener onto doneFiltersText. All reads and writes of mDirtyFlags happen
 * under the instance lock.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.FiltersActivityNew;

public class ActivityFiltersNewBindingImpl extends ActivityFiltersNewBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids here fill slots 2 to 12; for example, view_dummy goes to bindings[12]. Slots 0
        // (filterMainLyt) and 1 (doneFiltersText) are missing from the table, so those two views
        // are found by their binding tags.
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.distance_seek_bar, 3);
        sViewsWithIds.put(R.id.settings_dot_animation_iv, 4);
        sViewsWithIds.put(R.id.distance_value_tv, 5);
        sViewsWithIds.put(R.id.radio_group_connections, 6);
        sViewsWithIds.put(R.id.rb_all_connections, 7);
        sViewsWithIds.put(R.id.rb_one_degree_connections, 8);
        sViewsWithIds.put(R.id.rb_two_degree_connections, 9);
        sViewsWithIds.put(R.id.cb_favorites_filter, 10);
        sViewsWithIds.put(R.id.cb_engaged_filter, 11);
        sViewsWithIds.put(R.id.view_dummy, 12);
    }

    /**
     * Bit 0x1 means the handler changed and bit 0x2 means a full rebind. The initial -1 is
     * replaced by 0x2 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityFiltersNewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots are needed because slots 0 to 12 are in use.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityFiltersNewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the superclass constructor; for instance, cbEngagedFilter comes
        // from bindings[11] and cbFavoritesFilter from bindings[10].
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.SeekBar) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[12]
            );
        // Clears the binding tags of the two views taken from slots 0 and 1.
        this.doneFiltersText.setTag(null);
        this.filterMainLyt.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass runs and installs the done listener, which is null if no
        // handler has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting the flags with 0x2 is enough, because 0x2 falls inside the 0x3 mask
                // tested in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any invalidation or handler change until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled. A value that is not a FiltersActivityNew throws
        // ClassCastException, null is accepted, and any other id returns false.
        if (1 == variableId) {
            setClickHandler((com.minobex.twodegrees.app.twodegreefriends.FiltersActivityNew) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable FiltersActivityNew ClickHandler) {
        // The handler is stored before the bit is set, so the scheduled pass reads the new value.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings for later; it does not bind in this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the count passed to super is 0), so this always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a handler set during a pass sets its
        // bit again and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // clickHandler
        com.minobex.twodegrees.app.twodegreefriends.FiltersActivityNew clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler.onDoneClickListener
        android.view.View.OnClickListener clickHandlerOnDoneClickListener = null;

        // A null handler leaves the listener null, which removes any click listener from
        // doneFiltersText.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandlerOnDoneClickListener = clickHandler.onDoneClickListener;
        }

        // Either bit triggers the update: 0x1 & 0x3 = 1 and 0x2 & 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {
                this.doneFiltersText.setOnClickListener(clickHandlerOnDoneClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
