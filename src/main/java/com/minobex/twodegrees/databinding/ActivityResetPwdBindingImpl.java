/*
 * Binds the reset-password layout. mapBindings walks the inflated tree once, placing the root and
 * eleven id-marked views into a twelve-slot array. The private constructor then casts each slot
 * into the parent's typed fields. Rebinding state is one dirty flag guarded by the object's lock.
 * With no variables or observable fields, executeBindings only clears it.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minobex.twodegrees.R;

public class ActivityResetPwdBindingImpl extends ActivityResetPwdBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 1 to 11 as listed; slot 0 is the root RelativeLayout, kept in
        // mboundView0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.reset_pwd_title_tv, 2);
        sViewsWithIds.put(R.id.reset_pwd_title_desc, 3);
        sViewsWithIds.put(R.id.center_parent, 4);
        sViewsWithIds.put(R.id.email_title, 5);
        sViewsWithIds.put(R.id.et_mail_id, 6);
        sViewsWithIds.put(R.id.or, 7);
        sViewsWithIds.put(R.id.phone_title, 8);
        sViewsWithIds.put(R.id.country_code_tv, 9);
        sViewsWithIds.put(R.id.et_phone_number, 10);
        sViewsWithIds.put(R.id.get_new_password_button, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityResetPwdBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots hold the root plus eleven ids. For example, et_phone_number goes to
        // bindings[10] and is passed as the etPhoneNumber argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityResetPwdBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[9]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[10]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[11]
            , (android.view.View) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[7]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[8]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[2]
            );
        // The root is not among the parent's fields, so it is kept here. Its tag is cleared after
        // mapping so setRootTag can link this binding to it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding pending so that the first executeBindings pass runs.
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
            // Any nonzero bit means a rebind is outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist: the value is discarded and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
