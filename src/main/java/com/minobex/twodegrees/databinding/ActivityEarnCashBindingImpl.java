/*
 * Holds the view references for the earn-cash layout, which binds no variables and observes no
 * fields. The public constructor has the data binding library's mapBindings walk the inflated tree
 * and fill a 59-slot array, putting the root at slot 0 and each view listed in sViewsWithIds at
 * its slot. The private constructor then casts those slots and passes them to the superclass in
 * its parameter order. mDirtyFlags is the only mutable state: invalidateAll sets it and schedules
 * a rebind, hasPendingBindings reads it, and executeBindings clears it without writing to any
 * view.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.minobex.twodegrees.R;

public class ActivityEarnCashBindingImpl extends ActivityEarnCashBinding  {

    /**
     * Null tells mapBindings that this layout has no included layouts whose bindings must be built
     * and nested.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. For example, R.id.dollar_image goes to
     * slot 10, which the private constructor casts to ImageView. Slot 0 is kept for the root, so
     * ids take slots 1 to 58, and each slot added or moved here must match a cast in the private
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.login_header_back_iv, 2);
        sViewsWithIds.put(R.id.module_title, 3);
        sViewsWithIds.put(R.id.refresh_button, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.grayLine, 6);
        sViewsWithIds.put(R.id.sharelovelayout, 7);
        sViewsWithIds.put(R.id.dollarImageLayout, 8);
        sViewsWithIds.put(R.id.dolor_image_layout, 9);
        sViewsWithIds.put(R.id.dollar_image, 10);
        sViewsWithIds.put(R.id.remaining_claims, 11);
        sViewsWithIds.put(R.id.progressBar, 12);
        sViewsWithIds.put(R.id.cash_earned_layout, 13);
        sViewsWithIds.put(R.id.cash_earned_title, 14);
        sViewsWithIds.put(R.id.redeem_now_textview, 15);
        sViewsWithIds.put(R.id.refer_text, 16);
        sViewsWithIds.put(R.id.refer_text_linearlayout, 17);
        sViewsWithIds.put(R.id.refer_friends_and_earn, 18);
        sViewsWithIds.put(R.id.earn_tendollar_for_each, 19);
        sViewsWithIds.put(R.id.instructions_layout, 20);
        sViewsWithIds.put(R.id.amount_instr_textView, 21);
        sViewsWithIds.put(R.id.signUp_with_twodegrees_text, 22);
        sViewsWithIds.put(R.id.promotion_ended, 23);
        sViewsWithIds.put(R.id.check_future, 24);
        sViewsWithIds.put(R.id.thanks_message_layout, 25);
        sViewsWithIds.put(R.id.nice_job, 26);
        sViewsWithIds.put(R.id.you_have_earned, 27);
        sViewsWithIds.put(R.id.sendYourLinkBottomLayout, 28);
        sViewsWithIds.put(R.id.send_your_link, 29);
        sViewsWithIds.put(R.id.customize_your_link, 30);
        sViewsWithIds.put(R.id.share_link_button, 31);
        sViewsWithIds.put(R.id.share_image, 32);
        sViewsWithIds.put(R.id.invite_friends, 33);
        sViewsWithIds.put(R.id.shareView, 34);
        sViewsWithIds.put(R.id.share_referal_link_text, 35);
        sViewsWithIds.put(R.id.share_parent_ll, 36);
        sViewsWithIds.put(R.id.send_sms_parent_rl, 37);
        sViewsWithIds.put(R.id.share_mail_parent_rl, 38);
        sViewsWithIds.put(R.id.share_facebook_parent_rl, 39);
        sViewsWithIds.put(R.id.share_twitter_parent_rl, 40);
        sViewsWithIds.put(R.id.subjectLayout, 41);
        sViewsWithIds.put(R.id.subjectTermsText, 42);
        sViewsWithIds.put(R.id.byParticipating, 43);
        sViewsWithIds.put(R.id.two_degrees_greek_promotion, 44);
        sViewsWithIds.put(R.id.greek_organization_checkBox, 45);
        sViewsWithIds.put(R.id.greek_org_options_layout, 46);
        sViewsWithIds.put(R.id.save_button, 47);
        sViewsWithIds.put(R.id.org_type_textView, 48);
        sViewsWithIds.put(R.id.fraternity_name_editText, 49);
        sViewsWithIds.put(R.id.chapter_textView, 50);
        sViewsWithIds.put(R.id.chapter_name_editText, 51);
        sViewsWithIds.put(R.id.byParticipating_greek_terms, 52);
        sViewsWithIds.put(R.id.org_recyclerView, 53);
        sViewsWithIds.put(R.id.chapter_recyclerView, 54);
        sViewsWithIds.put(R.id.contact_us_layout, 55);
        sViewsWithIds.put(R.id.need_help, 56);
        sViewsWithIds.put(R.id.contact_us_textView, 57);
        // Slot 58 is the highest, which is why the public constructor asks mapBindings for 59
        // slots.
        sViewsWithIds.put(R.id.bottom, 58);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Bit flags of work owed to executeBindings. Starting at -1L sets all 64 bits, so the binding
     * counts as pending from the moment it exists, before invalidateAll narrows the flags to 0x1L.
     */
    private long mDirtyFlags = -1L;

    /**
     * 59 is the array length: the root at slot 0 plus slots 1 to 58 from sViewsWithIds.
     */
    public ActivityEarnCashBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each mapped slot to its view type and passes it in the order the superclass
     * constructor declares, not in slot order. The 0 is the count of observed local fields. A cast
     * throws ClassCastException if a view's type in the layout no longer matches.
     */
    private ActivityEarnCashBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[21]
            , (android.widget.ImageView) bindings[58]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[43]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[52]
            , (android.widget.LinearLayout) bindings[13]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[14]
            , (com.minobex.twodegrees.customviews.CustomAutoCompleteTextView) bindings[51]
            , (android.support.v7.widget.RecyclerView) bindings[54]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[50]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[24]
            , (android.widget.LinearLayout) bindings[55]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[57]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[30]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[19]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[49]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[46]
            , (com.minobex.twodegrees.customviews.CustomCheckBox) bindings[45]
            , (android.widget.LinearLayout) bindings[20]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[33]
            , (android.widget.ImageView) bindings[2]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[56]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[26]
            , (android.support.v7.widget.RecyclerView) bindings[53]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[48]
            , (android.widget.ProgressBar) bindings[12]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[23]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[15]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[11]
            , (com.minobex.twodegrees.customviews.CustomButton) bindings[47]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.RelativeLayout) bindings[37]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.ImageView) bindings[32]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[31]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[36]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[7]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[41]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[42]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[44]
            , (com.minobex.twodegrees.customviews.CustomTextView) bindings[27]
            );
        // Slot 0 holds the root, which is not among the views handed to the superclass and is kept
        // here instead.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the plain tag that mapBindings used to recognise the root. setRootTag then stores
        // this binding on the root view so it can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, because invalidation and a scheduled rebind can read and
        // write the flags from different threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it at once, so several
        // invalidations in a row can share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so no id is matched and the value is ignored; true is
        // still returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so returning false means a field change never
        // schedules a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and resets the flags under the lock, so an invalidateAll that races with this pass
        // is not lost. No view depends on a variable, so clearing the flags is the whole pass, and
        // hasPendingBindings then returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
