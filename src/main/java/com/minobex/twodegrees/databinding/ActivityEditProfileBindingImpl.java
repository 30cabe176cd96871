/*
 * Concrete binding for the edit-profile layout. mapBindings fills a 24-slot array from the
 * inflated tree using sViewsWithIds, and the private constructor casts those slots into the
 * superclass fields. The layout has no variables and no observed fields, so the only state is
 * mDirtyFlags, which invalidateAll sets, hasPendingBindings reads and executeBindings clears.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.minobex.twodegrees.R;

public class ActivityEditProfileBindingImpl extends ActivityEditProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings; slot 0 is the root, so ids take slots 1 to 23. For
     * example, R.id.et_password is put at 14, and bindings[14] is cast to CustomEditText and
     * passed as etPassword.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.editLayout, 2);
        sViewsWithIds.put(R.id.name_title, 3);
        sViewsWithIds.put(R.id.et_full_name, 4);
        sViewsWithIds.put(R.id.last_name_title, 5);
        sViewsWithIds.put(R.id.et_last_name, 6);
        sViewsWithIds.put(R.id.email_title, 7);
        sViewsWithIds.put(R.id.et_mail_id, 8);
        sViewsWithIds.put(R.id.phone_number_title, 9);
        sViewsWithIds.put(R.id.phone_number_layout, 10);
        sViewsWithIds.put(R.id.country_code_tv, 11);
        sViewsWithIds.put(R.id.et_phone_number, 12);
        sViewsWithIds.put(R.id.password_title, 13);
        sViewsWithIds.put(R.id.et_password, 14);
        sViewsWithIds.put(R.id.zipcode_title, 15);
        sViewsWithIds.put(R.id.et_zipcode, 16);
        sViewsWithIds.put(R.id.gender_layout, 17);
        sViewsWithIds.put(R.id.gender_title, 18);
        sViewsWithIds.put(R.id.genderSpinner, 19);
        sViewsWithIds.put(R.id.entrepreneur_checkbox, 20);
        sViewsWithIds.put(R.id.investor_checkbox, 21);
        sViewsWithIds.put(R.id.savebutton, 22);
        sViewsWithIds.put(R.id.empty_view, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts with every bit set, so the binding reads as pending even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditProfileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: the root at 0 plus the 23 ids above. An id placed at slot 24 needs this length
        // raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityEditProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, header
        // comes from slot 1 but is the fifteenth view passed. The 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.minobex.twodegrees.customviews.CustomCheckBox) bindings[20]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[8]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[14]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[12]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.Spinner) bindings[19]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[18]
            , (android.view.View) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomCheckBox) bindings[21]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[9]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[22]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[15]
            );
        // The root is kept here because slot 0 is not among the views given to the superclass.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings read on the root; setRootTag then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this layout, so the argument is ignored and true is returned
        // for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock invalidateAll uses. No view is written,
        // so this pass only clears the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
