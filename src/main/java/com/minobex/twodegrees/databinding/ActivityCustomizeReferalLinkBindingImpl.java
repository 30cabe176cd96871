/*
 * Creates the concrete binding for the customize-referral-link layout. A static table gives each
 * view id a slot index, mapBindings fills a ten-slot array from the inflated tree, and the private
 * constructor hands the cast views to the abstract parent. The root RelativeLayout sits in slot 0
 * and has no field in the parent, so it is held in mboundView0. With no variables or expressions,
 * the dirty-flag methods only record whether a rebind is pending.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.minobex.twodegrees.R;

public class ActivityCustomizeReferalLinkBindingImpl extends ActivityCustomizeReferalLinkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to indexes 1 through 9. Index 0 is left for the root, which mapBindings places
        // there itself.
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.top_image, 2);
        sViewsWithIds.put(R.id.link_linear_layout, 3);
        sViewsWithIds.put(R.id.current_referral_link_textView, 4);
        sViewsWithIds.put(R.id.link_layout, 5);
        sViewsWithIds.put(R.id.referral_link_textView, 6);
        sViewsWithIds.put(R.id.new_link_editText, 7);
        sViewsWithIds.put(R.id.link_error_textView, 8);
        sViewsWithIds.put(R.id.savebutton, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityCustomizeReferalLinkBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 covers indexes 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCustomizeReferalLinkBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's alphabetical parameter order, so bindings[4] goes first as
        // currentReferralLinkTextView.
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
            , (android.view.View) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[7]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[9]
            , (android.widget.ImageView) bindings[2]
            );
        // Slot 0 is the root, so this is the same view as root.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings read on the root.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 0 under the lock that executeBindings also takes.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings resets the flags.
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
        // No observable fields are tracked, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step, so a rebind requested meanwhile sets the
        // flag again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
