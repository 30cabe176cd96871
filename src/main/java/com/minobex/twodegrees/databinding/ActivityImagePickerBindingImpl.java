/*
 * Implements the image picker binding for a layout with no expressions or variables, so its job is
 * to locate the views once and keep the dirty flag consistent. The public constructor runs
 * mapBindings over the root to fill a five-slot array, then hands the slots to the superclass
 * constructor. invalidateAll and executeBindings only set and clear mDirtyFlags under the instance
 * lock.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.minobex.twodegrees.R;

public class ActivityImagePickerBindingImpl extends ActivityImagePickerBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// Maps each view id to its slot in the bindings array; slot 0 is left for the root.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.layout, 1);
		sViewsWithIds.put(R.id.btn_search_by_name_and_choose_camera, 2);
		sViewsWithIds.put(R.id.btn_search_by_code_and_choose_gallery, 3);
		sViewsWithIds.put(R.id.btn_cancel, 4);
	}

	public ActivityImagePickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Five slots: the root plus the four id entries above.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private ActivityImagePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.TextView) bindings[4]
			, (android.widget.TextView) bindings[3]
			, (android.widget.TextView) bindings[2]
			, (android.widget.RelativeLayout) bindings[0]
			, (android.widget.LinearLayout) bindings[1]
			);
		// The root doubles as dialogLayout. Its lookup tag is cleared, then setRootTag attaches
		// this binding to it.
		this.dialogLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Only bit 0x1 is used; any nonzero value makes hasPendingBindings return true
				// until executeBindings runs.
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
			// With no expressions to evaluate, clearing the flags is the whole rebind.
			mDirtyFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Starts all-ones, then the constructor's invalidateAll narrows it to 0x1.
	 */
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
