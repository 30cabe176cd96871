/*
 * Declares the six views of the match popup layout as public final fields and offers static ways
 * to get a binding for that layout. The inflate overloads create the layout through
 * DataBindingUtil, and the bind overloads wrap a view that is already inflated. Overloads without
 * a component argument fill in DataBindingUtil's default component. EngageMatchPopupBindingImpl
 * supplies the view references through the protected constructor.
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

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class EngageMatchPopupBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeDialogImageView;
    @NonNull
    public final CircleImageView currentUser;
    @NonNull
    public final CustomTextView howAreYouTextView;
    @NonNull
    public final CustomTextView niceToMeetYouTextView;
    @NonNull
    public final CircleImageView otherUser;
    @NonNull
    public final CustomTextView wantToGrabTextView;

    /**
     * View arguments come in field-name order and are stored unchanged; _localFieldCount goes to
     * ViewDataBinding, and EngageMatchPopupBindingImpl passes 0 because it observes nothing.
     */
    protected EngageMatchPopupBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
          ImageView closeDialogImageView, CircleImageView currentUser, CustomTextView howAreYouTextView,
          CustomTextView niceToMeetYouTextView, CircleImageView otherUser, CustomTextView wantToGrabTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeDialogImageView = closeDialogImageView;
        this.currentUser = currentUser;
        this.howAreYouTextView = howAreYouTextView;
        this.niceToMeetYouTextView = niceToMeetYouTextView;
        this.otherUser = otherUser;
        this.wantToGrabTextView = wantToGrabTextView;
    }
    @NonNull
    public static EngageMatchPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EngageMatchPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only lends layout parameters to the popup's top view and
        // does not receive it as a child.
        return (EngageMatchPopupBinding)DataBindingUtil.<EngageMatchPopupBinding>inflate(inflater, R.layout.engage_match_popup, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EngageMatchPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EngageMatchPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the inflater builds no layout parameters for the top view from its
        // layout_ attributes, so the caller must supply them when adding the view.
        return (EngageMatchPopupBinding)DataBindingUtil.<EngageMatchPopupBinding>inflate(inflater, R.layout.engage_match_popup, null, false, bindingComponent);
    }
    public static EngageMatchPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EngageMatchPopupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes this layout's id to ViewDataBinding's static bind, so the result is a binding for
        // engage_match_popup, then casts it to this type.
        return (EngageMatchPopupBinding)bind(bindingComponent, view, R.layout.engage_match_popup);
    }
}
