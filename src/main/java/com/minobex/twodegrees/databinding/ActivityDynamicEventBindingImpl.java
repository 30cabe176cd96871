/*
 * Concrete binding for activity_dynamic_event. The constructor finds eleven views by index, and
 * the only variable, the click handler, is applied in executeBindings. A word of dirty flags
 * records what changed: setClickHandler and invalidateAll set bits under the object lock and
 * request a rebind. executeBindings then takes and clears those bits and copies four listener
 * fields from the handler onto four views. No observable fields are tracked, so onFieldChange
 * never triggers work.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.DynamicEventActivity;

public class ActivityDynamicEventBindingImpl extends ActivityDynamicEventBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Indexes 5 to 10 are views found by id alone. Indexes 0 to 4 carry binding tags and are found
    // by mapBindings without this table, which gives the 11 slots requested in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom, 5);
    sViewsWithIds.put(R.id.top_bar_parent_rl, 6);
    sViewsWithIds.put(R.id.dynamic_event_title_text, 7);
    sViewsWithIds.put(R.id.logo_imageView, 8);
    sViewsWithIds.put(R.id.menu_dynamic_event, 9);
    sViewsWithIds.put(R.id.event_imageView, 10);
  }

  /* flag mapping
      flag 0 (0x1L): clickHandler
      flag 1 (0x2L): null
    flag mapping end*/
  private long mDirtyFlags = -1L;

  /**
   * The root ScrollView at index 0, kept here so its binding tag can be cleared.
   */
  @NonNull
  private final ScrollView mboundView0;

  public ActivityDynamicEventBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root view and fills an 11-slot array, using the same indexes as
    // sViewsWithIds, before the private constructor casts each slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityDynamicEventBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0 because nothing observable is bound. The casts are positional and
    // must match the argument order of the base constructor.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (com.minobex.twodegrees.customviews.CustomTextView) bindings[7]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[8]
        , (com.minobex.twodegrees.customviews.CustomTextView) bindings[9]
        , (com.minobex.twodegrees.customviews.CustomTextView) bindings[4]
        , (com.minobex.twodegrees.customviews.CustomButton) bindings[3]
        , (android.widget.RelativeLayout) bindings[6]
        , (com.minobex.twodegrees.customviews.CustomButton) bindings[2]
        );
    // Clears the tags that mapBindings used to find these views.
    this.backIcon.setTag(null);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.noThanks.setTag(null);
    this.openPdfButton.setTag(null);
    this.upshotEventButton.setTag(null);
    // Attaches this binding to the root so that a later bind on the same view finds it.
    // invalidateAll then schedules the first pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 1, which executeBindings treats like a handler change. For example, a new
        // binding with no handler still runs one pass, and that pass sets all four listeners to
        // null.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true while any bit is set, including the initial -1 before invalidateAll replaces
      // it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 1 is the click handler. Any other id returns false, telling the caller that this
    // layout has no such variable. A value that is not a DynamicEventActivity throws
    // ClassCastException.
    if (1 == variableId) {
      setClickHandler((DynamicEventActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClickHandler(@Nullable DynamicEventActivity ClickHandler) {
    // The field is written before the flag, so the pass that sees bit 0 also sees the new handler.
    // Example: right after construction the flags are 0x2; this call makes them 0x3, and the next
    // pass applies the listeners and resets the flags to 0.
    this.mClickHandler = ClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of property id 1 before the rebind is scheduled.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock. A handler set during this pass therefore raises
    // new bits for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickHandlerOnUpshotEventClickListenerAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener clickHandlerOnOpenPDFClickListenerAndroidViewViewOnClickListener = null;
    com.minobex.twodegrees.app.twodegreefriends.DynamicEventActivity clickHandler = mClickHandler;
    android.view.View.OnClickListener clickHandlerOnCompaniesClickListenerAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener clickHandlerOnCloseClickListenerAndroidViewViewOnClickListener = null;

    // The 0x3 mask covers both a handler change and a full invalidation. If neither bit is set,
    // nothing is read or applied.
    if ((dirtyFlags & 0x3L) != 0) {



			// With a null handler all four listeners stay null. The listener fields are read only
			// here, so if the activity later reassigns them, the views keep the old listeners
			// until another rebind.
			if (clickHandler != null) {
				// read clickHandler::onCompaniesClickListener
				clickHandlerOnCompaniesClickListenerAndroidViewViewOnClickListener = (clickHandler).onCompaniesClickListener;
				// read clickHandler::onOpenPDFClickListener
				clickHandlerOnOpenPDFClickListenerAndroidViewViewOnClickListener = (clickHandler).onOpenPDFClickListener;
				// read clickHandler::onCloseClickListener
				clickHandlerOnCloseClickListenerAndroidViewViewOnClickListener = (clickHandler).onCloseClickListener;
				// read clickHandler::onUpshotEventClickListener
				clickHandlerOnUpshotEventClickListenerAndroidViewViewOnClickListener = (clickHandler).onUpshotEventClickListener;
			}
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The pairs are: backIcon gets the close listener, noThanks the companies listener,
      // openPdfButton the PDF listener and upshotEventButton the upshot event listener.
      this.backIcon.setOnClickListener(clickHandlerOnCloseClickListenerAndroidViewViewOnClickListener);
      this.noThanks.setOnClickListener(clickHandlerOnCompaniesClickListenerAndroidViewViewOnClickListener);
      this.openPdfButton.setOnClickListener(clickHandlerOnOpenPDFClickListenerAndroidViewViewOnClickListener);
      this.upshotEventButton.setOnClickListener(clickHandlerOnUpshotEventClickListenerAndroidViewViewOnClickListener);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the local field count is 0, so no observable field is ever registered.
    return false;
  }
}
