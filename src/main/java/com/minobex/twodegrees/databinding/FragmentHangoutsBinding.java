/*
 * Declares the eleven views of the hangouts screen layout as public final fields, among them a
 * Google Maps MapView, a WrapContentViewPager, a RecyclerView, a RecyclerRefreshLayout, and the
 * filter, sort and view-map text options. The protected constructor passes the component, root and
 * local field count to ViewDataBinding, then stores the view references a subclass hands in. The
 * static inflate and bind overloads call DataBindingUtil and ViewDataBinding with the
 * fragment_hangouts layout id. When the caller gives no component, they use DataBindingUtil's
 * default one.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.android.gms.maps.MapView;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.customviews.WrapContentViewPager;

public abstract class FragmentHangoutsBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView filterOptionTextview;
    @NonNull
    public final ImageView hangoutRefreshImageView;
    @NonNull
    public final WrapContentViewPager hangoutViewPager;
    @NonNull
    public final RecyclerView hangoutsRecyclerView;
    @NonNull
    public final RelativeLayout headerOptionsLayout;
    /**
     * MapView expects its host to forward lifecycle calls such as onCreate and onResume; the
     * binding only holds the reference and forwards nothing.
     */
    @NonNull
    public final MapView mapView;
    @NonNull
    public final RelativeLayout mapsLayout;
    @NonNull
    public final CustomTextView noHangoutsTextView;
    @NonNull
    public final RecyclerRefreshLayout refreshLayout;
    @NonNull
    public final CustomTextView sortOptionTextview;
    @NonNull
    public final CustomTextView viewMapTextView;

    /**
     * Views come in field-name order, such as hangoutRefreshImageView before hangoutViewPager; a
     * subclass must pass its references in exactly this order, because several parameters share a
     * type and a swap would still compile.
     */
    protected FragmentHangoutsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            CustomTextView filterOptionTextview, ImageView hangoutRefreshImageView,
            WrapContentViewPager hangoutViewPager, RecyclerView hangoutsRecyclerView,
            RelativeLayout headerOptionsLayout, MapView mapView, RelativeLayout mapsLayout,
            CustomTextView noHangoutsTextView, RecyclerRefreshLayout refreshLayout,
            CustomTextView sortOptionTextview, CustomTextView viewMapTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterOptionTextview = filterOptionTextview;
        this.hangoutRefreshImageView = hangoutRefreshImageView;
        this.hangoutViewPager = hangoutViewPager;
        this.hangoutsRecyclerView = hangoutsRecyclerView;
        this.headerOptionsLayout = headerOptionsLayout;
        this.mapView = mapView;
        this.mapsLayout = mapsLayout;
        this.noHangoutsTextView = noHangoutsTextView;
        this.refreshLayout = refreshLayout;
        this.sortOptionTextview = sortOptionTextview;
        this.viewMapTextView = viewMapTextView;
    }
    @NonNull
    public static FragmentHangoutsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHangoutsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the new top view is added to root; otherwise root only supplies
        // its layout parameters.
        return (FragmentHangoutsBinding)DataBindingUtil.<FragmentHangoutsBinding>inflate(inflater, R.layout.fragment_hangouts, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHangoutsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form with DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHangoutsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attaching, so the top view gets no layout parameters
        // from a container.
        return (FragmentHangoutsBinding)DataBindingUtil.<FragmentHangoutsBinding>inflate(inflater, R.layout.fragment_hangouts, null, false, bindingComponent);
    }
    public static FragmentHangoutsBinding bind(@NonNull View view) {
        // Delegates to the two-argument bind with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHangoutsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes the fragment_hangouts id to ViewDataBinding's static bind, then casts the
        // ViewDataBinding it returns to this type.
        return (FragmentHangoutsBinding)bind(bindingComponent, view, R.layout.fragment_hangouts);
    }
}
