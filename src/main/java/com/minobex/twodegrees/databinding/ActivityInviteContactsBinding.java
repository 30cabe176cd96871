/*
 * Exposes five named views of the activity_invite_contacts layout as final fields, with no
 * bindable variables. They are a list, a search view, two CustomTextViews and a back ImageView.
 * inflate creates the view tree and its binding together, while bind wraps a tree already inflated
 * from the same layout. Each overload without a DataBindingComponent substitutes the default one.
 * Every path ends in DataBindingUtil or ViewDataBinding with activity_invite_contacts as the
 * layout id.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityInviteContactsBinding extends ViewDataBinding {

	@NonNull
	public final ListView contactListView;

	@NonNull
	public final SearchView contactsSearchView;

	@NonNull
	public final CustomTextView inviteAllTextView;

	@NonNull
	public final ImageView loginHeaderBackIv;

	@NonNull
	public final CustomTextView logoTwo;

	/**
	 * Parameters arrive already cast from the subclass's bindings array, so their order must match
	 * that super call.
	 */
	protected ActivityInviteContactsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
			ListView contactListView, SearchView contactsSearchView, CustomTextView inviteAllTextView,
			ImageView loginHeaderBackIv, CustomTextView logoTwo) {
		super(_bindingComponent, _root, _localFieldCount);
		this.contactListView = contactListView;
		this.contactsSearchView = contactsSearchView;
		this.inviteAllTextView = inviteAllTextView;
		this.loginHeaderBackIv = loginHeaderBackIv;
		this.logoTwo = logoTwo;
	}

	@NonNull
	public static ActivityInviteContactsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the default component, so only globally registered adapters apply.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityInviteContactsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
		// With attachToRoot true the tree is added to root; with false, root only supplies layout
		// parameters.
		return DataBindingUtil.<ActivityInviteContactsBinding>inflate(inflater, R.layout.activity_invite_contacts,
				root, attachToRoot, component);
	}

	@NonNull
	public static ActivityInviteContactsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityInviteContactsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable DataBindingComponent component) {
		// Passes a null parent, so the root view is inflated without parent layout parameters.
		return DataBindingUtil.<ActivityInviteContactsBinding>inflate(inflater, R.layout.activity_invite_contacts,
				null, false, component);
	}

	/**
	 * Delegates with the default component.
	 */
	public static ActivityInviteContactsBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityInviteContactsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
		// Reuses or creates the binding for a view from activity_invite_contacts; the cast assumes
		// the view came from that layout.
		return (ActivityInviteContactsBinding) bind(component, view, R.layout.activity_invite_contacts);
	}
}
