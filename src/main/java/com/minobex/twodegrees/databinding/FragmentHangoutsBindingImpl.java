/*
 * Connects the hangouts fragment layout to FragmentHangoutsBinding. The public constructor has
 * mapBindings walk the inflated tree into a 12-slot array, and the private constructor casts each
 * slot to its view type and passes them to the base class. It then tags the root and schedules a
 * first rebind. A single long, mDirtyFlags, guarded by synchronized(this), records whether a
 * rebind is pending: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads
 * it.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;

public class FragmentHangoutsBindingImpl extends FragmentHangoutsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slot 0 is kept for the root, so
        // the ids use 1 through 11 and the array given to mapBindings must hold 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_options_layout, 1);
        sViewsWithIds.put(R.id.view_map_textView, 2);
        sViewsWithIds.put(R.id.filter_option_textview, 3);
        sViewsWithIds.put(R.id.sort_option_textview, 4);
        sViewsWithIds.put(R.id.hangout_refresh_imageView, 5);
        sViewsWithIds.put(R.id.maps_layout, 6);
        sViewsWithIds.put(R.id.mapView, 7);
        sViewsWithIds.put(R.id.hangout_viewPager, 8);
        sViewsWithIds.put(R.id.no_hangouts_textView, 9);
        sViewsWithIds.put(R.id.refresh_layout, 10);
        sViewsWithIds.put(R.id.hangouts_recyclerView, 11);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentHangoutsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentHangoutsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks. Each cast must match the
        // view type found at that slot, or the construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.minobex.twodegrees.customviews.WrapContentViewPager) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.google.android.gms.maps.MapView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[9]
            , (com.dinuscxj.refresh.RecyclerRefreshLayout) bindings[10]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root. setRootTag then replaces it with this
        // binding, so the binding can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with a single bit. Any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
