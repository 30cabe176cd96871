/*
 * Abstract data-binding base for the contacts-synced screen that exposes its two text views as
 * final fields. Its static inflate and bind methods all end in DataBindingUtil.inflate or
 * ViewDataBinding.bind with R.layout.activity_contacts_synced, and each casts the result to this
 * type. The overloads without a component fill in the default one, so both paths reach the same
 * call. ActivityContactsSyncedBindingImpl passes in the views it finds in the inflated tree.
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

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

/**
 * Views of R.layout.activity_contacts_synced: the synced-contacts count and the
 * re-sync label, whose text changes while a sync runs.
 */
public abstract class ActivityContactsSyncedBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView reSyncTextView;

    @NonNull
    public final CustomTextView syncedContactsTextView;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityContactsSyncedBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView reSyncTextView
            , CustomTextView syncedContactsTextView
    ) {
        // localFieldCount is the number of observable fields the binding tracks, and the subclass
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.reSyncTextView = reSyncTextView;
        this.syncedContactsTextView = syncedContactsTextView;
    }

    @NonNull
    public static ActivityContactsSyncedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, and root and
        // attachToRoot behave as in LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContactsSyncedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on R.layout.activity_contacts_synced producing a binding of this type.
        return (ActivityContactsSyncedBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_contacts_synced, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityContactsSyncedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContactsSyncedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return (ActivityContactsSyncedBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_contacts_synced, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_contacts_synced.
     */
    public static ActivityContactsSyncedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityContactsSyncedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityContactsSyncedBinding)bind(bindingComponent, view, R.layout.activity_contacts_synced);
    }
}
