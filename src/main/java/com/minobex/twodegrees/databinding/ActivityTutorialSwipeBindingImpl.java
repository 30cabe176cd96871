/*
 * Concrete binding for activity_tutorial_swipe. It collects the layout's views into a 17-slot
 * array once and forwards them to the parent. mapBindings fills the array by walking the view tree
 * with sViewsWithIds: slot 0 is the root RelativeLayout, which is kept private, and slots 1 to 16
 * are the views with ids. The constructor sets the dirty flag and requests a rebind.
 * executeBindings clears the flag under the lock that hasPendingBindings also takes.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityTutorialSwipeBindingImpl extends ActivityTutorialSwipeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // header and getStartedDone use the same R.id values as the activity_tutorial mapping.
        // Each map is applied only to the tree of its own layout. get_started_button in slot 14 is
        // a different id from the getStartedButton id used there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.minobex.twodegrees.R.id.header, 1);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.getStartedDone, 2);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.view_pager_layout, 3);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.view_pager, 4);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.separator_straight, 5);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.user_Image, 6);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.separators_layout, 7);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.separator_right_one_degree, 8);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.separator_left_one_degree, 9);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.separator_two_degree, 10);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.top_textView, 11);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.header_textView, 12);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.bottom_textView, 13);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.get_started_button, 14);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.swipe_animation_imageView, 15);
        sViewsWithIds.put(com.minobex.twodegrees.R.id.swipe_to_continue_textView, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTutorialSwipeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen id'd views plus the root in slot 0 give the size of 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityTutorialSwipeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order. The first argument is
        // bindings[13] (bottom_textView), the second is bindings[14] (get_started_button), and the
        // last two are bindings[4] (view_pager) and bindings[3] (view_pager_layout).
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[13]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[16]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.support.v4.view.ViewPager) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // The root has no entry in sViewsWithIds and always takes slot 0. It is held privately
        // rather than exposed through the parent.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, so it can be looked up from that view
        // later.
        setRootTag(root);
        // Sets bit 0 and requests a rebind, so the binding reports pending work until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only touched under this lock, shared with hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending work. After invalidateAll the value is 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 0 no local field ids exist. false requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the clear happen together under the lock. A later invalidateAll sets
            // new bits rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
