/*
 * Implements the binding for activity_addordelete_education by mapping ten view ids to array slots
 * 1 to 10 and letting mapBindings collect the matching views from the inflated tree, with the root
 * RelativeLayout in slot 0. The private constructor casts each slot to its widget type, hands the
 * views to the parent and then marks everything dirty. Pending work is tracked in one long guarded
 * by this instance's lock; because the layout binds no variables or observables, executeBindings
 * just consumes the flags.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityAddordeleteEducationBindingImpl extends ActivityAddordeleteEducationBinding  {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers are what the private constructor indexes: for example,
        // edu_name_editText is slot 8 and becomes eduNameEditText, while slot 6 becomes
        // eduCityEditText.
        sViewsWithIds.put(com.minobex.twodegrees.R.id.header, 1);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.searchlayout, 2);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.edu_type_textview, 3);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.eduTypeSpinner, 4);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.edu_city_textview, 5);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.edu_city_editText, 6);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.edu_name_textview, 7);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.edu_name_editText, 8);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.savebutton, 9);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.deleteeduText, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityAddordeleteEducationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 11 covers slot 0 for the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAddordeleteEducationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[10]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[8]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[7]
            , (android.widget.Spinner) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
            , (android.view.View) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view after the bound root's own tag was cleared.
        setRootTag(root);
        // Sets the dirty flag and calls requestRebind, so one binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means invalidateAll ran since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so every id and value is ignored and true is returned.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
