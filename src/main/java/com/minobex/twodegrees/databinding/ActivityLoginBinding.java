/*
 * Gives typed access to the login form views of R.layout.activity_login. Creation goes through the
 * static inflate and bind overloads, each ending in DataBindingUtil or ViewDataBinding with this
 * layout id. The concrete subclass finds the four views by id and passes them to the protected
 * constructor, which stores each in a final field. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent().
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
import com.minobex.twodegrees.customviews.CustomCheckBox;
import com.minobex.twodegrees.customviews.CustomEditText;

/**
 * Views of R.layout.activity_login: the e-mail and password fields, the remember-me
 * toggle and the spacer the activity sizes to the soft keyboard.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    /**
     * This is typed only as View, so widget methods need a cast. The subclass fills it from slot
     * 4, the id empty_view.
     */
    @NonNull
    public final View emptyView;

    @NonNull
    public final CustomEditText etMailId;

    @NonNull
    public final CustomEditText etPassword;

    @NonNull
    public final CustomCheckBox rememberMeToggle;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityLoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View emptyView
            , CustomEditText etMailId
            , CustomEditText etPassword
            , CustomCheckBox rememberMeToggle
    ) {
        // etMailId and etPassword share the type CustomEditText. Swapping those two arguments in
        // the subclass would still compile but would exchange the fields.
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.etMailId = etMailId;
        this.etPassword = etPassword;
        this.rememberMeToggle = rememberMeToggle;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on data binding creating the generated subclass for this layout id. With
        // a non-null root and attachToRoot true, the form is also added to root.
        return (ActivityLoginBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and not attached, so the caller must place the
        // root view.
        return (ActivityLoginBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_login, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_login.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The data-binding mapper uses the layout id to pick the generated subclass, and the
        // result is cast to this type.
        return (ActivityLoginBinding)bind(bindingComponent, view, R.layout.activity_login);
    }
}
