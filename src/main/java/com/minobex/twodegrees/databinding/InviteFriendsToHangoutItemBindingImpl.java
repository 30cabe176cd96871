/*
 * Fills the fields of an item binding from one pass over its inflated view tree. The public
 * constructor has mapBindings collect the root and four id-tagged views into a five-slot array,
 * and the private constructor passes them as typed views to the superclass. No variable or
 * observable field is bound, so the dirty flag only records whether a rebind was asked for.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteFriendsToHangoutItemBindingImpl extends InviteFriendsToHangoutItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Maps each view id to its index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_image_view, 1);
        sViewsWithIds.put(R.id.name_textView, 2);
        sViewsWithIds.put(R.id.mutual_friends_textView, 3);
        sViewsWithIds.put(R.id.status_textView, 4);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public InviteFriendsToHangoutItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is slot 0 for the root view plus slots 1 to 4 for the ids mapped above; a
        // new id needs both a map entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private InviteFriendsToHangoutItemBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Local field count 0 matches onFieldChange always returning false. Arguments follow the
        // superclass's parameter order, not slot order, so slot 3 (mutual_friends_textView) is
        // passed first.
        super(bindingComponent, root, 0
                , (CustomTextView) bindings[3]
                , (CustomTextView) bindings[2]
                , (CircleImageView) bindings[1]
                , (CustomTextView) bindings[4]
                , (RelativeLayout) bindings[0]);
        // Clears the tag the root got from inflation; setRootTag then attaches this binding to the
        // root.
        this.userDetailsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing, so setting a variable changes no view.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the same lock as invalidateAll, so
            // hasPendingBindings reports false until the next invalidation; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
