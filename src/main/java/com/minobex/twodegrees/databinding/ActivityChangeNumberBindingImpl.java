/*
 * Creates the change number binding by mapping the inflated tree into seven slots and casting them
 * to the parent's view fields. The root RelativeLayout stays private to this class. No variables
 * are bound and no fields are observed, so the dirty bit only records that a pass is pending, and
 * executeBindings clears it without touching any view.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minobex.twodegrees.R;

public class ActivityChangeNumberBindingImpl extends ActivityChangeNumberBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six views are found by ID in slots 1 to 6, and the root takes slot 0, giving mapBindings
        // a count of 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.top_image, 2);
        sViewsWithIds.put(R.id.change_number_title, 3);
        sViewsWithIds.put(R.id.enter_new_number, 4);
        sViewsWithIds.put(R.id.country_code_tv, 5);
        sViewsWithIds.put(R.id.et_phone_number, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityChangeNumberBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityChangeNumberBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the title is slot 3 while the country code is
        // slot 5, so each cast index follows the ID map above.
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomEditText) bindings[6]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Frees the root's binding tag once lookup has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks bit 0 dirty and asks for a rebind, the same start each binding here makes.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as set, though nothing is stored.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
