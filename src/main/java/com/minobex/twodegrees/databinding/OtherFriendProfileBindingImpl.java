/*
 * Fills every view field of OtherFriendProfileBinding from one pass over the inflated tree.
 * mapBindings places each id listed in sViewsWithIds at its slot and the root at slot 0. The
 * private constructor then casts each slot to the superclass's parameter type. The root
 * LinearLayout is kept in its own field because the superclass has none for it. Nothing is bound
 * to data, so the dirty flag only records whether a rebind was asked for, and executeBindings
 * clears it.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.minobex.twodegrees.R;

public class OtherFriendProfileBindingImpl extends OtherFriendProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Maps each view id to its index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Indices run from 1 to 55 without gaps. mapBindings sizes its array from the 56 given in
        // the constructor, not from this map, so the two must agree.
        sViewsWithIds.put(R.id.login_header_back_iv, 1);
        sViewsWithIds.put(R.id.chat_settings_block, 2);
        sViewsWithIds.put(R.id.logo_parent_rl, 3);
        sViewsWithIds.put(R.id.logo_degrees_profile, 4);
        sViewsWithIds.put(R.id.num_mutual_friends, 5);
        sViewsWithIds.put(R.id.toolbarCollapse, 6);
        sViewsWithIds.put(R.id.coverPhotosPager, 7);
        sViewsWithIds.put(R.id.emptyCoverImage, 8);
        sViewsWithIds.put(R.id.navigation_circle_ll, 9);
        sViewsWithIds.put(R.id.bottom_circle_1, 10);
        sViewsWithIds.put(R.id.bottom_circle_2, 11);
        sViewsWithIds.put(R.id.bottom_circle_3, 12);
        sViewsWithIds.put(R.id.bottom_circle_4, 13);
        sViewsWithIds.put(R.id.bottom_circle_5, 14);
        sViewsWithIds.put(R.id.bottom_circle_6, 15);
        sViewsWithIds.put(R.id.user_profile_image, 16);
        sViewsWithIds.put(R.id.progressBar1, 17);
        sViewsWithIds.put(R.id.twodegree_text_on_profile_image, 18);
        sViewsWithIds.put(R.id.user_name, 19);
        sViewsWithIds.put(R.id.user_gender, 20);
        sViewsWithIds.put(R.id.user_place, 21);
        sViewsWithIds.put(R.id.showDistanceLayout, 22);
        sViewsWithIds.put(R.id.user_distance_in_miles, 23);
        sViewsWithIds.put(R.id.location_arrow_imageView, 24);
        sViewsWithIds.put(R.id.view_on_map_textView, 25);
        sViewsWithIds.put(R.id.sendMessagesLayout, 26);
        sViewsWithIds.put(R.id.chatIcon, 27);
        sViewsWithIds.put(R.id.fav_layout, 28);
        sViewsWithIds.put(R.id.favIcon, 29);
        sViewsWithIds.put(R.id.fav_textView, 30);
        sViewsWithIds.put(R.id.engage_layout, 31);
        sViewsWithIds.put(R.id.engageIcon, 32);
        sViewsWithIds.put(R.id.engageTextView, 33);
        sViewsWithIds.put(R.id.mutual_friends_count_lyt, 34);
        sViewsWithIds.put(R.id.number_of_mutual_friends, 35);
        sViewsWithIds.put(R.id.mf_View, 36);
        sViewsWithIds.put(R.id.mutualfriendslayout, 37);
        sViewsWithIds.put(R.id.remaining_count, 38);
        sViewsWithIds.put(R.id.mutualFriends_arrow, 39);
        sViewsWithIds.put(R.id.similaritiesLyt, 40);
        sViewsWithIds.put(R.id.similaritiesView, 41);
        sViewsWithIds.put(R.id.similaritiesText, 42);
        sViewsWithIds.put(R.id.homeTownLayout, 43);
        sViewsWithIds.put(R.id.hometownimage, 44);
        sViewsWithIds.put(R.id.userHomeTownText, 45);
        sViewsWithIds.put(R.id.currenthomeTownLayout, 46);
        sViewsWithIds.put(R.id.currenthometownimage, 47);
        sViewsWithIds.put(R.id.userCurrentHomeTownText, 48);
        sViewsWithIds.put(R.id.organisationsRecyclerView, 49);
        sViewsWithIds.put(R.id.showRecentCheckinLayout, 50);
        sViewsWithIds.put(R.id.check_in_icon, 51);
        sViewsWithIds.put(R.id.last_check_in, 52);
        sViewsWithIds.put(R.id.no_check_ins, 53);
        sViewsWithIds.put(R.id.checkin_arrow, 54);
        // Highest slot; adding an id means using 56 here and raising the constructor's count to
        // 57.
        sViewsWithIds.put(R.id.mutual_friends_list_View, 55);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits set at start, so hasPendingBindings is already true. invalidateAll narrows the
     * flags to 0x1 and executeBindings resets them to 0.
     */
    private long mDirtyFlags = -1L;

    public OtherFriendProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 56 slots: slot 0 for the root and 1 to 55 for the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    private OtherFriendProfileBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The first is slot 10
        // (bottom_circle_1), then 11 to 15, then 27 for chatIcon and 2 for chatSettingsBlock. Each
        // cast must match the view type at that id, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[54]
            , (android.support.v4.view.ViewPager) bindings[7]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[33]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[30]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.ImageView) bindings[44]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[52]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[36]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.RelativeLayout) bindings[34]
            , (com.minobex.twodegrees.utils.LoadMoreListView) bindings[55]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[9]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[53]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[35]
            , (android.support.v7.widget.RecyclerView) bindings[49]
            , (android.widget.ProgressBar) bindings[17]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[38]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[40]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[42]
            , (android.view.View) bindings[41]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[18]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[48]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[23]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[20]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[45]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[19]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[21]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[16]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[25]
            );
        // Slot 0 is the root, cast to LinearLayout, and kept here because
        // OtherFriendProfileBinding declares no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root got from inflation; setRootTag then attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Calls requestRebind through invalidateAll to schedule the first pass; with no data
        // bound, that pass only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on this, the same monitor that hasPendingBindings and executeBindings use, so a
        // flag set here is not lost to a clear running at the same time.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, so no view changes when a variable is set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable field is registered, so no field change asks
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
                // Copies and clears the flags under the lock; no view is updated from them, so the
                // pass only ends the pending state.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
    }
}
