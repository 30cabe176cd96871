/*
 * Runs a one-to-one chat screen: it reads the partner from the launching intent, adds them to the
 * chat buddy list, loads the conversation into the message list that ChatServices.getMessages
 * returns, and sends text and image messages. History loads sort that list by timestamp, notify
 * the adapter and scroll. Network callbacks, a roster listener and a broadcast receiver feed back
 * into updateChatList and updateOnLineStatus on the UI thread. A picked or captured image goes
 * through a temporary file, is shrunk to at most 720 px on its longer side and re-encoded as JPEG,
 * then uploaded. The message returned by the upload is sent as an image chat message. onCreate
 * must set the data binding and clear the shared list before initViews runs, because initViews
 * reads chatBinding and builds the adapter on that list.
 */
package com.minobex.twodegrees.app.chat;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.ChatScreenAdapter;
import com.minobex.twodegrees.app.twodegreefriends.ImageSelectionPicker;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;
import com.minobex.twodegrees.app.twodegreefriends.ProfileImageViewActivity;
import com.minobex.twodegrees.app.twodegreefriends.UserProfileActivity;
import com.minobex.twodegrees.databinding.ActivityChatBinding;
import com.minobex.twodegrees.model.ChatMessage;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.InternalStorageContentProvider;
import com.minobex.twodegrees.utils.LogUtil;
import com.minobex.twodegrees.viewListeners.onRecyclerItemClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements onRecyclerItemClickListener so that taps on chat rows reach onItemClick, which opens
 * a message's media.
 */
public class ChatActivity extends BaseActivity implements onRecyclerItemClickListener {
    /**
     * Compared, ignoring case, with the class name of the front task's top activity to decide
     * whether this chat is what the user is looking at.
     */
    private static final String CHAT_ACTIVITY_PACKAGE_NAME = "com.minobex.twodegrees.app.chat.ChatActivity";
    /**
     * The gallery copy and the camera output are both written to this name, and scaleBitmap
     * decodes that file when it is not handed a bitmap.
     */
    private static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Permission request codes go only to onRequestPermissionsResult. They are kept apart from the
     * activity request codes below, which go to onActivityResult.
     */
    private static final int REQUEST_CODE_ASK_CAMERA_PERMISSION = 1001;
    private static final int REQUEST_CODE_ASK_MEDIA_PERMISSION = 1002;
    /**
     * Activity request codes handled by onActivityResult: gallery pick, camera capture, the image
     * source picker and the block picker.
     */
    private static final int REQUEST_CODE_GALLERY = 0x1;
    private static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    private static final int REQUEST_CODE_IMAGE_PICKER = 0x3;
    private static final int REQUEST_CODE_CHAT_BLOCK = 0x4;
    /**
     * Used as a suffix after the current time in milliseconds, so each scaled image gets its own
     * file; for example, a time of 12345 gives "12345compressed_chat_image.jpg".
     */
    private static final String CROPPED_IMAGE_FILE_NAME = "compressed_chat_image.jpg";
    private ChatScreenAdapter chatAdapter;
    /**
     * Chat id of the partner. It is a CharSequence because the non-push path reads it with
     * getCharSequenceExtra. Service calls receive it through toString().
     */
    private CharSequence bundleUser;
    /**
     * Where the screen was opened from, taken from the "from" extra. It is passed to the chat
     * analytics event, and onClickChatUserName branches on the values "profile" and "map".
     */
    private String fromValueForUpshot = "chat";
    private String userName, friendType, mutualFriendsCount, bundleUserEmail;
    /**
     * needChatScreenUpdate holds the sender id of a message that arrived while another activity
     * was on top. onStart marks that sender's messages read and clears the field. eventId is the
     * page event opened in onResume and closed in onPause.
     */
    private String needChatScreenUpdate, eventId;
    /**
     * mFileTemp is chosen once in onCreate. mFileCroppedImage is replaced on every scaleBitmap
     * call and set to null after the upload's message has been sent.
     */
    private File mFileTemp, mFileCroppedImage;
    private InputMethodManager inputMethodManager;
    private ActivityChatBinding chatBinding;
    private RecentMessagesReceiver recenMessReceiver;
    /**
     * Holds at most one image upload subscription: it is cleared before each new upload is added,
     * and again in onDestroy.
     */
    private final CompositeSubscription startStopCompositeSubscription = new CompositeSubscription();
    /**
     * The current roster listener is kept so it can be removed before another is added and when
     * the screen is destroyed; without that, every re-registration would add one more listener.
     */
    private RosterListener rosterListener;

