/*
 * Connects the match popup layout's views to the fields of EngageMatchPopupBinding. mapBindings
 * fills a seven-slot array from the id table below, with the root LinearLayout in slot 0. The
 * private constructor casts each slot to its field's type, clears the root's tag and registers
 * this binding on the root. There are no variables or observed fields, so invalidating only sets a
 * pending flag, and executeBindings clears that flag without changing any view.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.minobex.twodegrees.R;

public class EngageMatchPopupBindingImpl extends EngageMatchPopupBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.currentUser, 1);
        sViewsWithIds.put(R.id.otherUser, 2);
        sViewsWithIds.put(R.id.nice_to_meet_you_textView, 3);
        sViewsWithIds.put(R.id.how_are_you_textView, 4);
        sViewsWithIds.put(R.id.want_to_grab_textView, 5);
        // Slots do not follow field order: close_dialog_imageView lands in 6, so bindings[6]
        // becomes closeDialogImageView, the first view argument.
        sViewsWithIds.put(R.id.close_dialog_imageView, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EngageMatchPopupBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EngageMatchPopupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so currentUser is bindings[1] and
        // otherUser is bindings[2]; a swapped index would give a field the wrong view or fail its
        // cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag only after the layout's own tag is removed, which
        // lets the binding be found later from the root view.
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
        // batch finished
    }
}
