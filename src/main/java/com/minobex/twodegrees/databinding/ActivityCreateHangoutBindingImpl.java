/*
 * Builds the concrete binding for the create-hangout layout. A static table maps each view id to a
 * slot in an array, ViewDataBinding.mapBindings walks the inflated tree to fill that array, and
 * the private constructor casts each slot to the type the abstract parent expects. After that
 * setup the constructor clears the binding tags, registers the binding on the root view and calls
 * invalidateAll. The layout declares no variables or expressions, so the dirty-flag methods only
 * track whether a rebind is pending, and executeBindings applies nothing to any view.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.minobex.twodegrees.R;

public class ActivityCreateHangoutBindingImpl extends ActivityCreateHangoutBinding {

    /**
     * Null, meaning mapBindings gets no included layouts to create nested bindings for.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are indexes in the bindings array. Example: R.id.header
        // maps to 2, so the constructor reads bindings[2] and passes it as the header argument.
        // Indexes 0 and 1 are not in this table, because the root and mboundView1 reach those
        // slots through the tags that mapBindings reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.sponsored_layout, 3);
        sViewsWithIds.put(R.id.sponsorship_textView, 4);
        sViewsWithIds.put(R.id.sponsor_hangout_checkBox, 5);
        sViewsWithIds.put(R.id.sponsored_details_layout, 6);
        sViewsWithIds.put(R.id.company_spinner, 7);
        sViewsWithIds.put(R.id.company_spinner_indicator, 8);
        sViewsWithIds.put(R.id.promotion_details_editText, 9);
        sViewsWithIds.put(R.id.radius_seek_bar, 10);
        sViewsWithIds.put(R.id.milesText, 11);
        sViewsWithIds.put(R.id.coupon_code_editText, 12);
        sViewsWithIds.put(R.id.coupon_code_description_editText, 13);
        sViewsWithIds.put(R.id.map_layout, 14);
        sViewsWithIds.put(R.id.mapView, 15);
        sViewsWithIds.put(R.id.hangout_imageView, 16);
        sViewsWithIds.put(R.id.viewpager_layout, 17);
        sViewsWithIds.put(R.id.featured_images_pager, 18);
        sViewsWithIds.put(R.id.dots_layout, 19);
        sViewsWithIds.put(R.id.empty_picture_imageVIew, 20);
        sViewsWithIds.put(R.id.select_image_layout, 21);
        sViewsWithIds.put(R.id.camera_imageView, 22);
        sViewsWithIds.put(R.id.select_image_textView, 23);
        sViewsWithIds.put(R.id.hangout_name_details_layout, 24);
        sViewsWithIds.put(R.id.hangout_name_editText, 25);
        sViewsWithIds.put(R.id.from_time_textView, 26);
        sViewsWithIds.put(R.id.to_textView, 27);
        sViewsWithIds.put(R.id.to_time_textView, 28);
        sViewsWithIds.put(R.id.location_name_layout, 29);
        sViewsWithIds.put(R.id.current_location_primaryText, 30);
        sViewsWithIds.put(R.id.more_details_layout, 31);
        sViewsWithIds.put(R.id.enter_more_details_text_layout, 32);
        sViewsWithIds.put(R.id.enter_more_details_textView, 33);
        sViewsWithIds.put(R.id.details_layout, 34);
        sViewsWithIds.put(R.id.featured_images_layout, 35);
        sViewsWithIds.put(R.id.upload_new_image_textVi, 36);
        sViewsWithIds.put(R.id.description_editText, 37);
        sViewsWithIds.put(R.id.visibility_spinner_layout, 38);
        sViewsWithIds.put(R.id.visibility_spinner, 39);
        sViewsWithIds.put(R.id.visibility_spinner_indicator, 40);
        sViewsWithIds.put(R.id.guest_spinner, 41);
        sViewsWithIds.put(R.id.guest_spinner_indicator, 42);
        sViewsWithIds.put(R.id.invite_checkBox, 43);
        sViewsWithIds.put(R.id.facebook_share_layout, 44);
        sViewsWithIds.put(R.id.share_to_facebook_textView, 45);
        sViewsWithIds.put(R.id.savebutton, 46);
        // 47 is the highest index, which is why the public constructor asks mapBindings for an
        // array of 48 slots, covering indexes 0 through 47.
        sViewsWithIds.put(R.id.empty_view, 47);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    /**
     * Any id that maps to an index must stay below the count of 48 passed here.
     */
    public ActivityCreateHangoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order follows the parent constructor's alphabetical parameter list, not the index
     * order, so each cast must pick the slot whose id belongs to that field. A wrong slot throws
     * ClassCastException when the types differ, or silently swaps two views when the types match.
     */
    private ActivityCreateHangoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[22]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[13]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[12]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[30]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[37]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[32]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[33]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[35]
            , (android.support.v4.view.ViewPager) bindings[18]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[26]
            , (android.widget.Spinner) bindings[41]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[24]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[25]
            , (android.view.View) bindings[2]
            , (com.minobex.twodegrees.customviews.CustomCheckBox) bindings[43]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.google.android.gms.maps.MapView) bindings[15]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[31]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[9]
            , (android.widget.SeekBar) bindings[10]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[46]
            , (android.support.v4.widget.NestedScrollView) bindings[0]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[23]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[45]
            , (com.minobex.twodegrees.customviews.CustomCheckBox) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[27]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[28]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.Spinner) bindings[39]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.RelativeLayout) bindings[38]
            );
        // Slot 1 is a RelativeLayout reached by its tag rather than by an id. It is held here so
        // that its tag can be cleared.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        // Clears the tags that mapBindings read, on slot 1 here and on the root next, so the
        // views' tags are free for other use.
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Sets the dirty flag and schedules the first run of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag in use. It is set under the same lock that executeBindings
            // takes to reset the flags.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through ViewDataBinding instead of running it immediately.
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
        // The binding tracks no observable fields (count 0), so it reports no change and never
        // marks itself dirty from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step. A rebind requested while this method runs
        // sets the flag again, so it is handled on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