    /**
     * Reads the chat partner from the intent, adds the partner to the chat buddy list,
     * sets up the message list and loads the chat history.
     */
    protected void initViews() {
        // Used after a history load to show or hide the keyboard, and on the back button to hide
        // it.
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        final View activityRootView = findViewById(R.id.activityRoot);
        // Runs on every layout pass of the root view, so the background follows changes in how
        // much of the window is visible.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                // The root view's height minus the visible frame's height; for example, a 1920 px
                // root with a 1100 px visible frame gives 820, which is above 100, so the plain
                // color is used; a 1920 px root with a 1860 px frame gives 60, which keeps the
                // chat_bg drawable.
                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 100) {
                    activityRootView.setBackgroundColor(getResources().getColor(R.color.root_view_color));
                } else {
                    activityRootView.setBackgroundResource(R.drawable.chat_bg);
                }
            }
        });
        // Push-launched intents take this branch. Their fields are read from the extras bundle as
        // plain strings. The prefilled message, the "from" value and the block setting visibility
        // are not handled here, so fromValueForUpshot keeps its default "chat".
        if (getIntent() != null && getIntent().hasExtra("push_type")) {
            // Sets the loader text for BaseActivity's progress before showing it. In this file
            // only the server history callback at 212 and the image upload callbacks cancel that
            // progress.
            friendsTextLoaders = new String[]{getString(R.string.loading)};
            loadFriendsProgress();
            Bundle bundle = getIntent().getExtras();
            bundleUser = bundle.getString("userChatId");
            userName = bundle.getString("name");
            bundleUserEmail = bundle.getString("emailId");
            friendType = bundle.getString("friendType");
        } else {
            Intent intent = getIntent();
            // Read as a CharSequence, unlike the push branch, which reads a String from the
            // bundle.
            bundleUser = intent.getCharSequenceExtra("userChatId");
            userName = intent.getStringExtra("name");
            bundleUserEmail = intent.getStringExtra("emailId");
            // A "message" extra is placed into the editor so the user can send or edit it.
            if (intent.hasExtra("message")) {
                String message = intent.getStringExtra("message");
                chatBinding.embeddedTextEditor.setText(message);
            }
            if (intent.hasExtra("from")) {
                fromValueForUpshot = intent.getStringExtra("from");
            }
            // The opening screens put the count as a String, an int or a long.
            if (intent.hasExtra("userMutualFriends")) {
                // Objects.toString turns whatever type the extra holds into text, for example an
                // int 3 into "3", and turns a missing or null value into null.
                mutualFriendsCount = Objects.toString(intent.getExtras().get("userMutualFriends"), null);
            } else {
                mutualFriendsCount = "0";
            }
            // When "from" is "chat" (the default or an explicit value), this overrides the "0" set
            // at 144. With no "userMutualFriends" extra the count becomes null, and it is reset to
            // "0" at 163 only when friendType is set.
            if (fromValueForUpshot != null && fromValueForUpshot.equalsIgnoreCase("chat"))
                mutualFriendsCount = Objects.toString(intent.getExtras().get("userMutualFriends"), null);

            // friendType is set only for the two values matched here, ignoring case. Any other
            // value leaves it null, which skips the buddy-list call below. The block setting is
            // visible for TWO_DEGREE and hidden for ONE_DEGREE.
            if (intent.hasExtra("friendType")) {
                if (intent.getStringExtra("friendType").equalsIgnoreCase("TWO_DEGREE")) {
                    friendType = "TWO_DEGREE";
                    findViewById(R.id.chat_settings_block).setVisibility(View.VISIBLE);
                } else if (intent.getStringExtra("friendType").equalsIgnoreCase("ONE_DEGREE")) {
                    friendType = "ONE_DEGREE";
                    findViewById(R.id.chat_settings_block).setVisibility(View.GONE);
                }
            }

        }
        // Shows the partner's status straight away from the roster map, before any callback
        // arrives.
        updateOnLineStatus();
        if (friendType != null) {
            if (mutualFriendsCount == null) {
                mutualFriendsCount = "0";
            }
            // ONE_DEGREE gives chat type 1; any other value, including an empty string, gives 2.
            int chatType;
            if (TextUtils.isEmpty(friendType) || !friendType.equalsIgnoreCase("ONE_DEGREE")) {
                chatType = 2;
            } else {
                chatType = 1;
            }
            // Adds the partner to the buddy list with the chat type and mutual friend count. Any
            // status other than 4 ends in an alert whose button closes the screen. The text is the
            // no-network message when the device is offline and the chat-failed message when it is
            // online.
            UserServices.getInstance(getApplicationContext()).addUserToChatBuddyList(bundleUser.toString(), chatType, mutualFriendsCount, new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int i, String s, boolean b, String s1) {
                    if (i != 4) {
                        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean isPositiveAction) {
                                    finish();
                                }
                            }, getString(R.string.connection_error));
                        } else {
                            setAlertDialog(getString(R.string.unable_to_initiate_chat), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean isPositiveAction) {
                                    finish();
                                }
                            }, getString(R.string.chat_failed));

                        }
                    }
                }
            });
        }
        chatBinding.chatUserName.setText(userName);
        // Setting Text font
        Typeface lato = Typeface.createFromAsset(this.getAssets(), "fonts/lato_regular.ttf");
        chatBinding.embeddedTextEditor.setTypeface(lato);
        // The adapter starts on the shared message list, which onCreate cleared just before
        // calling initViews.
        chatAdapter = new ChatScreenAdapter(this, ChatServices.getInstance(getApplicationContext()).getMessages());
        chatBinding.chatList.setAdapter(chatAdapter);
        chatAdapter.setOnItemClickListener(this);
        // Captured once so both branches ask for history up to the same moment, sent in whole
        // seconds; for example, 1234567 ms becomes "1234".
        final long timeInMills = System.currentTimeMillis();
        // With a "userMutualFriends" extra, history goes through getChatHistory, which falls back
        // to the server on status 3. Without it, this pair's stored history is deleted, the server
        // history is fetched, and pull-to-refresh is set up at once.
        if (getIntent().hasExtra("userMutualFriends")) {
            getChatHistoryAndUpdateListView(String.valueOf(timeInMills / 1000), false);
        } else {
            // The server fetch is started inside the delete callback, so it begins only after the
            // delete reports back, whatever status that report carries.
            ChatServices.getInstance(getApplicationContext()).deleteChatHistory(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(), bundleUser.toString(), new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int i, String s, boolean b, String s1) {
                    UserServices.getInstance(getApplicationContext()).getChatHistoryFromServer(ChatServices.getInstance(getApplicationContext()), bundleUser.toString(), UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(), String.valueOf(timeInMills / 1000), new BaseService.DataUpdateCallback() {
                        @Override
                        public void dataLoaded(int i, String s, boolean b, String s1) {
                            cancelFriendsProgress();
                            // Status 4 sorts and rebinds the list. Status 3 shows a closing alert
                            // only when offline. Every other status just hides the progress.
                            if (i == 4) {
                                ArrayList messagesList = ChatServices.getInstance(getApplicationContext()).getMessages();
                                // Sorts ascending by the int timestamp so the newest message ends
                                // up last, which is the position the list then scrolls to.
                                Collections.sort(messagesList, new Comparator<ChatMessage>() {
                                    @Override
                                    public int compare(ChatMessage message, ChatMessage t1) {
                                        return message.getTimestamp() - t1.getTimestamp();
                                    }
                                });
                                chatAdapter.setNewData(messagesList);
                                chatAdapter.notifyDataSetChanged();
                                // An empty history has no last position (-1 is refused).
                                chatBinding.chatList.smoothScrollToPosition(chatAdapter.getItemCount() > 0 ? chatAdapter.getItemCount() - 1 : 0);
                            } else if (i == 3) {
                                if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                        @Override
                                        public void alertAction(boolean isPositiveAction) {
                                            finish();
                                        }
                                    }, getString(R.string.connection_error));
                                }
                            }
                        }
                    });
                }
            });
            // On this branch the refresh header is set up without waiting for the history load,
            // whereas getChatHistoryAndUpdateListView sets it up only after a load with status 4.
            initRefreshView();
        }
        // Each report from ChatServices passes its second argument to updateChatList as the
        // message status, then re-registers the roster listener and refreshes the partner's
        // status.
        ChatServices.getInstance(getApplicationContext()).registerDataUpdateCallback(new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int i, final String s, boolean b, String s1) {
                // A received message is reported on the chat connection's thread; views are
                // touched on the screen's own thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateChatList(s);
                        registerRosterListener();
                        updateOnLineStatus();
                    }
                });
            }
        });
        chatBinding.embeddedTextEditor.addTextChangedListener(messageTextWatcher);
    }

    /**
     * update chat user status i.e, Online or offline
     */
    protected void updateOnLineStatus() {
        String presenceStatus;
        // A null or empty partner id leaves the status label untouched.
        if (!TextUtils.isEmpty(bundleUser)) {
            // Maps chat ids to a status number. The label changes only when the partner has an
            // entry. HashMap lookup uses equals, so a match needs bundleUser to be a String with
            // the same text.
            HashMap<String, Integer> usersListFromServer = ChatServices.getInstance(this).getRosterListFromServer();
            if (usersListFromServer.size() > 0 && (!TextUtils.isEmpty(bundleUser)) && usersListFromServer.get(bundleUser) != null) {
                int userStatus = usersListFromServer.get(bundleUser);
                chatBinding.chatUserMutualFriends.setVisibility(View.VISIBLE);
                // Status 0 is shown as online; any other value is shown as offline.
                if (userStatus == 0) {
                    presenceStatus = getString(R.string.online);
                    chatBinding.chatUserMutualFriends.setText(presenceStatus);
                } else {
                    presenceStatus = getString(R.string.offline_status);
                    chatBinding.chatUserMutualFriends.setText(presenceStatus);
                }
            }
        }
    }

    /**
     * Escapes single quotes for use inside a quoted SQL literal.
     */
    private static String escapeSqlValue(String value) {
        // Doubles each single quote so the value cannot end the quoted literal; for example, it's
        // becomes it''s. Null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Updates the chat list after a message event; a null status reloads the whole history from the server.
     *
     * @param messageStatus status of the message event, or null to reload
     */
    private void updateChatList(final String messageStatus) {
        // The same list that the adapter and the history loads work on.
        final ArrayList<ChatMessage> chatMessages = ChatServices.getInstance(getApplicationContext()).getMessages();
        if (messageStatus != null) {
            // The last element is taken as the message the event refers to, so a non-null status
            // expects at least one message in the list.
            ChatMessage lastMessage = chatMessages.get(chatMessages.size() - 1);
            // For a received message, the sender's messages are marked read and the list is
            // refreshed only when this activity is on top. Otherwise the sender is remembered for
            // onStart.
            if (messageStatus.equalsIgnoreCase("MESSAGE_RECEIVED")) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns the front task only, and its top activity is what
                // gets compared with the class name.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (CHAT_ACTIVITY_PACKAGE_NAME.equalsIgnoreCase(taskInfo.get(0).topActivity.getClassName())) {
                    // The selection is built as sid = '<sender id>', with the id escaped so quotes
                    // inside it stay within the literal.
                    ChatServices.getInstance(getApplicationContext()).updateChatRead("sid = '" + escapeSqlValue(lastMessage.getSenderId()) + "'", new BaseService.DataUpdateCallback() {
                        @Override
                        public void dataLoaded(int i, String s, boolean b, String s1) {
                            chatAdapter.notifyDataSetChanged();
                            // post queues the scroll on the list's message queue so that it runs
                            // after the change notification above.
                            chatBinding.chatList.post(new Runnable() {
                                @Override
                                public void run() {
                                    chatBinding.chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                                }
                            });
                        }
                    });
                } else {
                    needChatScreenUpdate = lastMessage.getSenderId();
                }
            } else {
                // Any other non-null status, such as a sent message, only refreshes the list and
                // scrolls to the newest message.
                chatAdapter.notifyDataSetChanged();
                chatBinding.chatList.post(new Runnable() {
                    @Override
                    public void run() {
                        chatBinding.chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                });

            }
        } else {
            // A null status reloads everything: the shared list is emptied, a dialog is shown, and
            // server history up to now, in seconds, is fetched again.
            ChatServices.getInstance(getApplicationContext()).getMessages().clear();
            showProgressDialog(getString(R.string.loading));
            long timeInMills = System.currentTimeMillis();
            UserServices.getInstance(getApplicationContext()).getChatHistoryFromServer(ChatServices.getInstance(getApplicationContext()), bundleUser.toString(), UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(), String.valueOf(timeInMills / 1000), new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int i, String s, boolean b, String s1) {
                    dismissProgressDialog();
                    // Status 4 sorts and rebinds. Any other status shows a closing alert, but only
                    // when the device is offline.
                    if (i == 4) {
                        final ArrayList messagesList = ChatServices.getInstance(getApplicationContext()).getMessages();
                        Collections.sort(messagesList, new Comparator<ChatMessage>() {
                            @Override
                            public int compare(ChatMessage message, ChatMessage t1) {
                                return message.getTimestamp() - t1.getTimestamp();
                            }
                        });
                        chatAdapter.setNewData(messagesList);
                        chatAdapter.notifyDataSetChanged();
                        chatBinding.chatList.post(new Runnable() {
                            @Override
                            public void run() {
                                chatBinding.chatList.smoothScrollToPosition(chatAdapter.getItemCount() > 0 ? chatAdapter.getItemCount() - 1 : 0);

                            }
                        });
                    } else {
                        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext()))
                            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean b) {
                                    finish();
                                }
                            }, getString(R.string.connection_error));
                    }
                }
            });
        }
    }

    /**
     * Marks the messages that arrived while this screen was not on top as read.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs only after a message arrived while another screen was on top. onCreate builds the
        // adapter before onStart runs.
        if (!TextUtils.isEmpty(needChatScreenUpdate) && chatAdapter != null) {
            try {
                // The same escaped sid selection as in updateChatList. The list is refreshed and
                // scrolled inside the callback.
                ChatServices.getInstance(getApplicationContext()).updateChatRead("sid = '" + escapeSqlValue(needChatScreenUpdate) + "'", new BaseService.DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int i, String s, boolean b, String s1) {
                        chatBinding.chatList.post(new Runnable() {
                            @Override
                            public void run() {
                                chatAdapter.notifyDataSetChanged();
                                chatBinding.chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                            }
                        });

                    }
                });
                // Cleared as soon as the update is issued, not in its callback, so later onStart
                // calls do not mark the same sender again.
                needChatScreenUpdate = null;
            } catch (Exception e) {
                LogUtil.error(e);
            }
        }
    }


    /**
     * Builds a text message for the chat partner and sends it through {@link ChatServices}.
     * Shows an alert instead when no network is available.
     *
     * @param editString message
     */
    private void sendMessage(String editString) {
        // The network check comes before the empty-text check, so when offline even empty input
        // produces the connection alert.
        if (!AppUtils.getInstance().isNetworkAvailable(this)) {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean isPositiveAction) {

                }
            }, getString(R.string.connection_error));
        } else {
            if (TextUtils.isEmpty(editString)) {
                return;
            }
            // Records a chat event tagged with the screen the chat was opened from.
            UpshotEvents.chatThroughHashMap(fromValueForUpshot);
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setMessage(editString);
            chatMessage.setSenderName(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getName());
            chatMessage.setSenderId(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId());
            chatMessage.setReceiverId(bundleUser.toString());
            chatMessage.setReceiverName(userName);
            // Type 0 marks a text message; chatImageObserver sends type 1 with an empty text and
            // the uploaded message.
            chatMessage.setMessageTpe(0);
            chatMessage.setMe(true);
            chatMessage.setMediaUrl("");
            // Marked read because it is the user's own message.
            chatMessage.setReadStatus("YES");
            // One time in seconds fills the current, server and int timestamps, so the sort places
            // this message after older history.
            final long currentTime = System.currentTimeMillis() / 1000;
            chatMessage.setCurrentTimeStamp(currentTime);
            chatMessage.setServerTimeStamp(currentTime);
            chatMessage.setTimestamp((int) currentTime);
            ChatServices.getInstance(getApplicationContext()).sendMessage(chatMessage);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, which reads its views.
        chatBinding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        IntentFilter recentMessagesFilter = new IntentFilter();
        recentMessagesFilter.addAction("ACTION_RECENT_MESSAGES");
        recenMessReceiver = new RecentMessagesReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity.
        registerReceiver(recenMessReceiver, recentMessagesFilter);
        // Starts the chat connection for the logged-in user when none is open, because sending,
        // history and the roster all go through ChatServices.
        if (!ChatServices.getInstance(getApplicationContext()).isXmppConnected()) {
            ChatServices.getInstance(getApplicationContext()).initializeChat(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId());
        }
        try {
            // The temp photo file goes to the external storage root when that storage is mounted,
            // and to the app's files directory otherwise.
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
                mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
            } else {
                mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empties the shared message list before initViews, so messages already held in the list
        // are not shown in this chat.
        ChatServices.getInstance(getApplicationContext()).getMessages().clear();
        initViews();

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Re-registering removes the old listener first, so each resume still leaves one listener
        // on the roster.
        registerRosterListener();
        updateOnLineStatus();
        // Screen FlurryEvents
        eventId = UpshotEvents
                .createPageEvent("ChatView");
        FlurryEvents.createFlurryPageEvent("ChatView");
        // Paired with the removal in onPause.
        if (chatBinding.embeddedTextEditor != null && messageTextWatcher != null) {
            chatBinding.embeddedTextEditor.addTextChangedListener(messageTextWatcher);
        }
    }

    /** The roster reports its changes on the chat connection's thread. */
    private final Runnable onLineStatusUpdate = new Runnable() {
        @Override
        public void run() {
            updateOnLineStatus();
        }
    };

    /**
     * Updates the online/offline status whenever the roster changes.
     */
    private void registerRosterListener() {
        if (ChatServices.getInstance(getApplicationContext()).getRoster() != null) {
            // Removing the previous listener keeps a single one on the roster. The method is
            // called from onResume, from every message callback and after history loads.
            if (rosterListener != null) {
                ChatServices.getInstance(this).getRoster().removeRosterListener(rosterListener);
            }
            // The assignment inside the call stores the new listener for the next removal and for
            // onDestroy.
            ChatServices.getInstance(this).getRoster().addRosterListener(rosterListener = new RosterListener() {
                @Override
                public void entriesAdded(Collection<String> collection) {
                    // All four roster events post the same runnable, which re-reads the status map
                    // on the UI thread.
                    runOnUiThread(onLineStatusUpdate);
                }

                @Override
                public void entriesUpdated(Collection<String> collection) {
                    runOnUiThread(onLineStatusUpdate);
                }

                @Override
                public void entriesDeleted(Collection<String> collection) {
                    runOnUiThread(onLineStatusUpdate);
                }

                @Override
                public void presenceChanged(Presence presence) {
                    runOnUiThread(onLineStatusUpdate);
                }
            });
        }
    }

    /**
     * Loads history older than timeStamp (epoch seconds as text) through ChatServices. Status 3
     * falls back to the server when online and shows an alert when offline. Status 4 sorts,
     * refreshes and scrolls to the top after a pull-to-refresh and to the bottom otherwise. Any
     * other status only stops the refresh spinner.
     */
    private void getChatHistoryAndUpdateListView(String timeStamp, final boolean isPullRefresh) {
        ChatServices.getInstance(getApplicationContext()).getChatHistory(true, UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(),
                bundleUser.toString(), timeStamp, new BaseService.DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int status, String message, boolean b, String s1) {
                        // The spinner is stopped first, whatever status came back.
                        if (chatBinding.chatListParentRl != null) {
                            chatBinding.chatListParentRl.setRefreshing(false);
                        }
                        if (status == 3) {
                            if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean b) {
                                    }
                                }, getString(R.string.connection_error));

                            } else {
                                // Asks the server for the same time window that the first call
                                // used.
                                UserServices.getInstance(getApplicationContext()).getChatHistoryFromServer(ChatServices.getInstance(getApplicationContext()), bundleUser.toString(),
                                        UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(), String.valueOf(timeStamp), new BaseService.DataUpdateCallback() {
                                            @Override
                                            public void dataLoaded(int status, String message, boolean b, String s1) {
                                                if (status == 4) {
                                                    registerRosterListener();
                                                    updateOnLineStatus();
                                                    if (chatBinding.chatListParentRl != null) {
                                                        chatBinding.chatListParentRl.setRefreshing(false);
                                                    }
                                                    // An empty history toggles the keyboard in with
                                                    // SHOW_FORCED; a non-empty one hides it.
                                                    if (ChatServices.getInstance(getApplicationContext()).getMessages().size() == 0) {
                                                        inputMethodManager.toggleSoftInputFromWindow(chatBinding.embeddedTextEditor.getWindowToken(),
                                                                InputMethodManager.SHOW_FORCED, 0);
                                                    } else {
                                                        inputMethodManager.hideSoftInputFromWindow(chatBinding.embeddedTextEditor.getWindowToken(), 0);
                                                    }
                                                    Collections.sort(ChatServices.getInstance(getApplicationContext())
                                                            .getMessages(), new Comparator<ChatMessage>() {
                                                        @Override
                                                        public int compare(ChatMessage message, ChatMessage t1) {
                                                            return message.getTimestamp() - t1.getTimestamp();
                                                        }
                                                    });
                                                    chatAdapter.notifyDataSetChanged();
                                                    // A pull-to-refresh stays at position 0, where the
                                                    // older messages land after the ascending sort.
                                                    if (isPullRefresh) {
                                                        chatBinding.chatList.smoothScrollToPosition(0);
                                                    } else {
                                                        chatBinding.chatList.smoothScrollToPosition(chatAdapter.getItemCount() > 0 ? chatAdapter.getItemCount() - 1 : 0);
                                                    }
                                                    initRefreshView();
                                                }
                                            }
                                        });
                            }
                        } else if (status == 4) {
                            initRefreshView();
                            // The same keyboard rule as on the server path above: empty toggles it
                            // in, non-empty hides it.
                            if (ChatServices.getInstance(getApplicationContext()).getMessages().size() == 0) {
                                inputMethodManager.toggleSoftInputFromWindow(chatBinding.embeddedTextEditor.getWindowToken(),
                                        InputMethodManager.SHOW_FORCED, 0);
                            } else {
                                inputMethodManager.hideSoftInputFromWindow(chatBinding.embeddedTextEditor.getWindowToken(), 0);
                            }
                            Collections.sort(ChatServices.getInstance(getApplicationContext())
                                    .getMessages(), new Comparator<ChatMessage>() {
                                @Override
                                public int compare(ChatMessage message, ChatMessage t1) {
                                    return message.getTimestamp() - t1.getTimestamp();
                                }
                            });
                            chatAdapter.notifyDataSetChanged();
                            updateOnLineStatus();
                            registerRosterListener();
                            // The scroll is posted so it runs after the change notification, just
                            // as in updateChatList.
                            chatBinding.chatList.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isPullRefresh) {
                                        chatBinding.chatList.smoothScrollToPosition(0);
                                    } else {
                                        chatBinding.chatList.smoothScrollToPosition(chatAdapter.getItemCount() > 0 ? chatAdapter.getItemCount() - 1 : 0);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Attaches the refresh header view and the refresh listener. It does nothing when the layout
     * has no refresh container.
     */
    private void initRefreshView() {

        if (chatBinding.chatListParentRl != null) {
            View mLoadingHeaderView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_header, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            chatBinding.chatListParentRl.setRefreshView(mLoadingHeaderView, params);
            chatBinding.chatListParentRl.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Uses the server timestamp of the first row, which is the oldest message
                    // after sorting, so the next load asks for messages before it; for example, a
                    // first row at 5000 requests "5000". An empty list asks from now, in seconds.
                    long timeStamp = chatAdapter.getItemCount() > 0 ? chatAdapter.getItem(0).getServerTimeStamp() : System.currentTimeMillis() / 1000;
                    getChatHistoryAndUpdateListView(String.valueOf(timeStamp), true);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Screen FlurryEvents
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("ChatView");
        // Paired with the addition in onResume.
        if (chatBinding.embeddedTextEditor != null && messageTextWatcher != null) {
            chatBinding.embeddedTextEditor.removeTextChangedListener(messageTextWatcher);
        }
    }

    /**
     * When opened from "profile" the screen just closes. When opened from "map" it closes with
     * RESULT_OK. Any other source opens the partner's profile.
     */
    public void onClickChatUserName(View view) {
        if (fromValueForUpshot.equalsIgnoreCase("profile")) {
            ChatActivity.this.finish();
        } else if (fromValueForUpshot.equalsIgnoreCase("map")) {
            setResult(RESULT_OK);
            ChatActivity.this.finish();
        } else {
            showUserProfileScreen();
        }
    }

    /**
     * The picker reports its choice through REQUEST_CODE_IMAGE_PICKER: result 4 leads to the
     * gallery and result 5 to the camera.
     */
    public void onClickImageuploadBtn(View view) {
        startActivityForResult(new Intent(this, ImageSelectionPicker.class), REQUEST_CODE_IMAGE_PICKER);
    }

    public void onClickSendBtn(View view) {
        // The text is trimmed and the editor cleared before the check, so input made only of
        // spaces is cleared and then reported as missing.
        String messageText = chatBinding.embeddedTextEditor.getText().toString().trim();
        chatBinding.embeddedTextEditor.setText("");
        if (TextUtils.isEmpty(messageText)) {
            setAlertDialog(getString(R.string.missing_text), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean isPositiveAction) {

                }
            }, getString(R.string.error));
        } else {
            sendMessage(messageText);
        }

    }

    /**
     * Turns the send button blue while the editor holds any character, spaces included, and
     * translucent black when it is empty.
     */
    TextWatcher messageTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            chatBinding.sendButton.setTextColor(ContextCompat.getColor(ChatActivity.this, s.length() > 0 ? R.color.text_color_blue : R.color.translucent_black));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void onClickExistingTitleText(View view) {
        checkMediaPermissionAndOpenGallery();
    }

    public void onClickTakePictureText(View view) {
        checkCameraPermissionAndTakePicture();
    }

    /**
     * The keyboard is hidden while the editor's window token is still valid, before the screen
     * closes.
     */
    public void onClickBackBtn(View view) {
        inputMethodManager.hideSoftInputFromWindow(chatBinding.embeddedTextEditor.getWindowToken(), 0);
        finish();
    }

    /**
     * Opens the block picker with blockStatus 1. A result of 4 leads to the block confirmation in
     * onActivityResult.
     */
    public void onClickBlockBtn(View view) {
        Intent intent = new Intent(this, ChatBlockPicker.class);
        Bundle data = new Bundle();
        data.putInt("blockStatus", 1);
        intent.putExtras(data);
        startActivityForResult(intent, REQUEST_CODE_CHAT_BLOCK);
    }

    /**
     * Starts the UserProfileActivity with the chat partner's details,
     * passing on the profile extras this screen was started with.
     */
    private void showUserProfileScreen() {
        Intent profileScreenIntent = new Intent(this, UserProfileActivity.class);
        profileScreenIntent.putExtra("friendType", friendType);
        profileScreenIntent.putExtra("from", "fromChatScreen");
        profileScreenIntent.putExtra("userChatId", bundleUser);
        profileScreenIntent.putExtra("emailId", bundleUserEmail);
        profileScreenIntent.putExtra("name", userName);
        // Passed as a String whatever type the extra had when this screen was opened.
        profileScreenIntent.putExtra("userMutualFriends", mutualFriendsCount);
        // The remaining profile extras are copied with getStringExtra, which gives null for any
        // extra that is missing or is not a String.
        profileScreenIntent.putExtra("profilePic", getIntent().getStringExtra("profilePic"));
        profileScreenIntent.putExtra("facebookId", getIntent().getStringExtra("facebookId"));
        profileScreenIntent.putExtra("userDistance", getIntent().getStringExtra("userDistance"));
        profileScreenIntent.putExtra("onlyDistance", getIntent().getStringExtra("onlyDistance"));
        profileScreenIntent.putExtra("longitude", getIntent().getStringExtra("longitude"));
        profileScreenIntent.putExtra("latitude", getIntent().getStringExtra("latitude"));
        profileScreenIntent.putExtra("gender", getIntent().getStringExtra("gender"));
        profileScreenIntent.putExtra("userCheckInCount", getIntent().getStringExtra("userCheckInCount"));
        profileScreenIntent.putExtra("userCheckinPlace", getIntent().getStringExtra("userCheckinPlace"));
        profileScreenIntent.putExtra("userCheckinLat", getIntent().getStringExtra("userCheckinLat"));
        profileScreenIntent.putExtra("userCheckinLng", getIntent().getStringExtra("userCheckinLng"));
        startActivity(profileScreenIntent);
    }


    /**
     * Reloads the chat history when recent messages are broadcast while the chat screen is on top.
     */
    public class RecentMessagesReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case, although the filter in onCreate registers only
            // this one action.
            if (intent.getAction().equalsIgnoreCase("ACTION_RECENT_MESSAGES")) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                // Here the top activity is compared with a string resource, while updateChatList
                // compares it with CHAT_ACTIVITY_PACKAGE_NAME.
                if (getString(R.string.chat_package_name).equalsIgnoreCase(componentInfo.getClassName())) {
                    // Stored chat data is deleted first, and the list is reloaded from the server
                    // only when the delete reports status 0.
                    UserServices.getInstance(getApplicationContext()).deleteChatData(new BaseService.DataUpdateCallback() {
                        @Override
                        public void dataLoaded(int i, String s, boolean b, String s1) {
                            if (i == 0) {
                                updateChatList(null);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Asks for a local image only; onActivityResult copies the chosen content into mFileTemp.
     */
    private void openGallery() {
        createDirectoryForImages();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result routes to one flow: the gallery and camera results go to scaleBitmap, picker
        // results start a permission check, and a block result leads to a confirmation.
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                if (resultCode == RESULT_OK) {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        // Copies the picked image into mFileTemp so scaleBitmap can decode it from
                        // a plain file path.
                        inputStream = ChatActivity.this.getContentResolver().openInputStream(data.getData());
                        fileOutputStream = new FileOutputStream(mFileTemp);
                        AppUtils.copyStream(inputStream, fileOutputStream);
                        // Closed before scaleBitmap reads the file back; closeQuietly in the
                        // finally block covers the paths where an exception was thrown.
                        fileOutputStream.close();
                        scaleBitmap(null);
                    } catch (Exception e) {
                        LogUtil.error(Log.getStackTraceString(e));
                    } finally {
                        AppUtils.closeQuietly(fileOutputStream);
                        AppUtils.closeQuietly(inputStream);
                    }
                }
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // Uses the bitmap from the "data" extra when the camera app returns one.
                    // Otherwise the image is decoded from mFileTemp, which takePicture named as
                    // the capture output.
                    if (data != null && data.getExtras() != null) {
                        Bitmap extras = data.getExtras().getParcelable("data");
                        scaleBitmap(extras);
                    } else {
                        scaleBitmap(null);
                    }
                }
                break;
            case REQUEST_CODE_IMAGE_PICKER:
                // Result 4 goes to the gallery path and result 5 to the camera path; any other
                // result does nothing.
                if (resultCode == 4) {
                    checkMediaPermissionAndOpenGallery();
                } else if (resultCode == 5) {
                    checkCameraPermissionAndTakePicture();
                }
                break;
            case REQUEST_CODE_CHAT_BLOCK:
                // Only result 4 from the block picker shows the confirmation, and only the
                // positive button calls userBlock with the partner's email.
                if (resultCode == 4) {
                    setAlertDialog(getString(R.string.blocked_user_message), getString(R.string.block_title), getString(R.string.cancel), new AlertCallback() {
                        @Override
                        public void alertAction(boolean isPositiveAction) {
                            if (isPositiveAction) {
                                showProgressDialog(getString(R.string.loading));
                                UserServices.getInstance(getApplicationContext()).userBlock(bundleUserEmail, new BaseService.DataUpdateCallback() {
                                    @Override
                                    public void dataLoaded(int i, String s, boolean b, String s1) {
                                        dismissProgressDialog();
                                        // With status 4, MainActivity is opened first when the
                                        // screen was not started with "userMutualFriends", the
                                        // same rule as onBackPressed, and then the screen closes
                                        // with result 2. Status 3 shows a closing alert only when
                                        // offline. Other statuses do nothing more.
                                        if (i == 4) {
                                            if (!getIntent().hasExtra("userMutualFriends")) {
                                                launchActivity(MainActivity.class, null);
                                            }
                                            setResult(2);
                                            ChatActivity.this.finish();
                                        } else if (i == 3) {
                                            if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext()))
                                                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                                    @Override
                                                    public void alertAction(boolean b) {
                                                        ChatActivity.this.finish();
                                                    }
                                                }, getString(R.string.connection_error));
                                        }
                                    }
                                });
                            }
                        }
                    }, getString(R.string.warning));
                }
        }
    }

    /**
     * Writes the image to a new time-stamped JPEG file, shrunk so its longer side is at most 720
     * px, then starts the upload.
     */
    private void scaleBitmap(Bitmap bitmap) {
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
            mFileCroppedImage = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis()
                    + CROPPED_IMAGE_FILE_NAME);
        } else {
            mFileCroppedImage = new File(getFilesDir(), System.currentTimeMillis() + CROPPED_IMAGE_FILE_NAME);
        }
        FileOutputStream bitmapOutputStream = null;
        try {
            if (bitmap == null) {
                // With no bitmap passed in, the image is decoded from the temp file written by the
                // gallery copy or by the camera.
                bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
            }
            bitmapOutputStream = new FileOutputStream(mFileCroppedImage);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Images within 720 x 720 are re-encoded at full size.
            if (width > 720 || height > 720) {
                double divider;
                if (width > height) {
                    // The divider is the quotient of the longer side by 720. For
                    // example, 1440x900 gives 1440 / 720 = 2, so the image is scaled to 720x450.
                    divider = (width / 720.0);
                } else {
                    divider = (height / 720.0);
                }
                // Both sides are divided by the same factor so the aspect ratio is kept, and the
                // int cast truncates; for example, 1000x700 gives a factor of about 1.389, which
                // yields 720x504.
                width = (int) (width / divider);
                height = (int) (height / divider);

                Bitmap cropedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                // JPEG quality 100 is used for both the scaled and the unscaled bitmap.
                cropedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bitmapOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bitmapOutputStream);
            }
            // The upload starts only after compress has run without an exception.
            sendChatImageToServer();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bitmapOutputStream != null)
                    bitmapOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Uploads the cropped image file to the server; the progress view is dismissed on any response.
     */
    private void sendChatImageToServer() {
        friendsTextLoaders = new String[]{getString(R.string.loading_img)};
        loadFriendsProgress();
        // The upload runs only when the scaled file exists.
        File file = new File(mFileCroppedImage.getPath());
        if (file.exists()) {
            // Sends the file as a multipart form part named "file" with type image/jpeg.
            RequestBody req = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part formdata = MultipartBody.Part.createFormData("file", file.getName(), req);
            final Subscription requestSubscription = TwoDegreeService.getService().sendchatImage(formdata).subscribe(chatImageObserver);
            // clear unsubscribes any earlier upload before the new one is tracked, so only the
            // latest upload can deliver a result.
            startStopCompositeSubscription.clear();
            startStopCompositeSubscription.add(requestSubscription);
        }
    }

    /**
     * Every callback hides the upload progress. onError alerts only when the device is offline,
     * and onNext turns the returned message into an outgoing image message.
     */
    private final Observer<ChatMessage> chatImageObserver = new Observer<ChatMessage>() {
        @Override
        public void onCompleted() {
            cancelFriendsProgress();
        }

        @Override
        public void onError(Throwable e) {
            cancelFriendsProgress();
            if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean b) {
                    }
                }, getString(R.string.connection_error));
            }
        }

        @Override
        public void onNext(ChatMessage chatMessage) {
            cancelFriendsProgress();
            if (chatMessage != null) {
                // The text is emptied and type 1 is set. The sender, receiver and timestamps are
                // filled in locally, and the other fields come from the upload response.
                chatMessage.setMessage("");
                chatMessage.setSenderName(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getName());
                chatMessage.setSenderId(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId());
                chatMessage.setReceiverId(bundleUser.toString());
                chatMessage.setReceiverName(userName);
                chatMessage.setMessageTpe(1);
                chatMessage.setMe(true);
                final long currentTime = System.currentTimeMillis() / 1000;
                chatMessage.setCurrentTimeStamp(currentTime);
                chatMessage.setServerTimeStamp(currentTime);
                chatMessage.setTimestamp((int) currentTime);
                ChatServices.getInstance(getApplicationContext()).sendMessage(chatMessage);
                // Dropping the file reference means a later upload must go through scaleBitmap
                // again.
                mFileCroppedImage = null;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate and registerRosterListener set up: the receiver, any pending upload
        // and the roster listener.
        this.unregisterReceiver(recenMessReceiver);
        startStopCompositeSubscription.clear();
        if (rosterListener != null && ChatServices.getInstance(getApplicationContext()).getRoster() != null) {
            ChatServices.getInstance(getApplicationContext()).getRoster().removeRosterListener(rosterListener);
        }
    }

    /**
     * Only the camera permission is tested first. When it is missing, the storage permissions are
     * requested with it if either of them is also missing. When the camera is already granted, the
     * picture is taken without any storage check.
     */
    private void checkCameraPermissionAndTakePicture() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] perms = {Manifest.permission.CAMERA};
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            ActivityCompat.requestPermissions(ChatActivity.this, perms, REQUEST_CODE_ASK_CAMERA_PERMISSION);
        } else {
            takePicture();
        }
    }

    /**
     * Both storage permissions must be granted before the gallery opens; if either is missing,
     * both are requested together.
     */
    private void checkMediaPermissionAndOpenGallery() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_MEDIA_PERMISSION);
        } else {
            openGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA_PERMISSION: {
                // Only the camera permission may have been requested, so check every returned result
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    takePicture();
                }
                break;
            }
            case REQUEST_CODE_ASK_MEDIA_PERMISSION: {
                // The gallery opens only when the first two results, the two storage permissions,
                // are both granted. A denial does nothing.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * When external storage is mounted, the camera writes to a content URI for mFileTemp;
     * otherwise it writes to the internal provider's URI. A missing camera app is caught and only
     * logged.
     */
    private void takePicture() {
        createDirectoryForImages();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
                mImageCaptureUri = AppUtils.getImageContentUri(getApplicationContext(), mFileTemp);
            } else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            // Asks for the bitmap back as well, which onActivityResult uses when it is present in
            // the "data" extra.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The screen finishes through super. MainActivity is started afterwards when the chat was
        // opened without "userMutualFriends".
        super.onBackPressed();
        if (!getIntent().hasExtra("userMutualFriends")) {
            launchActivity(MainActivity.class, null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only rows whose view carries a tag react to a click. The position indexes the shared
        // message list.
        if (view.getTag() != null) {
            ChatMessage chatMessage = ChatServices.getInstance(getApplicationContext()).getMessages().get(position);
            if (chatMessage.getMediaUrl() != null && chatMessage.getMediaUrl().length() != 0) {
                Bundle data = new Bundle();
                data.putString("from_screen", "fromChatScreen");
                data.putString("url", chatMessage.getMediaUrl().split("/")[3]);
                launchActivity(ProfileImageViewActivity.class, data);
            }
        }
    }
}
