/*
 * Gives typed access to the views of the activity_image_picker layout: a root RelativeLayout, an
 * inner LinearLayout and three TextView buttons. The static inflate overloads build the view tree
 * and its binding in one step. bind attaches a binding to a tree that already exists. Both paths
 * end in DataBindingUtil or ViewDataBinding with the same layout id. Overloads without a
 * DataBindingComponent pass the default component, so callers that need no custom adapters can
 * ignore it. The class holds only view references, and ActivityImagePickerBindingImpl supplies the
 * binding logic.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minobex.twodegrees.R;

public abstract class ActivityImagePickerBinding extends ViewDataBinding {

	@NonNull
	public final TextView btnCancel;

	@NonNull
	public final TextView btnSearchByCodeAndChooseGallery;

	@NonNull
	public final TextView btnSearchByNameAndChooseCamera;

	@NonNull
	public final RelativeLayout dialogLayout;

	@NonNull
	public final LinearLayout layout;

	/**
	 * Callers pass every view already resolved. The fields are final, so a binding never switches
	 * to another view tree after construction.
	 */
	protected ActivityImagePickerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
			TextView btnCancel, TextView btnSearchByCodeAndChooseGallery, TextView btnSearchByNameAndChooseCamera,
			RelativeLayout dialogLayout, LinearLayout layout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.btnCancel = btnCancel;
		this.btnSearchByCodeAndChooseGallery = btnSearchByCodeAndChooseGallery;
		this.btnSearchByNameAndChooseCamera = btnSearchByNameAndChooseCamera;
		this.dialogLayout = dialogLayout;
		this.layout = layout;
	}

	@NonNull
	public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
		// Passes the layout id so DataBindingUtil can inflate that layout and return the binding
		// type registered for it. attachToRoot decides whether the new tree is added to root or
		// root only supplies layout parameters.
		return DataBindingUtil.<ActivityImagePickerBinding>inflate(inflater, R.layout.activity_image_picker, root,
				attachToRoot, component);
	}

	@NonNull
	public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable DataBindingComponent component) {
		return DataBindingUtil.<ActivityImagePickerBinding>inflate(inflater, R.layout.activity_image_picker, null,
				false, component);
	}

	public static ActivityImagePickerBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityImagePickerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
		// The cast assumes the view came from activity_image_picker; the layout id tells the
		// superclass which binding to look up or create.
		return (ActivityImagePickerBinding) bind(component, view, R.layout.activity_image_picker);
	}
}
