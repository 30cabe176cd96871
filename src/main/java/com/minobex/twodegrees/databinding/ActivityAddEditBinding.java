/*
 * Gives typed access to the views of the activity_add_edit layout through public final fields, and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Every factory ends in DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.activity_add_edit, so the data binding library picks the concrete subclass that fills
 * the fields. Overloads that take no DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(). No bindable variables are declared, so after inflation
 * callers work with the fields directly.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomEditText;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityAddEditBinding extends ViewDataBinding {
    /**
     * Forwards localFieldCount to ViewDataBinding and stores each view in its field. The
     * parameters follow field order, so two CustomTextViews passed in swapped positions would
     * still compile but land in the wrong fields.
     */
    protected ActivityAddEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView deleteOrgText
            , CustomTextView emailTitle
            , CustomEditText etOrgName
            , View header
            , CustomTextView nameTitle
            , CustomTextView noOrganizationsFound
            , ListView orgListView
            , Spinner orgTypeSpinner
            , CustomButton savebutton
            , LinearLayout searchlayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.deleteOrgText = deleteOrgText;
        this.emailTitle = emailTitle;
        this.etOrgName = etOrgName;
        this.header = header;
        this.nameTitle = nameTitle;
        this.noOrganizationsFound = noOrganizationsFound;
        this.orgListView = orgListView;
        this.orgTypeSpinner = orgTypeSpinner;
        this.savebutton = savebutton;
        this.searchlayout = searchlayout;
    }
    @NonNull
    public final CustomTextView deleteOrgText;
    @NonNull
    public final CustomTextView emailTitle;
    @NonNull
    public final CustomEditText etOrgName;
    @NonNull
    public final View header;
    @NonNull
    public final CustomTextView nameTitle;
    @NonNull
    public final CustomTextView noOrganizationsFound;
    @NonNull
    public final ListView orgListView;
    @NonNull
    public final Spinner orgTypeSpinner;
    @NonNull
    public final CustomButton savebutton;
    @NonNull
    public final LinearLayout searchlayout;
    @NonNull
    public static ActivityAddEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAddEditBinding)DataBindingUtil.<ActivityAddEditBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_add_edit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAddEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAddEditBinding)DataBindingUtil.<ActivityAddEditBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_add_edit, null, false, bindingComponent);
    }
    public static ActivityAddEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from activity_add_edit; the layout id tells the library which
     * binding class to build for it.
     */
    public static ActivityAddEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAddEditBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.activity_add_edit);
    }
}
