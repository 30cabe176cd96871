/*
 * Implements the invite-contacts binding for a layout with no expressions or variables, so it only
 * locates six views once and keeps the dirty flag consistent. mapBindings fills a six-slot array.
 * The constructor casts slots 1 to 5 into the superclass fields and keeps slot 0, the root
 * LinearLayout, privately. invalidateAll and executeBindings only set and clear mDirtyFlags under
 * the instance lock.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.minobex.twodegrees.R;

public class ActivityInviteContactsBindingImpl extends ActivityInviteContactsBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Id-only views take slots 1 to 5; slot 0 is reserved for the root.
		sViewsWithIds.put(R.id.login_header_back_iv, 1);
		sViewsWithIds.put(R.id.logo_two, 2);
		sViewsWithIds.put(R.id.invite_all_textView, 3);
		sViewsWithIds.put(R.id.contacts_search_view, 4);
		sViewsWithIds.put(R.id.contact_list_view, 5);
	}
	/**
	 * The root has no public field and is held only to clear its tag.
	 */
	@NonNull
	private final LinearLayout mboundView0;

	public ActivityInviteContactsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Six slots: the root plus five ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private ActivityInviteContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot numbers come from sViewsWithIds, so each cast lines up with the id put there.
		super(bindingComponent, root, 0
			, (android.widget.ListView) bindings[5]
			, (android.widget.SearchView) bindings[4]
			, (com.minobex.twodegrees.customviews.CustomTextView) bindings[3]
			, (android.widget.ImageView) bindings[1]
			, (com.minobex.twodegrees.customviews.CustomTextView) bindings[2]
			);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Any nonzero value counts as pending for hasPendingBindings.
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
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// With no expressions to evaluate, clearing the flag is the whole rebind.
			mDirtyFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * All-ones until the constructor's invalidateAll sets it to 0x1.
	 */
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
