package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.minobex.twodegrees.R;

/**
 * Views of R.layout.activity_country_codes. Only the search box is bound; the list of
 * countries is looked up by id in the activity.
 */
public abstract class ActivityCountryCodesBinding extends ViewDataBinding {

    @NonNull
    public final SearchView searchView1;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityCountryCodesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SearchView searchView1
    ) {
        super(bindingComponent, root, localFieldCount);
        this.searchView1 = searchView1;
    }

    @NonNull
    public static ActivityCountryCodesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCountryCodesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCountryCodesBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_country_codes, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCountryCodesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCountryCodesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCountryCodesBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_country_codes, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_country_codes.
     */
    public static ActivityCountryCodesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCountryCodesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCountryCodesBinding)bind(bindingComponent, view, R.layout.activity_country_codes);
    }
}
