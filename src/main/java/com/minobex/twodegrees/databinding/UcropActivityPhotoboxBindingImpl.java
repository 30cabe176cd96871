/*
 * Concrete binding for the photobox crop layout. One pass over the inflated tree fills a 17-slot
 * array, and the views are handed to the parent in its parameter order. The root and the controls
 * wrapper are untagged before the binding is stored on the root. No variables or observables
 * exist, so the rebind cycle only moves a single dirty flag from set to clear under the instance
 * lock.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.minobex.twodegrees.R;

public class UcropActivityPhotoboxBindingImpl extends UcropActivityPhotoboxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 2 to 16. Slots 0 and 1 hold views found by binding tags: the root,
        // and the view passed on as wrapperControls.
        sViewsWithIds.put(R.id.layout_aspect_ratio, 2);
        sViewsWithIds.put(R.id.layout_rotate_wheel, 3);
        sViewsWithIds.put(R.id.layout_scale_wheel, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.header, 6);
        sViewsWithIds.put(R.id.crop_title, 7);
        sViewsWithIds.put(R.id.crop_done, 8);
        sViewsWithIds.put(R.id.ucrop, 9);
        sViewsWithIds.put(R.id.wrapper_states, 10);
        sViewsWithIds.put(R.id.state_scale, 11);
        sViewsWithIds.put(R.id.image_view_state_scale, 12);
        sViewsWithIds.put(R.id.state_rotate, 13);
        sViewsWithIds.put(R.id.image_view_state_rotate, 14);
        sViewsWithIds.put(R.id.state_aspect_ratio, 15);
        sViewsWithIds.put(R.id.image_view_state_aspect_ratio, 16);
    }
    /**
     * -1 keeps hasPendingBindings true until the first rebind; invalidateAll sets it to 1 and
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public UcropActivityPhotoboxBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: slot 0, slot 1 and the fifteen id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private UcropActivityPhotoboxBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[8]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[11]
            , (com.minobex.twodegrees.utils.ucrop.view.UCropView) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            );
        // The root keeps its own field because no parent parameter takes slot 0.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // wrapperControls was found by its tag, so that tag is cleared as well; code reading its
        // tag afterwards gets null.
        this.wrapperControls.setTag(null);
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
     * The layout has no variables, so every id returns true and nothing is stored.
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
