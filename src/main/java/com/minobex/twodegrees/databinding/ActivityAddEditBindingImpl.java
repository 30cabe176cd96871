/*
 * Supplies the concrete binding for activity_add_edit. A static table gives each view id a slot,
 * mapBindings fills an array of those slots from the inflated tree, and the private constructor
 * casts the slots into the parent's fields, with slot 0 holding the root RelativeLayout. A single
 * long of dirty flags, read and written under this object's lock, records whether a rebind is
 * pending. The layout has no variables, so executeBindings only clears the flags and updates no
 * view.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

public class ActivityAddEditBindingImpl extends ActivityAddEditBinding  {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 1 because slot 0 is reserved for the root; the highest slot, 10, must
        // stay below the array size 11 passed to mapBindings.
        sViewsWithIds.put(com.minobex.twodegrees.R.id.header, 1);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.searchlayout, 2);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.name_title, 3);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.orgTypeSpinner, 4);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.email_title, 5);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.et_org_name, 6);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.savebutton, 7);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.deleteOrgText, 8);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.orgListView, 9);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.noOrganizationsFound, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityAddEditBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is the root slot plus the ten ids mapped above, so adding an id to the
        // table also requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAddEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[8]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[6]
            , (android.view.View) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[10]
            , (ListView) bindings[9]
            , (android.widget.Spinner) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The bound root's tag is cleared, then setRootTag stores this binding on the root so
        // later lookups on that view return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is in use, so 0x1L marks everything dirty; during construction this
                // also replaces the field's initial all-ones value.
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
            // Copying and zeroing under the lock means an invalidateAll that arrives afterwards
            // sets the flag again and schedules a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
