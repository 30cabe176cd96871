/*
 * Supplies the concrete binding for activity_profile_score: it locates each id-bearing view in an
 * inflated tree and runs the dirty-flag cycle that ViewDataBinding uses to schedule rebinding. The
 * public constructor calls mapBindings, which walks the tree and fills a 44-slot array.
 * sViewsWithIds picks each view's slot, and slot 0 holds the root. The private constructor then
 * casts the slots into the parent's fields. The layout has no variables, observables or
 * expressions, so setVariable, onFieldChange and executeBindings touch no views. mDirtyFlags,
 * guarded by this object's monitor, only records whether a rebind is pending.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

public class ActivityProfileScoreBindingImpl extends ActivityProfileScoreBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots must be unique and below the 44
     * passed to mapBindings, otherwise a view lands in a wrong slot or none.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Filled once at class load, before any constructor can call mapBindings with it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileScoreLayout, 1);
        sViewsWithIds.put(R.id.profileScoreText, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.incompletetextview, 4);
        sViewsWithIds.put(R.id.incompleteLLayout, 5);
        sViewsWithIds.put(R.id.incompleteSyncsRLayout, 6);
        sViewsWithIds.put(R.id.rightarrow, 7);
        sViewsWithIds.put(R.id.incompleteEmailVerifyRLayout, 8);
        sViewsWithIds.put(R.id.incompletePhoneVerifyRLayout, 9);
        sViewsWithIds.put(R.id.incompleteRelStatusRLayout, 10);
        sViewsWithIds.put(R.id.incompleteShareLocationRLayout, 11);
        sViewsWithIds.put(R.id.incompleteProfileImageRLayout, 12);
        sViewsWithIds.put(R.id.incompleteFeaturedImageRLayout, 13);
        sViewsWithIds.put(R.id.incompleteBirthdayRLayout, 14);
        sViewsWithIds.put(R.id.incompleteEducationRLayout, 15);
        sViewsWithIds.put(R.id.incompleteOrganizationRLayout, 16);
        sViewsWithIds.put(R.id.incompleteHomeTownRLayout, 17);
        sViewsWithIds.put(R.id.rightarrowhometown, 18);
        sViewsWithIds.put(R.id.incompleteCurrentCityRLayout, 19);
        sViewsWithIds.put(R.id.rightarrowcurrentCity, 20);
        sViewsWithIds.put(R.id.completetextview, 21);
        sViewsWithIds.put(R.id.completeLLayout, 22);
        sViewsWithIds.put(R.id.completeSyncsRLayout, 23);
        sViewsWithIds.put(R.id.completeEmailVerifyRLayout, 24);
        sViewsWithIds.put(R.id.completePhoneVerifyRLayout, 25);
        sViewsWithIds.put(R.id.completeRelStatusRLayout, 26);
        sViewsWithIds.put(R.id.relationship_status_textView, 27);
        sViewsWithIds.put(R.id.relationShipText, 28);
        sViewsWithIds.put(R.id.completeShareLocationRLayout, 29);
        sViewsWithIds.put(R.id.location_type_textView, 30);
        sViewsWithIds.put(R.id.location_status_text, 31);
        sViewsWithIds.put(R.id.completeProfileImageRLayout, 32);
        sViewsWithIds.put(R.id.completeFeaturedImageRLayout, 33);
        sViewsWithIds.put(R.id.completeBirthdayRLayout, 34);
        sViewsWithIds.put(R.id.birthdayText, 35);
        sViewsWithIds.put(R.id.completeEducationRLayout, 36);
        sViewsWithIds.put(R.id.educationText, 37);
        sViewsWithIds.put(R.id.completeOrganizationRLayout, 38);
        sViewsWithIds.put(R.id.organizationText, 39);
        sViewsWithIds.put(R.id.selectGenderLayout, 40);
        sViewsWithIds.put(R.id.tv_gender, 41);
        sViewsWithIds.put(R.id.completeHomeTownRLayout, 42);
        sViewsWithIds.put(R.id.completeCurrentCityRLayout, 43);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 44 is root slot 0 plus slots 1 to 43 from sViewsWithIds, so adding an id to the map also
     * needs this count raised.
     */
    public ActivityProfileScoreBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent constructor's parameter order, not slot order. For example,
     * birthdayText comes first and reads bindings[35], the slot that R.id.birthdayText is given in
     * sViewsWithIds.
     */
    private ActivityProfileScoreBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[21]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[37]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[31]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[30]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[39]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[28]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[27]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[40]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[41]
            );
        // Slot 0 is the root LinearLayout; it is kept in a private field rather than a public one.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root view before setRootTag stores this binding on the same view,
        // so that DataBindingUtil.getBinding(root) can find it. Doing the clear afterwards could
        // erase that binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes the flag under the monitor that executeBindings and hasPendingBindings also use.
        // requestRebind is called after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, which is from construction until executeBindings
     * resets the flags.
     */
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
        // Keeps no variables: returns true for any id and does not store the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (localFieldCount is 0), so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step, after which hasPendingBindings returns
        // false; the layout has no expressions, so no view is written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
