/*
 * Gives typed access to two views of R.layout.activity_manage_contacts and provides the static
 * inflate and bind entry points for it. Every overload ends in DataBindingUtil or ViewDataBinding
 * with this layout id, and those without a component use DataBindingUtil.getDefaultComponent(). A
 * generated subclass supplies the views to the protected constructor, which stores each one once.
 * The search box is the framework android.widget.SearchView.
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
import android.widget.SearchView;

import com.minobex.twodegrees.R;

/**
 * Views of R.layout.activity_manage_contacts: the sync options icon, which anchors the
 * options popup, and the contacts search box. The list is looked up by id.
 */
public abstract class ActivityManageContactsBinding extends ViewDataBinding {

    @NonNull
    public final SearchView contactsSearchView;

    @NonNull
    public final ImageView syncOptionsImageView;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityManageContactsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SearchView contactsSearchView
            , ImageView syncOptionsImageView
    ) {
        // The two views differ in type, so an argument swap in the subclass would fail to compile
        // rather than mislabel them.
        super(bindingComponent, root, localFieldCount);
        this.contactsSearchView = contactsSearchView;
        this.syncOptionsImageView = syncOptionsImageView;
    }

    @NonNull
    public static ActivityManageContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless the app has set one through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityManageContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on data binding creating the generated subclass for this layout id. The
        // tree joins root only when root is non-null and attachToRoot is true.
        return (ActivityManageContactsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_manage_contacts, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityManageContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityManageContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and is not attached, so the caller decides where the
        // root goes.
        return (ActivityManageContactsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_manage_contacts, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_manage_contacts.
     */
    public static ActivityManageContactsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityManageContactsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets the data-binding mapper pick the generated subclass before the result
        // is cast to this type.
        return (ActivityManageContactsBinding)bind(bindingComponent, view, R.layout.activity_manage_contacts);
    }
}
