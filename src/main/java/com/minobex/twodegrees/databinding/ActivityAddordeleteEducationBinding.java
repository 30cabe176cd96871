/*
 * Holds typed references to the views of the activity_addordelete_education layout and provides
 * static inflate and bind factories for it. The inflate overloads pass
 * R.layout.activity_addordelete_education to DataBindingUtil.inflate and the bind overloads pass
 * it to ViewDataBinding.bind, so the data binding library constructs the concrete subclass that
 * fills the fields. Where no DataBindingComponent is given, DataBindingUtil.getDefaultComponent()
 * is used. The class declares no bindable variables, so callers read the fields after inflation
 * and set view state themselves.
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
import android.widget.Spinner;

import com.minobex.twodegrees.customviews.CustomButton;
import com.minobex.twodegrees.customviews.CustomEditText;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class ActivityAddordeleteEducationBinding extends ViewDataBinding {
    /**
     * Passes localFieldCount up to ViewDataBinding, then assigns each view to its final field. The
     * subclass must supply the views in this parameter order, because views of the same type, such
     * as the two CustomEditTexts, would be swapped without any error.
     */
    protected ActivityAddordeleteEducationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView deleteeduText
            , CustomEditText eduCityEditText
            , CustomTextView eduCityTextview
            , CustomEditText eduNameEditText
            , CustomTextView eduNameTextview
            , Spinner eduTypeSpinner
            , CustomTextView eduTypeTextview
            , View header
            , CustomButton savebutton
            , LinearLayout searchlayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.deleteeduText = deleteeduText;
        this.eduCityEditText = eduCityEditText;
        this.eduCityTextview = eduCityTextview;
        this.eduNameEditText = eduNameEditText;
        this.eduNameTextview = eduNameTextview;
        this.eduTypeSpinner = eduTypeSpinner;
        this.eduTypeTextview = eduTypeTextview;
        this.header = header;
        this.savebutton = savebutton;
        this.searchlayout = searchlayout;
    }
    @NonNull
    public final CustomTextView deleteeduText;
    @NonNull
    public final CustomEditText eduCityEditText;
    @NonNull
    public final CustomTextView eduCityTextview;
    @NonNull
    public final CustomEditText eduNameEditText;
    @NonNull
    public final CustomTextView eduNameTextview;
    @NonNull
    public final Spinner eduTypeSpinner;
    @NonNull
    public final CustomTextView eduTypeTextview;
    /**
     * Typed as plain View, unlike the other fields, so any widget-specific call needs a cast.
     */
    @NonNull
    public final View header;
    @NonNull
    public final CustomButton savebutton;
    @NonNull
    public final LinearLayout searchlayout;
    @NonNull
    public static ActivityAddordeleteEducationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddordeleteEducationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Root may be null; in that case attachToRoot has nothing to attach to, and the view is
        // returned without layout parameters from a parent.
        return (ActivityAddordeleteEducationBinding)DataBindingUtil.<ActivityAddordeleteEducationBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_addordelete_education, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAddordeleteEducationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddordeleteEducationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The caller must add the returned getRoot() view to a hierarchy itself, since nothing
        // attaches it here.
        return (ActivityAddordeleteEducationBinding)DataBindingUtil.<ActivityAddordeleteEducationBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_addordelete_education, null, false, bindingComponent);
    }
    public static ActivityAddordeleteEducationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddordeleteEducationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Expects a view inflated from activity_addordelete_education; the layout id lets the
        // library pick this layout's binding class.
        return (ActivityAddordeleteEducationBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.activity_addordelete_education);
    }
}
