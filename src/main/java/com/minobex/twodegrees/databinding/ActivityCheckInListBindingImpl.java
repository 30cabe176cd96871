/*
 * Concrete binding for activity_check_in_list that resolves eighteen views in a single walk of the
 * inflated tree. It passes seventeen to the superclass by slot and keeps the root privately. With
 * no variables or observed fields, invalidateAll sets one dirty bit and requests a rebind, and
 * executeBindings clears it under the instance lock without changing any view.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

public class ActivityCheckInListBindingImpl extends ActivityCheckInListBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 1 through 17 and slot 0 is the root, so mapBindings below sizes its array
        // at 18.
        sViewsWithIds.put(com.minobex.twodegrees.R.id.header, 1);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.header_left_tv, 2);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.select_a_place_title, 3);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.location_search_view, 4);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.check_in_list_view, 5);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.location_pick_layout, 6);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.selected_location_textView, 7);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.selected_location_address_textView, 8);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.start_hangout_layout, 9);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.start_hangout_checkBox, 10);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.hangout_options_layout, 11);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.from_time_textView, 12);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.to_textView, 13);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.to_time_textView, 14);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.enter_more_details_textView, 15);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.share_to_facebook_textView, 16);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.check_in_button, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * -1L keeps hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityCheckInListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings puts the root in slot 0 and each listed id's view in its mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityCheckInListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass's parameter order, not slot order; for example,
        // checkInButton, the first parameter, comes from slot 17, and checkInListView comes from
        // slot 5.
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[17]
            , (ListView) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[15]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.SearchView) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[8]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[7]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[16]
            , (com.minobex.twodegrees.customviews.CustomCheckBox) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[13]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[14]
            );
        // Slot 0 is the root RelativeLayout. Its tag is cleared and setRootTag records this
        // binding on it, then invalidateAll schedules the first executeBindings.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value, including the initial -1L, means the flags have not been cleared
            // since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so true is returned for any id and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags under the lock shared with invalidateAll; no view is
        // updated afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
