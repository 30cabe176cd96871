/*
 * Concrete binding for activity_check_in_history that resolves seven views in one pass over the
 * inflated tree, passes six to the superclass and keeps the root in a private field. With no
 * variables or observed fields, invalidateAll only sets one dirty bit and requests a rebind, and
 * executeBindings clears that bit under the instance lock without changing any view.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityCheckInHistoryBindingImpl extends ActivityCheckInHistoryBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 1 through 6 and slot 0 is the root, so mapBindings below sizes its array
        // at 7.
        sViewsWithIds.put(com.minobex.twodegrees.R.id.toolbarLayout, 1);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.header_left_tv, 2);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.check_in_history_title, 3);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.check_in_history_search_view, 4);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.check_in_history_list_view, 5);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.empty_list_view, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * -1L keeps the binding pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityCheckInHistoryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCheckInHistoryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the superclass's parameter order; for example, checkInHistoryListView
        // is slot 5 and toolbarLayout is slot 1, as in the static block.
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.utils.LoadMoreListView) bindings[5]
            , (android.widget.SearchView) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Slot 0 is the root RelativeLayout. Its tag is cleared and setRootTag records this
        // binding on it before the first rebind is requested.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so true is returned for any id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the same lock as invalidateAll; no view is changed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
