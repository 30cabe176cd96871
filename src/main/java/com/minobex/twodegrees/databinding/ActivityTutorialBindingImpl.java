/*
 * Concrete binding for activity_tutorial. It collects the layout's views into a nine-slot array
 * and forwards them to the parent. sViewsWithIds gives slots 1 to 8 to the views with ids, and
 * slot 0 is the root. Here the root is also exposed as the parent's rootViewHowItWorks field
 * instead of being held privately. invalidateAll sets the dirty flags on construction, and
 * executeBindings clears them under the same lock that hasPendingBindings reads.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityTutorialBindingImpl extends ActivityTutorialBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Eight id'd views in slots 1 to 8 plus the root in slot 0 give the array size of 9 passed
        // to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.minobex.twodegrees.R.id.header, 1);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.getStartedDone, 2);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.videoViewLayout, 3);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.videoView, 4);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.dummy_layout, 5);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.tutorial_play_imageView, 6);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.getStartedButton, 7);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.replayButton, 8);
    }

    public ActivityTutorialBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityTutorialBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order. Slot 5 is dummy_layout, slot 7 is
        // getStartedButton, and slot 0, the root, becomes rootViewHowItWorks.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.VideoView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // The root is held as rootViewHowItWorks, so its tag is cleared through that field.
        // setRootTag then records this binding on the root view.
        this.rootViewHowItWorks.setTag(null);
        setRootTag(root);
        // Sets bit 0 and requests a rebind, so hasPendingBindings is true from construction until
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
            // True from an invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and stores nothing. No field here holds a bound
        // variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so no id matches and false
        // is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together under the lock keeps a concurrent invalidateAll from
            // being wiped out after the read.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
