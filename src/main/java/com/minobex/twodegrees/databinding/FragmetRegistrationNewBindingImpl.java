/*
 * Builds the FragmetRegistrationNewBinding for an inflated registration layout. The public
 * constructor has mapBindings collect the root and 29 views with ids into a 30-slot array. The
 * private constructor casts those slots in the base constructor's parameter order, clears the root
 * tag, registers itself as the root's tag and calls invalidateAll. mDirtyFlags, read and written
 * under synchronized(this), is the only mutable state: invalidateAll sets it and requests a
 * rebind, executeBindings clears it and hasPendingBindings reports whether it is nonzero.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;

public class FragmetRegistrationNewBindingImpl extends FragmetRegistrationNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 29, and slot 0 is the root RelativeLayout, which has no entry here.
        // Adding a view with an id means a new slot number, raising the 30 passed to mapBindings,
        // and a matching cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarLayout, 1);
        sViewsWithIds.put(R.id.cancelImageView, 2);
        sViewsWithIds.put(R.id.detailsLayout, 3);
        sViewsWithIds.put(R.id.nameDetailsLayout, 4);
        sViewsWithIds.put(R.id.first_name_selection_imageView, 5);
        sViewsWithIds.put(R.id.et_first_name, 6);
        sViewsWithIds.put(R.id.last_name_selection_imageView, 7);
        sViewsWithIds.put(R.id.et_last_name, 8);
        sViewsWithIds.put(R.id.country_code_tv, 9);
        sViewsWithIds.put(R.id.phone_number_selection_imageView, 10);
        sViewsWithIds.put(R.id.et_phone_number, 11);
        sViewsWithIds.put(R.id.gender_layout, 12);
        sViewsWithIds.put(R.id.gender_title, 13);
        sViewsWithIds.put(R.id.genderSpinner, 14);
        sViewsWithIds.put(R.id.entrepreneur_checkbox, 15);
        sViewsWithIds.put(R.id.investor_checkbox, 16);
        sViewsWithIds.put(R.id.nextButton, 17);
        sViewsWithIds.put(R.id.mailDetailsLayout, 18);
        sViewsWithIds.put(R.id.email_selection_imageView, 19);
        sViewsWithIds.put(R.id.et_mail_id, 20);
        sViewsWithIds.put(R.id.password_selection_imageView, 21);
        sViewsWithIds.put(R.id.et_password, 22);
        sViewsWithIds.put(R.id.password_view_imageView, 23);
        sViewsWithIds.put(R.id.createAccountButton, 24);
        sViewsWithIds.put(R.id.zipCodeDetailsLayout, 25);
        sViewsWithIds.put(R.id.zip_selection_imageView, 26);
        sViewsWithIds.put(R.id.et_zipcode, 27);
        sViewsWithIds.put(R.id.submitButton, 28);
        sViewsWithIds.put(R.id.dotsLayout, 29);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmetRegistrationNewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmetRegistrationNewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's alphabetical parameter order, not in slot
        // order. For example, slot 2 (cancelImageView) comes first and slot 29 (dotsLayout) fifth.
        // Several arguments share a type, so a misplaced index still compiles but binds the wrong
        // view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[9]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[24]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.ImageView) bindings[19]
            , (com.minobex.twodegrees.customviews.CustomCheckBox) bindings[15]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[8]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[20]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[22]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[11]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[27]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.Spinner) bindings[14]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[13]
            , (com.minobex.twodegrees.customviews.CustomCheckBox) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[17]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[10]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[28]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[26]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings. setRootTag then stores this binding
        // on root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with one bit. Here the value only matters
                // as zero or nonzero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings, since those two are the only
            // writers after the field initializer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was given 0 observable fields, so no id is handled here and the
        // result is always false.
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step. An invalidateAll that races with this
        // call either lands before the reset or leaves the flag set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
