/*
 * Holds direct references to the views of the activity_chat layout and offers static ways to
 * obtain them, either by inflating that layout or by attaching to a view tree already inflated
 * from it. Every inflate and bind overload ends in DataBindingUtil or ViewDataBinding with
 * R.layout.activity_chat, and the library then builds the concrete subclass, which fills the final
 * fields through the protected constructor. Overloads without a DataBindingComponent argument
 * substitute DataBindingUtil.getDefaultComponent(). Because the fields are final, each keeps
 * pointing at the same view for the binding's whole life.
 */
package com.minobex.twodegrees.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Abstract because the mapping from layout slots to these fields lives in ActivityChatBindingImpl;
 * callers hold references of this type.
 */
public abstract class ActivityChatBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout activityRoot;

  @NonNull
  public final android.support.v7.widget.RecyclerView chatList;

  @NonNull
  public final com.dinuscxj.refresh.RecyclerRefreshLayout chatListParentRl;

  @NonNull
  public final android.widget.ImageView chatSettingsBlock;

  @NonNull
  public final android.widget.RelativeLayout chatTypeMsgRl;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView chatUserMutualFriends;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView chatUserName;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView chooseExistingTitleTv;

  @NonNull
  public final android.widget.EditText embeddedTextEditor;

  @NonNull
  public final android.widget.RelativeLayout imagePickerParentRl;

  @NonNull
  public final android.widget.ImageView imageUploadButton;

  @NonNull
  public final android.view.View lastLine;

  @NonNull
  public final android.widget.ImageView loginHeaderBackIv;

  @NonNull
  public final android.widget.LinearLayout logoParentRl;

  @NonNull
  public final android.view.View middleLine;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView sendButton;

  @NonNull
  public final com.minobex.twodegrees.customviews.CustomTextView takePictureTitleTv;

  @NonNull
  public final android.widget.RelativeLayout top;

  @NonNull
  public final android.view.View topLine1;

  /**
   * Stores views that the subclass has already looked up and cast. The parameters follow
   * alphabetical field order, not layout order, so a caller must pass views in exactly this
   * sequence or the fields will point at the wrong views.
   */
  protected ActivityChatBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
    , android.widget.RelativeLayout activityRoot
    , android.support.v7.widget.RecyclerView chatList
    , com.dinuscxj.refresh.RecyclerRefreshLayout chatListParentRl
    , android.widget.ImageView chatSettingsBlock
    , android.widget.RelativeLayout chatTypeMsgRl
    , com.minobex.twodegrees.customviews.CustomTextView chatUserMutualFriends
    , com.minobex.twodegrees.customviews.CustomTextView chatUserName
    , com.minobex.twodegrees.customviews.CustomTextView chooseExistingTitleTv
    , android.widget.EditText embeddedTextEditor
    , android.widget.RelativeLayout imagePickerParentRl
    , android.widget.ImageView imageUploadButton
    , android.view.View lastLine
    , android.widget.ImageView loginHeaderBackIv
    , android.widget.LinearLayout logoParentRl
    , android.view.View middleLine
    , com.minobex.twodegrees.customviews.CustomTextView sendButton
    , com.minobex.twodegrees.customviews.CustomTextView takePictureTitleTv
    , android.widget.RelativeLayout top
    , android.view.View topLine1
  ) {
    // The local field count sizes the base class's tracking of observed fields;
    // ActivityChatBindingImpl passes 0 because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.chatList = chatList;
    this.chatListParentRl = chatListParentRl;
    this.chatSettingsBlock = chatSettingsBlock;
    this.chatTypeMsgRl = chatTypeMsgRl;
    this.chatUserMutualFriends = chatUserMutualFriends;
    this.chatUserName = chatUserName;
    this.chooseExistingTitleTv = chooseExistingTitleTv;
    this.embeddedTextEditor = embeddedTextEditor;
    this.imagePickerParentRl = imagePickerParentRl;
    this.imageUploadButton = imageUploadButton;
    this.lastLine = lastLine;
    this.loginHeaderBackIv = loginHeaderBackIv;
    this.logoParentRl = logoParentRl;
    this.middleLine = middleLine;
    this.sendButton = sendButton;
    this.takePictureTitleTv = takePictureTitleTv;
    this.top = top;
    this.topLine1 = topLine1;
  }
  /**
   * With a non-null parent, the parent supplies layout params for the layout's root view, and
   * attachToRoot decides whether that root is also added to the parent.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * The explicit type argument and the cast both name ActivityChatBinding, so the library must
   * produce a subclass of it for activity_chat.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityChatBinding)android.databinding.DataBindingUtil.<ActivityChatBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_chat, root, attachToRoot, bindingComponent);
  }
  /**
   * Parentless form that forwards to the two-argument overload below with the default component.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Passes a null parent and attachToRoot false, so the returned root is detached and its layout_
   * attributes are not applied until the caller adds getRoot() to a hierarchy, for example with
   * setContentView.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityChatBinding)android.databinding.DataBindingUtil.<ActivityChatBinding>inflate(inflater, com.minobex.twodegrees.R.layout.activity_chat, null, false, bindingComponent);
  }
  /**
   * Attaches to a tree inflated from activity_chat elsewhere, using the default component.
   */
  public static ActivityChatBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Delegates to ViewDataBinding.bind with the activity_chat layout id; the given view must be the
   * root of an inflation of that layout for this binding to be built.
   */
  public static ActivityChatBinding bind(@NonNull android.view.View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityChatBinding)bind(bindingComponent, view, com.minobex.twodegrees.R.layout.activity_chat);
  }
}
