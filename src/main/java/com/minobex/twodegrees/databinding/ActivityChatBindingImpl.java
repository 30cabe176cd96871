/*
 * Concrete binding for activity_chat that walks the inflated tree once at construction, collects
 * 19 views into an array by slot and hands 19 of them to ActivityChatBinding's fields, the root
 * included. The layout has no variables or observable fields, so the rebind cycle is pure
 * bookkeeping: invalidateAll sets a single dirty bit and requests a rebind, and executeBindings
 * later clears the flags without touching any view. Every read and write of mDirtyFlags happens
 * under the instance lock.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityChatBindingImpl extends ActivityChatBinding  {

    /**
     * Null because the layout has no included layouts that need their own bindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Ids fill slots 1 through 18 and slot 0
     * is reserved for the root, which is why mapBindings is asked for 19 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.minobex.twodegrees.R.id.top, 1);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.login_header_back_iv, 2);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.chat_settings_block, 3);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.logo_parent_rl, 4);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.chat_user_name, 5);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.chat_user_mutual_friends, 6);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.chat_type_msg_rl, 7);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.image_upload_button, 8);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.embedded_text_editor, 9);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.send_button, 10);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.chat_list_parent_rl, 11);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.chat_list, 12);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.image_picker_parent_rl, 13);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.top_line_1, 14);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.choose_existing_title_tv, 15);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.middle_line, 16);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.take_picture_title_tv, 17);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.last_line, 18);
    }

    /**
     * Starts as -1L, with all 64 bits set, so the binding reports pending work until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityChatBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 19-element Object array: slot 0 holds the root, and each view
        // whose id appears in sViewsWithIds lands in its mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityChatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the superclass's declared type in its parameter order. For example,
        // chatList comes from slot 12 and top from slot 1, matching the static block, so a change
        // to either table needs the same change to the other.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[12]
            , (com.dinuscxj.refresh.RecyclerRefreshLayout) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[15]
            , (android.widget.EditText) bindings[9]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[16]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[10]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[14]
            );
        // The root is exposed as activityRoot. Its tag is cleared, setRootTag then records this
        // binding on the root so it can be found from the view later, and invalidateAll schedules
        // the first executeBindings.
        this.activityRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly bit 0, the only flag this binding uses; requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1L, means executeBindings has not run
            // since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags under the lock, so a concurrent invalidateAll either
        // lands before the snapshot or schedules a later pass; no view is updated afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
