/*
 * Provides typed references to the two id views of the companies-list layout using Android data
 * binding. The inflate overloads inflate R.layout.activity_companies_list through DataBindingUtil,
 * and the bind overloads wrap an existing tree of that layout. The library creates the concrete
 * subclass, which passes the located views to the protected constructor. Overloads lacking a
 * DataBindingComponent use DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityCompaniesListBinding extends ViewDataBinding {
  /**
   * Held only as a plain View.
   */
  @NonNull
  public final View layout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores views already found by the subclass and forwards localFieldCount to ViewDataBinding
   * unchanged.
   */
  protected ActivityCompaniesListBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, View layout, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.layout = layout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityCompaniesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root gives the new tree its layout parameters, and attachToRoot decides whether the tree is
   * also added to root.
   */
  @NonNull
  public static ActivityCompaniesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityCompaniesListBinding>inflate(inflater, R.layout.activity_companies_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCompaniesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is used and nothing is attached, so the caller must insert the returned root view.
   */
  @NonNull
  public static ActivityCompaniesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityCompaniesListBinding>inflate(inflater, R.layout.activity_companies_list, null, false, bindingComponent);
  }

  public static ActivityCompaniesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is valid only for the root view of an activity_companies_list tree, since that layout
   * id picks the binding class.
   */
  public static ActivityCompaniesListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityCompaniesListBinding)bind(bindingComponent, view, R.layout.activity_companies_list);
  }
}
