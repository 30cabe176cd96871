/*
 * Exposes the two tab labels and the people list of R.layout.activity_guest_list as typed fields.
 * Its static factories either inflate that layout or bind to a tree already inflated from it. Each
 * factory passes this layout id to DataBindingUtil or ViewDataBinding and casts the result.
 * Overloads that take no DataBindingComponent use DataBindingUtil.getDefaultComponent().
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

/**
 * Views of R.layout.activity_guest_list: the two tab labels (attending, invited) and the
 * list of people under them.
 */
public abstract class ActivityGuestListBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView attendingTextView;

    @NonNull
    public final CustomTextView invitingTextView;

    @NonNull
    public final RecyclerView peopleRecyclerView;

    // The views come in alphabetical order of their field names, the order the subclass
    // passes them in.
    protected ActivityGuestListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView attendingTextView
            , CustomTextView invitingTextView
            , RecyclerView peopleRecyclerView
    ) {
        // The concrete subclass passes 0 here because the layout has no observable fields.
        super(bindingComponent, root, localFieldCount);
        this.attendingTextView = attendingTextView;
        this.invitingTextView = invitingTextView;
        this.peopleRecyclerView = peopleRecyclerView;
    }

    @NonNull
    public static ActivityGuestListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so both overloads end in the same cast.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuestListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the new tree is added to root; when false, root only shapes
        // its layout params.
        return (ActivityGuestListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_guest_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGuestListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuestListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with false gives a detached tree with no parent layout params.
        return (ActivityGuestListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_guest_list, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from R.layout.activity_guest_list.
     */
    public static ActivityGuestListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGuestListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets the runtime choose the binding class to build for this view tree.
        return (ActivityGuestListBinding)bind(bindingComponent, view, R.layout.activity_guest_list);
    }
}
