/*
 * Gives typed, final references to the views of the activity_sync_contacts_new layout, which hold
 * the phone and Facebook sync rows, their status texts and the opt-out controls, so callers can
 * reach them without findViewById. Each inflate overload ends in DataBindingUtil.inflate with that
 * layout resource. Any overload that takes no DataBindingComponent fills in
 * DataBindingUtil.getDefaultComponent(). The bind overloads wrap a view that is already inflated
 * from the same layout instead of inflating a new one. A subclass looks the views up and passes
 * them to the protected constructor, which stores each one in its field.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public abstract class ActivitySyncContactsNewBinding extends android.databinding.ViewDataBinding {


    /**
     * Parameters are positional and several share a type: ten CustomTextViews, four ImageViews and
     * two RelativeLayouts. Passing two of them in the wrong order still compiles, but the field
     * then points at the wrong view. localFieldCount is passed to ViewDataBinding as the number of
     * observable fields the binding tracks.
     */
    protected ActivitySyncContactsNewBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , com.minobex.twodegrees.customviews.CustomTextView connectFacebookDesc
        , com.minobex.twodegrees.customviews.CustomTextView contactsLastSync
        , com.minobex.twodegrees.customviews.CustomTextView contactsResync
        , android.widget.ImageView contactsSync
        , android.widget.ImageView contactsSyncCaution
        , android.widget.RelativeLayout facebookSyncLayout
        , com.minobex.twodegrees.customviews.CustomTextView fbLastSync
        , com.minobex.twodegrees.customviews.CustomTextView fbResync
        , android.widget.ImageView fbSync
        , android.widget.ImageView fbSyncCaution
        , android.view.View header
        , com.minobex.twodegrees.customviews.CustomTextView noThanks
        , android.widget.RelativeLayout phoneSyncLayout
        , com.minobex.twodegrees.customviews.CustomTextView syncContactsTitle
        , com.minobex.twodegrees.customviews.CustomTextView syncingProgressText
        , com.minobex.twodegrees.customviews.CustomTextView whyDoINeedSyncFb
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.connectFacebookDesc = connectFacebookDesc;
        this.contactsLastSync = contactsLastSync;
        this.contactsResync = contactsResync;
        this.contactsSync = contactsSync;
        this.contactsSyncCaution = contactsSyncCaution;
        this.facebookSyncLayout = facebookSyncLayout;
        this.fbLastSync = fbLastSync;
        this.fbResync = fbResync;
        this.fbSync = fbSync;
        this.fbSyncCaution = fbSyncCaution;
        this.header = header;
        this.noThanks = noThanks;
        this.phoneSyncLayout = phoneSyncLayout;
        this.syncContactsTitle = syncContactsTitle;
        this.syncingProgressText = syncingProgressText;
        this.whyDoINeedSyncFb = whyDoINeedSyncFb;
    }
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView connectFacebookDesc;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView contactsLastSync;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView contactsResync;
    @NonNull
    public final android.widget.ImageView contactsSync;
    @NonNull
    public final android.widget.ImageView contactsSyncCaution;
    @NonNull
    public final android.widget.RelativeLayout facebookSyncLayout;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView fbLastSync;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView fbResync;
    @NonNull
    public final android.widget.ImageView fbSync;
    @NonNull
    public final android.widget.ImageView fbSyncCaution;
    /**
     * Typed as plain View rather than a widget subclass, so any view with the header id in the
     * layout can fill it.
     */
    @NonNull
    public final android.view.View header;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView noThanks;
    @NonNull
    public final android.widget.RelativeLayout phoneSyncLayout;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView syncContactsTitle;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView syncingProgressText;
    @NonNull
    public final com.minobex.twodegrees.customviews.CustomTextView whyDoINeedSyncFb;
    /**
     * With attachToRoot true the new hierarchy is added to root. With false, root only supplies
     * layout parameters, and a null root is accepted.
     */
    @NonNull
    public static ActivitySyncContactsNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This overload and the root-less one below are the only two that call DataBindingUtil. The
     * other inflate overloads only add the default component and delegate here.
     */
    @NonNull
    public static ActivitySyncContactsNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivitySyncContactsNewBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_sync_contacts_new, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the returned binding's root view is detached and the caller must
     * attach it, for example through setContentView(binding.getRoot()).
     */
    @NonNull
    public static ActivitySyncContactsNewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySyncContactsNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null root with attachToRoot false means layout parameters from the layout's own root
        // are applied without a parent.
        return android.databinding.DataBindingUtil.<ActivitySyncContactsNewBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_sync_contacts_new, null, false, bindingComponent);
    }
    /**
     * Binds to an existing view instead of inflating. The view is expected to be the root of
     * activity_sync_contacts_new.
     */
    public static ActivitySyncContactsNewBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySyncContactsNewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passing the layout id lets ViewDataBinding.bind create the binding for that layout, and
        // the cast depends on this.
        return (ActivitySyncContactsNewBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.activity_sync_contacts_new);
    }
}
