/*
 * Concrete binding for activity_sync_contacts_new. It collects the layout's views into an array
 * once, forwards them to the abstract parent, and keeps a dirty-flag word that the data binding
 * framework checks. mapBindings walks the view tree and uses sViewsWithIds to put each id'd view
 * into a fixed slot. Slot 0 is the root RelativeLayout and slots 1 to 16 are the views with ids,
 * which gives an array size of 17. The constructor sets the dirty flag and requests a rebind.
 * executeBindings reads and clears the flags under the same lock that invalidateAll and
 * hasPendingBindings use.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivitySyncContactsNewBindingImpl extends ActivitySyncContactsNewBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must be unique and lower than 17, the size passed to mapBindings. For
        // example, header goes into bindings[1], which the private constructor casts to View.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.minobex.twodegrees.R.id.header, 1);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.sync_contacts_title, 2);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.phone_sync_layout, 3);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.contacts_sync, 4);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.contacts_sync_caution, 5);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.contacts_last_sync, 6);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.contacts_resync, 7);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.facebook_sync_layout, 8);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.fb_sync, 9);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.fb_sync_caution, 10);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.fb_last_sync, 11);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.fb_resync, 12);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.connect_facebook_desc, 13);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.syncingProgressText, 14);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.why_do_i_need_sync_fb, 15);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.no_thanks, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivitySyncContactsNewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor, so the parent's final fields can be
        // filled from its result in one super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivitySyncContactsNewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. bindings[13] is
        // connect_facebook_desc, bindings[6] is contacts_last_sync, and bindings[1] is header, so
        // each cast must match the slot assigned in the static block. A localFieldCount of 0 means
        // no observable fields are registered.
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[13]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[11]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[2]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[14]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[15]
            );
        // The root has no entry in sViewsWithIds and always takes slot 0. It is kept in a private
        // field and not exposed through the parent.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, so it can be found from that view
        // later, for example by DataBindingUtil.getBinding.
        setRootTag(root);
        // Sets bit 0, so hasPendingBindings reports true until the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this object's lock, which keeps it consistent
        // with executeBindings and hasPendingBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending. After invalidateAll the value is 0x1 until
            // executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and stores nothing. No field in this class holds a bound
        // variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 0 there are no local field ids to match. Returning false asks for
        // no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the clear happen together under the lock. A concurrent invalidateAll
            // therefore either lands before the read or sets fresh bits afterwards, and
            // hasPendingBindings then turns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
