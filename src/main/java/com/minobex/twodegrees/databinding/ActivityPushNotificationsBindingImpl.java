/*
 * Binds the push-notification settings layout. One pass over the inflated tree collects the root
 * and sixteen id-marked views. The private constructor then casts them into the parent class's
 * typed fields. There are no variables or observable fields, so invalidateAll, executeBindings and
 * onFieldChange only set, read and clear the single dirty flag under the object's lock.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minobex.twodegrees.R;

public class ActivityPushNotificationsBindingImpl extends ActivityPushNotificationsBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is kept for the
        // root, so these run 1 to 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.header_message_textView, 2);
        sViewsWithIds.put(R.id.pushNotifyOnOff, 3);
        sViewsWithIds.put(R.id.rightarrow, 4);
        sViewsWithIds.put(R.id.notifStatusText, 5);
        sViewsWithIds.put(R.id.onofflayout, 6);
        sViewsWithIds.put(R.id.onLayout, 7);
        sViewsWithIds.put(R.id.onImageView, 8);
        sViewsWithIds.put(R.id.offLayout, 9);
        sViewsWithIds.put(R.id.offImageView, 10);
        sViewsWithIds.put(R.id.seekbarParentLayout, 11);
        sViewsWithIds.put(R.id.radius_seek_bar, 12);
        sViewsWithIds.put(R.id.milesText, 13);
        sViewsWithIds.put(R.id.mf_seek_bar, 14);
        sViewsWithIds.put(R.id.mfText, 15);
        sViewsWithIds.put(R.id.notifyingyoutext, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPushNotificationsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots hold the root plus the sixteen ids. For example, the radius_seek_bar
        // view lands in bindings[12] and becomes the SeekBar argument below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityPushNotificationsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[2]
            , (android.widget.SeekBar) bindings[14]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[15]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[13]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.SeekBar) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            );
        // The root is not one of the parent's fields, so it is held here. Its tag is cleared after
        // mapping, and setRootTag then links this binding to it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // No variables are held, so any id is accepted, the value is dropped and true is returned.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the same lock as invalidateAll means a concurrent
            // invalidate is either consumed here or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Nothing is observed, so every change is reported as not handled and never triggers a
        // rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
