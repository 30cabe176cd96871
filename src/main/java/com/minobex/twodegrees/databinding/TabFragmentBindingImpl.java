/*
 * Concrete binding for tab_fragment. It finds the fifteen views with ids, plus the root, in one
 * pass over the inflated tree and hands them to the parent. It keeps a single dirty flag for the
 * runtime's rebind cycle. The layout declares no variables or observables, so a rebind only clears
 * the flag and sets no view property. The flag is read and written under the instance lock.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.minobex.twodegrees.R;

public class TabFragmentBindingImpl extends TabFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 to 15; slot 0, the root, is found through its binding tag.
        sViewsWithIds.put(R.id.home_top_header, 1);
        sViewsWithIds.put(R.id.login_header_back_iv, 2);
        sViewsWithIds.put(R.id.module_title, 3);
        sViewsWithIds.put(R.id.module_title_logo, 4);
        sViewsWithIds.put(R.id.add_checkin_textView, 5);
        sViewsWithIds.put(R.id.engage_layout, 6);
        sViewsWithIds.put(R.id.engage_image, 7);
        sViewsWithIds.put(R.id.invite_layout, 8);
        sViewsWithIds.put(R.id.invite_image, 9);
        sViewsWithIds.put(R.id.myprofileEdit, 10);
        sViewsWithIds.put(R.id.myprofileDone, 11);
        sViewsWithIds.put(R.id.alertsFilter, 12);
        sViewsWithIds.put(R.id.container, 13);
        sViewsWithIds.put(R.id.tabs_seperator, 14);
        sViewsWithIds.put(R.id.bottom_tabLayout, 15);
    }
    /**
     * -1 means pending before the first rebind. invalidateAll narrows it to 1 and executeBindings
     * clears it to 0, which is the only state in which hasPendingBindings returns false.
     */
    private long mDirtyFlags = -1L;

    public TabFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0 and the fifteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private TabFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow the map above, reordered to the parent's parameter order.
        // homeParentLayout takes slot 0, the root, so this class needs no separate root field.
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[12]
            , (android.support.design.widget.TabLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageButton) bindings[2]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
            , (android.support.v7.widget.AppCompatImageView) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[11]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[10]
            , (android.view.View) bindings[14]
            );
        // Clears the root's binding marker from its tag before setRootTag stores this binding on
        // the same view.
        this.homeParentLayout.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so nothing is stored and true comes back for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
