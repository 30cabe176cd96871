/*
 * Binds the QR code dialog layout to typed view references, and it carries no data variables. The
 * public constructor walks the inflated view tree once. The private constructor passes the found
 * views to the parent and keeps the root. The dirty-flag methods give the data binding runtime an
 * empty rebind to schedule and run. mDirtyFlags is the only mutable state, and every access to it
 * holds the instance lock, so a flag set by invalidateAll is seen by the executeBindings that
 * clears it.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.minobex.twodegrees.R;

public class QrCodeDailogBindingImpl extends QrCodeDailogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not listed here, because mapBindings finds the root by its binding tag rather
        // than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.details_layout, 1);
        sViewsWithIds.put(R.id.qr_card_view, 2);
        sViewsWithIds.put(R.id.qr_imageView, 3);
        sViewsWithIds.put(R.id.coupon_instruction_textView, 4);
        sViewsWithIds.put(R.id.coupon_detail_textView, 5);
        sViewsWithIds.put(R.id.logo_imageView, 6);
        sViewsWithIds.put(R.id.best_deal_textView, 7);
        sViewsWithIds.put(R.id.terms_textView, 8);
        sViewsWithIds.put(R.id.close_dialog_imageView, 9);
    }
    /**
     * Starting at -1 keeps the binding pending until the first rebind clears the flag to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public QrCodeDailogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots: the root at 0 plus ids 1 to 9 above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private QrCodeDailogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.support.v7.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[8]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Drops the tag the layout set for mapBindings, before setRootTag stores this binding on
        // the root view.
        this.rootLayout.setTag(null);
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
    }
}
