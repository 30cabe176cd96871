/*
 * Declares typed references to the views of the qr_code_dailog layout and the static methods that
 * produce a binding for it. inflate builds the tree from R.layout.qr_code_dailog through
 * DataBindingUtil and can attach it to a parent. bind wraps a view already inflated from that
 * layout. Overloads without a DataBindingComponent use DataBindingUtil's default one, and a
 * subclass passes the views to the protected constructor, which stores each once.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;

public abstract class QrCodeDailogBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView bestDealTextView;
    @NonNull
    public final ImageView closeDialogImageView;
    @NonNull
    public final CustomTextView couponDetailTextView;
    @NonNull
    public final CustomTextView couponInstructionTextView;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final ImageView logoImageView;
    @NonNull
    public final CardView qrCardView;
    @NonNull
    public final ImageView qrImageView;
    @NonNull
    public final CustomTextView termsTextView;

    /**
     * Parameters are stored in declaration order. Several share a type (four CustomTextViews and
     * three ImageViews), so a subclass that swaps two same-typed arguments still compiles but
     * binds the wrong views.
     */
    protected QrCodeDailogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView bestDealTextView
            , ImageView closeDialogImageView
            , CustomTextView couponDetailTextView
            , CustomTextView couponInstructionTextView
            , LinearLayout detailsLayout
            , ImageView logoImageView
            , CardView qrCardView
            , ImageView qrImageView
            , CustomTextView termsTextView
    ) {
        // localFieldCount is how many observable fields ViewDataBinding tracks for this binding.
        super(bindingComponent, root, localFieldCount);
        this.bestDealTextView = bestDealTextView;
        this.closeDialogImageView = closeDialogImageView;
        this.couponDetailTextView = couponDetailTextView;
        this.couponInstructionTextView = couponInstructionTextView;
        this.detailsLayout = detailsLayout;
        this.logoImageView = logoImageView;
        this.qrCardView = qrCardView;
        this.qrImageView = qrImageView;
        this.termsTextView = termsTextView;
    }

    @NonNull
    public static QrCodeDailogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, which may be null if none was ever set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QrCodeDailogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the tree is added to root; with false, root only supplies layout
        // parameters for the layout's root view.
        return (QrCodeDailogBinding)DataBindingUtil.<QrCodeDailogBinding>inflate(inflater, R.layout.qr_code_dailog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static QrCodeDailogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QrCodeDailogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the layout's root gets no layout parameters from one and whoever
        // shows it must attach it.
        return (QrCodeDailogBinding)DataBindingUtil.<QrCodeDailogBinding>inflate(inflater, R.layout.qr_code_dailog, null, false, bindingComponent);
    }
    public static QrCodeDailogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static QrCodeDailogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes R.layout.qr_code_dailog along with the view, so the view must have come from that
        // layout; the result is cast to this abstract type.
        return (QrCodeDailogBinding)bind(bindingComponent, view, R.layout.qr_code_dailog);
    }
}
