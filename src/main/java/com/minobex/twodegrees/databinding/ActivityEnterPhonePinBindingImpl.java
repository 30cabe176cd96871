/*
 * Fills the phone-PIN binding's view fields from an inflated view tree. A static table gives each
 * view id an array index, and mapBindings walks the root to fill a 16-slot array. The private
 * constructor then casts each slot into the matching superclass field. There are no variables or
 * observables here, so setVariable stores nothing and onFieldChange never asks for a rebind.
 * invalidateAll sets a dirty bit and requests a rebind. executeBindings clears that bit, and after
 * that hasPendingBindings reports false.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minobex.twodegrees.R;

public class ActivityEnterPhonePinBindingImpl extends ActivityEnterPhonePinBinding  {

    /**
     * This is null because no included layouts are given to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are R.id values and values are slots in the bindings array. Slots 1 to 15 are
        // listed here, and slot 0 is left for the root view, which gives the 16 slots asked for
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.enter_phone_pin_title, 2);
        sViewsWithIds.put(R.id.verification_code, 3);
        sViewsWithIds.put(R.id.user_phone_number_tv, 4);
        sViewsWithIds.put(R.id.enter_it_here, 5);
        sViewsWithIds.put(R.id.phone_pin_parent_ll, 6);
        sViewsWithIds.put(R.id.enter_six_digit_phone_edit_text_one, 7);
        sViewsWithIds.put(R.id.enter_six_digit_phone_edit_text_two, 8);
        sViewsWithIds.put(R.id.enter_six_digit_phone_edit_text_three, 9);
        sViewsWithIds.put(R.id.enter_six_digit_phone_edit_text_four, 10);
        sViewsWithIds.put(R.id.enter_six_digit_phone_edit_text_five, 11);
        sViewsWithIds.put(R.id.enter_six_digit_phone_edit_text_six, 12);
        sViewsWithIds.put(R.id.resend_verification_code, 13);
        sViewsWithIds.put(R.id.change_number, 14);
        sViewsWithIds.put(R.id.continue_signup_button, 15);
    }

    public ActivityEnterPhonePinBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 16 must equal the highest index in sViewsWithIds plus one. Otherwise a
        // mapped view would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityEnterPhonePinBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout for that slot. For example,
        // bindings[14] is change_number from the table and is cast to CustomTextView. The 0 means
        // no observable slots are reserved.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[14]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[15]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[2]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[11]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[10]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[7]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[12]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[9]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[8]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[13]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
            );
        // Removes the tag from the root view before setRootTag puts this binding on root, so
        // DataBindingUtil can get the binding back from that view.
        this.activityRoot.setTag(null);
        setRootTag(root);
        // Starts with everything marked dirty, which sets up the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because this binding tracks only one dirty state.
                mDirtyFlags = 0x1L;
        }
        // requestRebind runs after the lock is released, so the lock is not held while the rebind
        // is scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind has been requested but has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This accepts every variableId and reports success without storing anything, because the
        // binding has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means changes to an observed field never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the same lock that invalidateAll uses, so a request
        // made at the same moment is not lost halfway through an update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
