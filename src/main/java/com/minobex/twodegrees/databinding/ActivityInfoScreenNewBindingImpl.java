/*
 * Wires the click handler into the info screen views. Construction maps 24 view slots, clears the
 * lookup tags on the views that carry expressions, then calls invalidateAll. That way the first
 * executeBindings pass runs its listener step even before any handler is set. setClickHandler, or
 * setVariable with id 1, records the handler, raises dirty bit 0x1 and requests a rebind.
 * executeBindings snapshots and clears the flags under the lock. If any bit in 0x3 is set, it
 * copies seven listener fields from the handler (or nulls when there is none) onto seven views.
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
import com.minobex.twodegrees.app.twodegreefriends.AboutActivity;

public class ActivityInfoScreenNewBindingImpl extends ActivityInfoScreenNewBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Id-only views fill slots 8 to 23. Slots 1 to 7 hold the views that carry click
		// expressions, and slot 0 is the root.
		sViewsWithIds.put(R.id.bottom, 8);
		sViewsWithIds.put(R.id.top_bar_parent_rl, 9);
		sViewsWithIds.put(R.id.info_first, 10);
		sViewsWithIds.put(R.id.info_second, 11);
		sViewsWithIds.put(R.id.info_third, 12);
		sViewsWithIds.put(R.id.blank, 13);
		sViewsWithIds.put(R.id.seperator1, 14);
		sViewsWithIds.put(R.id.seperator2, 15);
		sViewsWithIds.put(R.id.seperator3, 16);
		sViewsWithIds.put(R.id.seperator4, 17);
		sViewsWithIds.put(R.id.seperator5, 18);
		sViewsWithIds.put(R.id.bottom_logo, 19);
		sViewsWithIds.put(R.id.send_sms_parent_rl, 20);
		sViewsWithIds.put(R.id.share_mail_parent_rl, 21);
		sViewsWithIds.put(R.id.share_facebook_parent_rl, 22);
		sViewsWithIds.put(R.id.share_twitter_parent_rl, 23);
	}
	@NonNull
	private final RelativeLayout mboundView0;

	public ActivityInfoScreenNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 24 slots, indices 0 to 23.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
	}
	private ActivityInfoScreenNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Each cast takes a fixed slot, so this order must follow the abstract constructor's
		// parameter list exactly.
		super(bindingComponent, root, 0
			, (com.minobex.twodegrees.customviews.CustomTextView) bindings[6]
			, (android.widget.ImageView) bindings[1]
			, (android.view.View) bindings[13]
			, (android.widget.ImageView) bindings[8]
			, (android.widget.ImageView) bindings[19]
			, (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
			, (com.minobex.twodegrees.customviews.CustomTextView) bindings[5]
			, (com.minobex.twodegrees.customviews.CustomTextView) bindings[10]
			, (com.minobex.twodegrees.customviews.CustomTextView) bindings[11]
			, (com.minobex.twodegrees.customviews.CustomTextView) bindings[12]
			, (com.minobex.twodegrees.customviews.CustomTextView) bindings[2]
			, (android.widget.RelativeLayout) bindings[20]
			, (android.view.View) bindings[14]
			, (android.view.View) bindings[15]
			, (android.view.View) bindings[16]
			, (android.view.View) bindings[17]
			, (android.view.View) bindings[18]
			, (android.widget.RelativeLayout) bindings[22]
			, (android.widget.RelativeLayout) bindings[21]
			, (android.widget.LinearLayout) bindings[7]
			, (android.widget.RelativeLayout) bindings[23]
			, (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
			, (android.widget.RelativeLayout) bindings[9]
			);
		// Clears the lookup tags from the seven views with click expressions and from the root;
		// setRootTag then attaches this binding to the root.
		this.advertiseWithUsTextView.setTag(null);
		this.backIcon.setTag(null);
		this.contact.setTag(null);
		this.faq.setTag(null);
		// The root RelativeLayout has no public field and is kept here only to clear its tag.
		this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.privacyPolicy.setTag(null);
		this.shareParentLl.setTag(null);
		this.termsOfService.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Bit 0x2 marks a full refresh and is kept apart from bit 0x1, the handler bit.
				// Both fall inside the 0x3 mask that executeBindings tests.
				mDirtyFlags = 0x2L;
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
		// Id 1 is the same id setClickHandler passes to notifyPropertyChanged. Any other id
		// returns false. A value that is not an AboutActivity throws ClassCastException at the
		// cast.
		if (1 == variableId) {
			setClickHandler((AboutActivity) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setClickHandler(@Nullable AboutActivity ClickHandler) {
		this.mClickHandler = ClickHandler;
		synchronized(this) {
			// OR keeps any pending 0x2 from invalidateAll. Right after construction the flags are
			// 0x2, and this call makes them 0x3.
			mDirtyFlags |= 0x1L;
		}
		// Lets callbacks registered for property 1 react to the new handler.
		notifyPropertyChanged(1);
		// Requests a pass of executeBindings, which is where the listeners are applied.
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// Snapshot and reset happen under the lock, so a setter that runs during this pass
			// sets its bit on the cleared value and is picked up by a later pass.
			mDirtyFlags = 0;
		}
		android.view.View.OnClickListener onAdvertiseClickListenerAndroidViewViewOnClickListener = null;
		android.view.View.OnClickListener onContactsClickListenerAndroidViewViewOnClickListener = null;
		android.view.View.OnClickListener onTermsOfServiceClickListenerAndroidViewViewOnClickListener = null;
		android.view.View.OnClickListener onCloseClickListenerAndroidViewViewOnClickListener = null;
		android.view.View.OnClickListener onInvitecontactsClickListenerAndroidViewViewOnClickListener = null;
		android.view.View.OnClickListener onFaqClickListenerAndroidViewViewOnClickListener = null;
		android.view.View.OnClickListener onPrivacyPolicyClickListenerAndroidViewViewOnClickListener = null;
		// Read once into a local so both blocks below use the same handler.
		com.minobex.twodegrees.app.twodegreefriends.AboutActivity clickHandler = mClickHandler;

		// Either bit, a new handler (0x1) or a full refresh (0x2), means the listeners must be
		// re-read.
		if ((dirtyFlags & 0x3L) != 0) {
			// With a null handler all seven locals stay null, so the views below get null
			// listeners and stop handling clicks.
			if ((clickHandler) != (null)) {
				onAdvertiseClickListenerAndroidViewViewOnClickListener = clickHandler.onAdvertiseClickListener;
				onTermsOfServiceClickListenerAndroidViewViewOnClickListener = clickHandler.onTermsOfServiceClickListener;
				onContactsClickListenerAndroidViewViewOnClickListener = clickHandler.onContactsClickListener;
				onCloseClickListenerAndroidViewViewOnClickListener = clickHandler.onCloseClickListener;
				onInvitecontactsClickListenerAndroidViewViewOnClickListener = clickHandler.onInvitecontactsClickListener;
				onFaqClickListenerAndroidViewViewOnClickListener = clickHandler.onFaqClickListener;
				onPrivacyPolicyClickListenerAndroidViewViewOnClickListener = clickHandler.onPrivacyPolicyClickListener;
			}
		}
		// Same mask as above. Flags 0x1 after setClickHandler(null) pass both tests and clear all
		// seven listeners, while flags 0 skip both.
		if ((dirtyFlags & 0x3L) != 0) {
			this.advertiseWithUsTextView.setOnClickListener(onAdvertiseClickListenerAndroidViewViewOnClickListener);
			// Here the view and listener names differ: backIcon gets the close listener, and
			// shareParentLl gets the invite-contacts listener.
			this.backIcon.setOnClickListener(onCloseClickListenerAndroidViewViewOnClickListener);
			this.contact.setOnClickListener(onContactsClickListenerAndroidViewViewOnClickListener);
			this.faq.setOnClickListener(onFaqClickListenerAndroidViewViewOnClickListener);
			this.privacyPolicy.setOnClickListener(onPrivacyPolicyClickListenerAndroidViewViewOnClickListener);
			this.shareParentLl.setOnClickListener(onInvitecontactsClickListenerAndroidViewViewOnClickListener);
			this.termsOfService.setOnClickListener(onTermsOfServiceClickListenerAndroidViewViewOnClickListener);
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * All-ones until the constructor's invalidateAll replaces it with 0x2.
	 */
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
