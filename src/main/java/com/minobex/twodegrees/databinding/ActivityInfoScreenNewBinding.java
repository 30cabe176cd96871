/*
 * Exposes the views of the activity_info_screen_new layout as final fields and holds one bindable
 * variable. That variable is the AboutActivity whose click listeners get wired to the screen's
 * buttons. Callers create the binding through inflate or bind, then call setClickHandler.
 * ActivityInfoScreenNewBindingImpl stores the handler and pushes its listeners onto the views on
 * the next rebind. getClickHandler returns whatever was last set, which is null before any call.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.AboutActivity;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityInfoScreenNewBinding extends ViewDataBinding {

	/**
	 * Written through setClickHandler in the subclass, which also marks the binding dirty.
	 * Assigning it directly would skip that step and leave the views' listeners unchanged.
	 */
	@Bindable
	protected AboutActivity mClickHandler;

	/**
	 * Seven of these views receive click listeners from the handler: advertiseWithUsTextView,
	 * backIcon, contact, faq, privacyPolicy, shareParentLl and termsOfService. The rest are plain
	 * view references.
	 */
	@NonNull
	public final CustomTextView advertiseWithUsTextView;

	@NonNull
	public final ImageView backIcon;

	@NonNull
	public final View blank;

	@NonNull
	public final ImageView bottom;

	@NonNull
	public final ImageView bottomLogo;

	@NonNull
	public final CustomTextView contact;

	@NonNull
	public final CustomTextView faq;

	@NonNull
	public final CustomTextView infoFirst;

	@NonNull
	public final CustomTextView infoSecond;

	@NonNull
	public final CustomTextView infoThird;

	@NonNull
	public final CustomTextView privacyPolicy;

	@NonNull
	public final RelativeLayout sendSmsParentRl;

	@NonNull
	public final View seperator1;

	@NonNull
	public final View seperator2;

	@NonNull
	public final View seperator3;

	@NonNull
	public final View seperator4;

	@NonNull
	public final View seperator5;

	@NonNull
	public final RelativeLayout shareFacebookParentRl;

	@NonNull
	public final RelativeLayout shareMailParentRl;

	@NonNull
	public final LinearLayout shareParentLl;

	@NonNull
	public final RelativeLayout shareTwitterParentRl;

	@NonNull
	public final CustomTextView termsOfService;

	@NonNull
	public final RelativeLayout topBarParentRl;

	/**
	 * Each argument is a cast from a fixed slot of the subclass's bindings array, so the order
	 * must match that super call exactly. Swapping two arguments of the same type would compile
	 * but bind the wrong view.
	 */
	protected ActivityInfoScreenNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
			CustomTextView advertiseWithUsTextView, ImageView backIcon, View blank, ImageView bottom,
			ImageView bottomLogo, CustomTextView contact, CustomTextView faq, CustomTextView infoFirst,
			CustomTextView infoSecond, CustomTextView infoThird, CustomTextView privacyPolicy,
			RelativeLayout sendSmsParentRl, View seperator1, View seperator2, View seperator3, View seperator4,
			View seperator5, RelativeLayout shareFacebookParentRl, RelativeLayout shareMailParentRl,
			LinearLayout shareParentLl, RelativeLayout shareTwitterParentRl, CustomTextView termsOfService,
			RelativeLayout topBarParentRl) {
		// _localFieldCount is the number of observable fields the binding tracks; the subclass
		// passes 0.
		super(_bindingComponent, _root, _localFieldCount);
		this.advertiseWithUsTextView = advertiseWithUsTextView;
		this.backIcon = backIcon;
		this.blank = blank;
		this.bottom = bottom;
		this.bottomLogo = bottomLogo;
		this.contact = contact;
		this.faq = faq;
		this.infoFirst = infoFirst;
		this.infoSecond = infoSecond;
		this.infoThird = infoThird;
		this.privacyPolicy = privacyPolicy;
		this.sendSmsParentRl = sendSmsParentRl;
		this.seperator1 = seperator1;
		this.seperator2 = seperator2;
		this.seperator3 = seperator3;
		this.seperator4 = seperator4;
		this.seperator5 = seperator5;
		this.shareFacebookParentRl = shareFacebookParentRl;
		this.shareMailParentRl = shareMailParentRl;
		this.shareParentLl = shareParentLl;
		this.shareTwitterParentRl = shareTwitterParentRl;
		this.termsOfService = termsOfService;
		this.topBarParentRl = topBarParentRl;
	}

	@Nullable
	public AboutActivity getClickHandler() {
		// Returns null until setClickHandler is first called, or after it is called with null.
		return mClickHandler;
	}

	/**
	 * Implementations must store the handler, mark it dirty and request a rebind so its listeners
	 * reach the views.
	 */
	public abstract void setClickHandler(@Nullable AboutActivity clickHandler);

	@NonNull
	public static ActivityInfoScreenNewBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the default component, so only globally registered adapters apply.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityInfoScreenNewBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
		// With attachToRoot false, root only supplies layout parameters and the caller must add
		// getRoot() to a parent itself.
		return DataBindingUtil.<ActivityInfoScreenNewBinding>inflate(inflater, R.layout.activity_info_screen_new,
				root, attachToRoot, component);
	}

	@NonNull
	public static ActivityInfoScreenNewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityInfoScreenNewBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable DataBindingComponent component) {
		// Inflates with no parent, so the root view gets no parent layout parameters.
		return DataBindingUtil.<ActivityInfoScreenNewBinding>inflate(inflater, R.layout.activity_info_screen_new, null,
				false, component);
	}

	public static ActivityInfoScreenNewBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityInfoScreenNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
		// Looks up or creates the binding for a tree inflated from activity_info_screen_new; the
		// cast assumes the view came from that layout.
		return (ActivityInfoScreenNewBinding) bind(component, view, R.layout.activity_info_screen_new);
	}
}
