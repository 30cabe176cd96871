/*
 * Connects the friends screen layout's views to the fields of FragmentDegreeFriendsBinding.
 * mapBindings fills a twenty-slot array: the root RelativeLayout goes in slot 0,
 * emptyContactsLayout in slot 1, and the eighteen views listed in the id table in slots 2 to 19.
 * The private constructor casts each slot in the parent's parameter order and clears the tags of
 * slots 0 and 1. Because nothing is observed and no variables exist, rebinding only clears the
 * dirty flags.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minobex.twodegrees.R;

public class FragmentDegreeFriendsBindingImpl extends FragmentDegreeFriendsBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 2 because slot 1 belongs to emptyContactsLayout, which has no id
        // entry here; header_layout's 2, for example, becomes bindings[2], the headerLayout
        // argument.
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.header_options_layout, 3);
        sViewsWithIds.put(R.id.view_map_textView, 4);
        sViewsWithIds.put(R.id.friends_type_option, 5);
        sViewsWithIds.put(R.id.all_textView, 6);
        sViewsWithIds.put(R.id.one_degree_textView, 7);
        sViewsWithIds.put(R.id.two_degree_textView, 8);
        sViewsWithIds.put(R.id.filters_textView, 9);
        sViewsWithIds.put(R.id.sort_textview, 10);
        sViewsWithIds.put(R.id.edit_text_layout, 11);
        sViewsWithIds.put(R.id.search_editText, 12);
        sViewsWithIds.put(R.id.search_imageView, 13);
        sViewsWithIds.put(R.id.maps_layout, 14);
        sViewsWithIds.put(R.id.search_this_area_textView, 15);
        sViewsWithIds.put(R.id.users_viewPager, 16);
        sViewsWithIds.put(R.id.no_friends_textView, 17);
        sViewsWithIds.put(R.id.refresh_layout, 18);
        sViewsWithIds.put(R.id.friends_recyclerView, 19);
    }
    /**
     * Starts with every bit set, so the binding reports pending work until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentDegreeFriendsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: root at 0, emptyContactsLayout at 1, and the id-mapped views at 2 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentDegreeFriendsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[9]
            , (android.support.v7.widget.RecyclerView) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[17]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[7]
            , (com.dinuscxj.refresh.RecyclerRefreshLayout) bindings[18]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[15]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[10]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[8]
            , (android.support.v4.view.ViewPager) bindings[16]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
            );
        // Resets the tag of the only view without an id entry, as is done for the root below; this
        // has to come after super, because the parent constructor assigns the field.
        this.emptyContactsLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding as the root's tag once the layout's tag has been removed.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The flag is set under the lock before the rebind is requested, so a concurrent
        // executeBindings either sees it or runs after it is set.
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
        // No value is stored, and true comes back for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; the local field count passed
        // up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and zeroes the flags under the same lock as invalidateAll; no view updates
            // follow, so this only ends the pending state.
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
