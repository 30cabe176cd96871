/*
 * Binds the activity_webview layout to a holder with two fields: a header typed as a plain View,
 * and a WebView. A subclass supplies both views through the protected constructor. The static
 * factories either inflate the layout through DataBindingUtil.inflate with
 * R.layout.activity_webview, or wrap an existing view through the inherited bind. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityWebviewBinding extends ViewDataBinding {

    /**
     * This field is typed as a plain View, so only View methods can be reached without a cast.
     */
    @NonNull
    public final View header;

    @NonNull
    public final WebView webView;

    /**
     * A subclass must pass header before webView. Both are stored once and never replaced.
     */
    protected ActivityWebviewBinding(DataBindingComponent _bindingComponent, View _root, int localFieldCount
            , View header
            , WebView webView
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.header = header;
        this.webView = webView;
    }

    /**
     * With attachToRoot true, the views join root. With false, root only supplies layout
     * parameters, and a null root supplies none.
     */
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil
                .getDefaultComponent());
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityWebviewBinding)DataBindingUtil.<ActivityWebviewBinding>inflate(inflater, R.layout.activity_webview, root, attachToRoot, bindingComponent);
    }

    /**
     * This passes a null parent and attachToRoot false, so the views it returns are unattached.
     */
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityWebviewBinding)DataBindingUtil.<ActivityWebviewBinding>inflate(inflater, R.layout.activity_webview, null, false, bindingComponent);
    }

    /**
     * This wraps a view already inflated from activity_webview instead of creating new views.
     */
    public static ActivityWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWebviewBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        return (ActivityWebviewBinding)bind(bindingComponent, view, R.layout.activity_webview);
    }
}
