/*
 * Builds the hangout binding by mapping the inflated tree into a 29-slot array. Slot 0 is the root
 * RelativeLayout, and slots 1 to 28 come from the id table in the static block. Each slot is then
 * cast and passed to the base constructor. A single dirty-flag field, guarded by a lock on this
 * binding, records whether a rebind is pending. invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomTextView;

public class ActivityViewHangoutBindingImpl extends ActivityViewHangoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so only views with ids fill slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets its slot number here. For example, R.id.contact_us_layout maps to 14, so
        // bindings[14] becomes contactUsLayout, the first view argument passed below.
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.viewpager_layout, 2);
        sViewsWithIds.put(R.id.featured_images_pager, 3);
        sViewsWithIds.put(R.id.dots_layout, 4);
        sViewsWithIds.put(R.id.name_layout, 5);
        sViewsWithIds.put(R.id.name_linear_layout, 6);
        sViewsWithIds.put(R.id.sponsored_imageView, 7);
        sViewsWithIds.put(R.id.hangout_name_textView, 8);
        sViewsWithIds.put(R.id.i_am_in_button, 9);
        sViewsWithIds.put(R.id.hangout_details_layout, 10);
        sViewsWithIds.put(R.id.redeem_now_textView, 11);
        sViewsWithIds.put(R.id.time_textView, 12);
        sViewsWithIds.put(R.id.location_textView, 13);
        sViewsWithIds.put(R.id.contact_us_layout, 14);
        sViewsWithIds.put(R.id.contact_us_textView, 15);
        sViewsWithIds.put(R.id.rsvp_info_layout, 16);
        sViewsWithIds.put(R.id.rsvp_status_separator, 17);
        sViewsWithIds.put(R.id.rsvp_status_layout, 18);
        sViewsWithIds.put(R.id.rsvp_textView, 19);
        sViewsWithIds.put(R.id.rsvp_change_textView, 20);
        sViewsWithIds.put(R.id.invite_friends_textView, 21);
        sViewsWithIds.put(R.id.invite_friends_separate_view, 22);
        sViewsWithIds.put(R.id.share_to_facebook_textView, 23);
        sViewsWithIds.put(R.id.people_count_textView, 24);
        sViewsWithIds.put(R.id.people_count_separator, 25);
        sViewsWithIds.put(R.id.people_recyclerView, 26);
        sViewsWithIds.put(R.id.description_layout, 27);
        sViewsWithIds.put(R.id.description_textView, 28);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityViewHangoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 29 covers the root at slot 0 plus the 28 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityViewHangoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices jump around because the arguments follow the base constructor's alphabetical
        // order. If the layout holds a different view type at an id, its cast throws
        // ClassCastException. Passing 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[14]
            , (CustomTextView) bindings[15]
            , (LinearLayout) bindings[27]
            , (CustomTextView) bindings[28]
            , (LinearLayout) bindings[4]
            , (ViewPager) bindings[3]
            , (LinearLayout) bindings[10]
            , (CustomTextView) bindings[8]
            , (View) bindings[1]
            , (CustomButton) bindings[9]
            , (View) bindings[22]
            , (CustomTextView) bindings[21]
            , (CustomTextView) bindings[13]
            , (RelativeLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (View) bindings[25]
            , (CustomTextView) bindings[24]
            , (RecyclerView) bindings[26]
            , (CustomTextView) bindings[11]
            , (CustomTextView) bindings[20]
            , (LinearLayout) bindings[16]
            , (RelativeLayout) bindings[18]
            , (View) bindings[17]
            , (CustomTextView) bindings[19]
            , (CustomTextView) bindings[23]
            , (ImageView) bindings[7]
            , (CustomTextView) bindings[12]
            , (RelativeLayout) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared once mapping is done. setRootTag then records this binding on
        // the root for later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets the flag and asks for a first rebind as soon as the binding is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Any nonzero value means a rebind is pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No value is stored, and true is returned for any id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are reset under the lock so hasPendingBindings turns false. No view is
            // changed here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
