/*
 * Binds the activity_twitter layout to a typed holder whose single field is its WebView. Every
 * static factory ends in one of two paths: DataBindingUtil.inflate with R.layout.activity_twitter,
 * which creates new views, or the inherited bind, which wraps a view that already exists.
 * Overloads without a DataBindingComponent pass DataBindingUtil.getDefaultComponent(). A subclass
 * hands in the view found for the webview id through the protected constructor.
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
import android.webkit.WebView;

import com.minobex.twodegrees.R;

public abstract class ActivityTwitterBinding extends ViewDataBinding {

    /**
     * This field is final and set once by the constructor, so it gives the same WebView for the
     * life of the binding.
     */
    @NonNull
    public final WebView webview;

    protected ActivityTwitterBinding(DataBindingComponent _bindingComponent, View _root, int localFieldCount
            , WebView webview) {
        super(_bindingComponent, _root, localFieldCount);
        this.webview = webview;
    }

    /**
     * With attachToRoot true, the new views are added to root. With false, root only supplies
     * layout parameters, and a null root supplies none.
     */
    @NonNull
    public static ActivityTwitterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil
                .getDefaultComponent());
    }

    @NonNull
    public static ActivityTwitterBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTwitterBinding)DataBindingUtil.<ActivityTwitterBinding>inflate(inflater, R.layout.activity_twitter, root, attachToRoot, bindingComponent);
    }

    /**
     * This passes a null parent and attachToRoot false, so the views it returns are not attached
     * to anything.
     */
    @NonNull
    public static ActivityTwitterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTwitterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTwitterBinding)DataBindingUtil.<ActivityTwitterBinding>inflate(inflater, R.layout.activity_twitter, null, false, bindingComponent);
    }

    /**
     * This wraps a view that was already inflated from activity_twitter, instead of creating new
     * views.
     */
    public static ActivityTwitterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTwitterBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTwitterBinding)bind(bindingComponent, view, R.layout.activity_twitter);
    }
}
