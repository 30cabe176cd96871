/*
 * Concrete binding for the Facebook-connect layout, which has no variables or expressions.
 * mapBindings fills an 11-slot Object array in one pass. It holds the root, an inner
 * RelativeLayout kept privately, and the nine id views placed by sViewsWithIds. The private
 * constructor casts those entries into the parent's fields. mDirtyFlags, guarded by this object's
 * lock, marks a pending rebind that executeBindings clears without updating any view.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minobex.twodegrees.R;

public class ActivityConnectFacebookBindingImpl extends ActivityConnectFacebookBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id views start at slot 2 because slots 0 and 1 hold the root and the inner RelativeLayout,
     * neither of which is listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.top_image, 3);
        sViewsWithIds.put(R.id.sync_contacts_title, 4);
        sViewsWithIds.put(R.id.fb_icon, 5);
        sViewsWithIds.put(R.id.connect_facebook_desc, 6);
        sViewsWithIds.put(R.id.sync_fb_friends_button, 7);
        sViewsWithIds.put(R.id.syncingProgressText, 8);
        sViewsWithIds.put(R.id.why_do_i_need_sync_fb, 9);
        sViewsWithIds.put(R.id.no_thanks, 10);
    }
    /**
     * Every bit set, so hasPendingBindings is true before the first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityConnectFacebookBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: root at 0, inner layout at 1, and nine id views at 2 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityConnectFacebookBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Several arguments are CustomTextViews, so only the indexes keep them apart. For example,
        // R.id.no_thanks maps to 10 and is passed fourth as bindings[10].
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[2]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[10]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[7]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Both bound layouts have their tags cleared before setRootTag records this binding on
        // root.
        this.mboundView0.setTag(null);
        // Held even though no field exposes it; it is the unnamed RelativeLayout captured at index
        // 1.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock orders this write against executeBindings, and requestRebind then
                // schedules that pass.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags together, so an invalidation after this point stays pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
