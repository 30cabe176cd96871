/*
 * Binds the companies_adapter_item layout to a holder with three CustomTextView fields:
 * companyEmail, companyName and companyNumber. A subclass fills them once through the protected
 * constructor, passing them in that alphabetical order. The static factories either inflate the
 * layout through DataBindingUtil.inflate with R.layout.companies_adapter_item, or wrap a view that
 * already exists through the inherited bind. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Callers set text on the fields directly, because nothing
 * here binds data to them.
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

public abstract class CompaniesAdapterItemBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView companyEmail;

    @NonNull
    public final CustomTextView companyName;

    @NonNull
    public final CustomTextView companyNumber;

    /**
     * All three parameters share one type, so swapping two of them would compile and pass
     * silently. A subclass must keep the order email, name, number.
     */
    protected CompaniesAdapterItemBinding(DataBindingComponent _bindingComponent, View _root, int localFieldCount
            , CustomTextView companyEmail
            , CustomTextView companyName
            , CustomTextView companyNumber
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.companyEmail = companyEmail;
        this.companyName = companyName;
        this.companyNumber = companyNumber;
    }

    /**
     * When root is a RecyclerView, attachToRoot must be false, because the RecyclerView attaches
     * item views itself. The root then only supplies layout parameters.
     */
    @NonNull
    public static CompaniesAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil
                .getDefaultComponent());
    }

    /**
     * The cast is needed because DataBindingUtil.inflate is generic. The layout id is fixed to
     * companies_adapter_item.
     */
    @NonNull
    public static CompaniesAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CompaniesAdapterItemBinding)DataBindingUtil.<CompaniesAdapterItemBinding>inflate(inflater, R.layout.companies_adapter_item, root, attachToRoot, bindingComponent);
    }

    /**
     * This passes a null parent, so no parent layout parameters are applied to the new views.
     */
    @NonNull
    public static CompaniesAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CompaniesAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (CompaniesAdapterItemBinding)DataBindingUtil.<CompaniesAdapterItemBinding>inflate(inflater, R.layout.companies_adapter_item, null, false, bindingComponent);
    }

    /**
     * This wraps a view already inflated from companies_adapter_item instead of creating new
     * views.
     */
    public static CompaniesAdapterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This delegates to the inherited bind, which picks the binding class from the layout id given
     * here.
     */
    public static CompaniesAdapterItemBinding bind(@NonNull View view,
                                                   @Nullable DataBindingComponent bindingComponent) {
        return (CompaniesAdapterItemBinding)bind(bindingComponent, view, R.layout.companies_adapter_item);
    }
}
