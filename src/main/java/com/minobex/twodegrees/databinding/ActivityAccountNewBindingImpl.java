/*
 * Fills the account-screen binding from an inflated view tree and runs a binding cycle that only
 * resets its dirty flags. mapBindings walks the root and puts each view whose id is in the static
 * table into its numbered slot. The private constructor then casts the slots into the superclass
 * fields in parameter order and calls invalidateAll. That sets one dirty bit and requests a
 * rebind. executeBindings clears the bit, so no views are updated after inflation.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.minobex.twodegrees.R;

public class ActivityAccountNewBindingImpl extends ActivityAccountNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 37 cover every identified view; slot 0 is left for the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.accountTitle, 2);
        sViewsWithIds.put(R.id.nameLayout, 3);
        sViewsWithIds.put(R.id.nameTextView, 4);
        sViewsWithIds.put(R.id.emailLayout, 5);
        sViewsWithIds.put(R.id.emailTextView, 6);
        sViewsWithIds.put(R.id.emailVerify, 7);
        sViewsWithIds.put(R.id.numberLayout, 8);
        sViewsWithIds.put(R.id.numberTextView, 9);
        sViewsWithIds.put(R.id.phoneVerify, 10);
        sViewsWithIds.put(R.id.passwordLayout, 11);
        sViewsWithIds.put(R.id.passwordTextView, 12);
        sViewsWithIds.put(R.id.editDetailsLayout, 13);
        sViewsWithIds.put(R.id.sync_tv, 14);
        sViewsWithIds.put(R.id.phoneContactsLayout, 15);
        sViewsWithIds.put(R.id.contacts_sync, 16);
        sViewsWithIds.put(R.id.contacts_sync_caution, 17);
        sViewsWithIds.put(R.id.syncedPhoneTextView, 18);
        sViewsWithIds.put(R.id.facebookContactsLayout, 19);
        // Example trace: R.id.fb_sync maps to slot 20, the constructor casts bindings[20] to
        // ImageView, and that reaches the fbSync parameter.
        sViewsWithIds.put(R.id.fb_sync, 20);
        sViewsWithIds.put(R.id.fb_sync_caution, 21);
        sViewsWithIds.put(R.id.fbSyncedTextView, 22);
        sViewsWithIds.put(R.id.share_location_layout, 23);
        sViewsWithIds.put(R.id.settings_show_location, 24);
        sViewsWithIds.put(R.id.shareLocationImageview, 25);
        sViewsWithIds.put(R.id.appr_location_layout, 26);
        sViewsWithIds.put(R.id.settings_show_appr_location, 27);
        sViewsWithIds.put(R.id.shareApprLocationImageview, 28);
        sViewsWithIds.put(R.id.hide_location_layout, 29);
        sViewsWithIds.put(R.id.settings_hide_location, 30);
        sViewsWithIds.put(R.id.settings_hide_location_time, 31);
        sViewsWithIds.put(R.id.hideLocationImageview, 32);
        sViewsWithIds.put(R.id.pushNotificationsLayout, 33);
        sViewsWithIds.put(R.id.notif_onoff_text, 34);
        sViewsWithIds.put(R.id.hidden_chats_textView, 35);
        sViewsWithIds.put(R.id.logoutLayout, 36);
        sViewsWithIds.put(R.id.view_dummy, 37);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Every bit is set initially, but the constructor's invalidateAll lowers it to 0x1 before any
     * pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAccountNewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the array length: slot 0 for the root plus slots 1 to 37 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityAccountNewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match both the slot's view type and the parent parameter at that
        // position. For example, bindings[26] is apprLocationLayout, the second parameter, and a
        // mismatch fails with a ClassCastException when the binding is constructed.
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[22]
            , (android.view.View) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[35]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[34]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[33]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[30]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[31]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[27]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[24]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[14]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[18]
            , (android.view.View) bindings[37]
            );
        // The root is kept in its own field and its tag is cleared, so it carries no binding tag
        // after mapping.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root view so that later bind calls on that root can return it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because the binding tracks no variables or observable fields.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; after executeBindings clears the flags, this
            // returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id and stores nothing; there are no variable fields to hold it.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so no field change is ever reported as handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and zeroes them under the lock shared with invalidateAll. No view is
        // updated afterwards, so the copy is not read.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
