/*
 * Declares the typed handle for the registration layout, whose only exposed view is a ViewPager,
 * along with the static entry points that produce it. The inflate overloads build the view tree
 * from activity_register_new, optionally inside a parent. The bind overloads wrap a view already
 * inflated from that layout. Overloads without a component argument fall back to DataBindingUtil's
 * default component.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityRegisterNewBinding extends ViewDataBinding {

    /**
     * Set once by the constructor. The implementation passes the layout root here, so this field
     * is the whole inflated view.
     */
    @NonNull
    public final ViewPager registrationViewPager;

    protected ActivityRegisterNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ViewPager registrationViewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.registrationViewPager = registrationViewPager;
    }

    //inflate, bind
    @NonNull
    public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which stays null unless one was registered with
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return (ActivityRegisterNewBinding)android.databinding.DataBindingUtil.<ActivityRegisterNewBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_register_new, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // A null parent with false means the view is inflated detached, so the caller must add
        // getRoot() to a container.
        return (ActivityRegisterNewBinding)android.databinding.DataBindingUtil.<ActivityRegisterNewBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_register_new, null, false, component);
    }
    public static ActivityRegisterNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Resolves the binding for a view already inflated from activity_register_new, using the
        // given component.
        return (ActivityRegisterNewBinding)bind(component, view, com.minobex.twodegrees.R.layout.activity_register_new);
    }

}
