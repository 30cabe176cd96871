/*
 * Keeps one shared chat helper that binds to an XMPP connection service, relays chat messages in
 * both directions and stores them in a local CHAT table. initializeChat binds the service from a
 * background task. Once onServiceConnected has a live connection, it announces availability,
 * snapshots roster presence into usersList and installs the packet listener. Incoming packets are
 * parsed from a JSON body and stored, and may raise a notification. They are appended to mMessages
 * on the main thread only when they come from the user last passed to getChatHistory or
 * deleteChatHistory. Sending, history paging and read-status updates go through mDBAdapter and
 * report back through DataUpdateCallback.
 */
package com.minobex.twodegrees.networkservices;

import com.minobex.twodegrees.BuildConfig;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.DatabaseUtils;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.SplashScreenActivity;
import com.minobex.twodegrees.app.chat.ChatMessageReceived;
import com.minobex.twodegrees.app.chat.IXmppConnectionService;
import com.minobex.twodegrees.app.chat.XmppConnectionService;
import com.minobex.twodegrees.app.chat.XmppConnectionServiceBinder;
import com.minobex.twodegrees.model.ChatMessage;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.utils.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.json.JSONObject;

public class ChatServices extends BaseService {

    /**
     * Single instance handed out by getInstance; it is built with the first context passed in, and
     * later contexts are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static ChatServices chatServices;

    private Context mContext;

    private DataUpdateCallback callback;

    /**
     * Message list for the open conversation. getChatHistory fills it, and sendMessage and the
     * incoming listener append to it; getMessages returns this same list object.
     */
    public ArrayList<ChatMessage> mMessages = new ArrayList<>();
    private IXmppConnectionService xmppService;

    /**
     * Roster presence keyed by the part of the user id before '@'. The value is 0 for available
     * and 1 for any other type, e.g. "alice@host" available gives "alice" -> 0.
     */
    private HashMap<String, Integer> usersList = new HashMap<>();
    private RosterListener rosterListener;

    private boolean isServiceBound = false;
    /**
     * Set by goOffline and cleared by goOnline, and only when a connected session let the presence
     * packet go out.
     */
    private boolean isAppBackground = false;

    /**
     * Holds the first non-null listener given to setOnMessageReceivedListener; badge updates and
     * notifications depend on it being set.
     */
    private ChatMessageReceived onMessageReceivedListener;

    /**
     * Registered for chat-type messages by registerMessageReceiver, so processPacket runs on the
     * connection's thread rather than the UI thread.
     */
    private PacketListener messagePacketListener = new PacketListener() {
        @Override
        public void processPacket(Packet packet) {
            Message message = (Message) packet;

            message.getFrom();
            message.getBody();
            try {
                // The body must be JSON with sname, sid, rid, rname and type; a missing key or a
                // non-JSON body throws, the catch below prints it, and the message is neither
                // stored nor shown. "text" and "mediaURL" are optional.
                JSONObject jsonObject = new JSONObject(message.getBody());
                ChatMessage msg = new ChatMessage();
                if (jsonObject.has("text")) {
                    msg.setMessage(jsonObject.getString("text"));
                }
                msg.setMe(false);
                msg.setSenderName(jsonObject.getString("sname"));
                msg.setSenderId(jsonObject.getString("sid"));
                msg.setReceiverId(jsonObject.getString("rid"));
                msg.setReceiverName(jsonObject.getString("rname"));
                msg.setMessageTpe(jsonObject.getInt("type"));
                // Stored as "NO" so the unread-count queries include it until updateChatRead flips
                // it to "YES".
                msg.setReadStatus("NO");
                if(jsonObject.has("mediaURL")){
                    msg.setMediaUrl(jsonObject.getString("mediaURL"));
                }

                // All three timestamps come from the local clock in whole seconds, not from the
                // sender's msgts; e.g. 5,432 ms becomes 5.
                long currentTime = System.currentTimeMillis() / 1000L;

                msg.setCurrentTimeStamp(currentTime);
                msg.setServerTimeStamp(currentTime);
                msg.setTimestamp((int) currentTime);

                // Stored before any UI work, so a later getChatHistory finds the message even when
                // no conversation is open.
                insertChatSendHistory(msg);

                // Without a registered listener there is neither a badge update nor a
                // notification.
                if (onMessageReceivedListener != null) {
                    onMessageReceivedListener.onIncomingMessageShowBadge();
                    ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                    // getRunningTasks(1) yields at most the top task. An empty list gives an empty
                    // ComponentName whose package never matches, so a notification is sent.
                    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                    ComponentName componentInfo = tasks.isEmpty() ? new ComponentName("", "") : tasks.get(0).topActivity;
                    // Only notify when the app is not in the foreground
                    if (!mContext.getPackageName().equalsIgnoreCase(componentInfo.getPackageName())) {
                        sendNotification(msg);
                    }
                }
                // otherUserID is the partner from the last getChatHistory or deleteChatHistory.
                // Messages from anyone else are only stored and notified, never added to
                // mMessages.
                if (otherUserID != null) {
                    if (otherUserID.equalsIgnoreCase(jsonObject.getString("sid"))) {
                        final ChatMessage shown = msg;
                        final String sid = jsonObject.getString("sid");
                        // Posting to the main looper keeps changes to mMessages and the callback
                        // on the UI thread instead of the listener's thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mMessages.add(shown);
                                // Code 4 with "MESSAGE_RECEIVED" carries the sender id so the
                                // screen can tell which conversation changed.
                                if (callback != null) callback.dataLoaded(4, "MESSAGE_RECEIVED", true, sid);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private String otherUserID;
    /**
     * Counts onServiceConnected calls that found no connection. The sixth and later such calls do
     * nothing, so there are at most five restart attempts.
     */
    private int serviceCreationFailureCount = 0;

    private ServiceConnection mServConn = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder binder) {
            isServiceBound = true;
            // The binder must be an XmppConnectionServiceBinder; anything else makes this cast
            // throw.
            xmppService = ((XmppConnectionServiceBinder) binder).getService();

            final Presence presence = new Presence(Presence.Type.available);

            // Presence, the roster snapshot and the listener must follow a connected session,
            // because each one uses the connection.
            if (xmppService.getConnection() != null) {
                if (xmppService.getConnection().isConnected()) {
                    xmppService.getConnection().sendPacket(presence);
                    getUsersFromRoster();
                    registerMessageReceiver();
                } else {
                    try {
                        // If connect throws XMPPException, presence, roster loading and listener
                        // registration are all skipped and only the stack trace is printed.
                        xmppService.getConnection().connect();
                        xmppService.getConnection().sendPacket(presence);
                        getUsersFromRoster();
                        registerMessageReceiver();
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                serviceCreationFailureCount++;
                if(serviceCreationFailureCount <= 5) {
                    Intent intent = new Intent();
                    // Unlike initializeChat, the restart always uses BuildConfig.CHAT_DOMAIN and
                    // ignores a stored "chatconfig" host.
                    intent.putExtra("serverHost", BuildConfig.CHAT_DOMAIN);
                    intent.putExtra("login", loginUserName);
                    intent.putExtra("password", loginUserName);
                    intent.putExtra("resource", "Android");
                    xmppService.startBackgroundServiceStarter(intent);
                    // Android calls onServiceConnected on the main thread, so this Handler posts
                    // the retry there after 5000 ms.
                    Handler handler = new Handler();
                    // Retry once the background service had time to connect
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the connection is still null after the delay, nothing more
                            // happens until the service connects again.
                            if (xmppService.getConnection() != null) {
                                if (xmppService.getConnection().isConnected()) {
                                    Presence presence = new Presence(Presence.Type.available);
                                    xmppService.getConnection().sendPacket(presence);
                                    getUsersFromRoster();
                                    registerMessageReceiver();
                                } else {
                                    try {
                                        xmppService.getConnection().connect();
                                        // Reuses the available presence built at the start of
                                        // onServiceConnected.
                                        xmppService.getConnection().sendPacket(presence);
                                        getUsersFromRoster();
                                        registerMessageReceiver();
                                    } catch (XMPPException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }, 5000);
                }
            }
        }

        // Leaves isServiceBound and xmppService untouched when the service drops.
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public ChatServices(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The first call creates the instance, and every later call returns it whatever context is
     * passed.
     */
    public static ChatServices getInstance(Context context) {
        if (chatServices == null) chatServices = new ChatServices(context);
        return chatServices;
    }

    /**
     * Every notification uses id 0, so a new message replaces the previous notification instead of
     * adding another.
     */
    private void sendNotification(ChatMessage message) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(mContext, SplashScreenActivity.class);
        try {
            intent.putExtra("name", message.getSenderName());
            intent.putExtra("userChatId", message.getSenderId());
            intent.putExtra("push_type", "chat_notification");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing splash activity at the top instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, the one pending intent gets the latest
        // sender's extras each time.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(mContext.getResources().getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText("You have a new message from " + message.getSenderName()))
                .setContentText("You have a new message from " + message.getSenderName());

        mBuilder.setContentIntent(pIntent);
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationManager.notify(0, mBuilder.build());
    }


    public ArrayList<ChatMessage> getMessages() {
        return mMessages;
    }

    /**
     * Returns the live map, so later presence changes show up in the caller's reference.
     */
    public HashMap<String, Integer> getRosterListFromServer() {
        return usersList;
    }


    /**
     * Only one callback is kept and a new one replaces it. It receives sent and received events,
     * while the history and delete calls use their own callback parameter.
     */
    public void registerDataUpdateCallback(DataUpdateCallback dataUpdateCallback) {
        this.callback = dataUpdateCallback;
    }

    private String loginUserName;

    /**
     * Remembers the login for the restart path in onServiceConnected. The server host comes from
     * the "chatconfig" preference when present and from BuildConfig.CHAT_DOMAIN otherwise.
     */
    public void initializeChat(String loginUserName) {
        this.loginUserName = loginUserName;
        Intent intent = new Intent(mContext, XmppConnectionService.class);

        AppPreferences preferences = AppPreferences.getInstance(mContext);
        if (preferences.contains("chatconfig")) {
            intent.putExtra("serverHost", preferences.getPreference("chatconfig", null));
        } else {
            intent.putExtra("serverHost", BuildConfig.CHAT_DOMAIN);
        }
        intent.putExtra("login", loginUserName);
        intent.putExtra("password", loginUserName);
        intent.putExtra("resource", "Android");
        // Binding happens on the thread pool, and the result arrives later through
        // mServConn.onServiceConnected.
        new StartServiceTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, intent);
    }


    /**
     * True only when the service is bound, has a connection object and that connection reports
     * connected.
     */
    public boolean isXmppConnected() {
        return xmppService != null && xmppService.getConnection() != null &&
                xmppService.getConnection().isConnected();
    }

    /**
     * Does nothing before the connection is up, so isAppBackground then keeps its old value.
     */
    public void goOnline() {
        if (xmppService != null && xmppService.getConnection() != null && xmppService.getConnection().isConnected()) {
            Presence presence = new Presence(Presence.Type.available);
            xmppService.getConnection().sendPacket(presence);
            isAppBackground = false;
        }
    }

    public void goOffline() {
        if (xmppService != null && xmppService.getConnection() != null && xmppService.getConnection().isConnected()) {
            Presence presence = new Presence(Presence.Type.unavailable);
            xmppService.getConnection().sendPacket(presence);
            isAppBackground = true;
        }
    }

    public void disconnect() {

    }

    /**
     * Returns null until the service has been bound.
     */
    public Roster getRoster() {
        if (xmppService != null) {
            return xmppService.getRoster();
        }
        return null;
    }

    /**
     * Entries are added or overwritten in usersList, never removed here, and the whole roster is
     * read once per successful connection.
     */
    private void getUsersFromRoster() {
        Roster roster = xmppService.getRoster();
        if (roster == null) {
            return;
        }
        Collection<RosterEntry> entries = roster.getEntries();
        for (RosterEntry entry : entries) {
            Presence entryPresence = roster.getPresence(entry.getUser());
            Presence.Type userType = entryPresence.getType();
            usersList.put(entry.getUser().substring(0, entry.getUser().indexOf("@")), userType == Presence.Type.available ? 0 : 1);
        }
        // Dropping the previous listener keeps repeated connections from stacking several
        // listeners on the roster.
        if (rosterListener != null) roster.removeRosterListener(rosterListener);
        roster.addRosterListener(rosterListener = new RosterListener() {
            @Override
            public void entriesAdded(Collection<String> collection) {

            }

            @Override
            public void entriesDeleted(Collection<String> collection) {
                System.out.println();
            }

            @Override
            public void entriesUpdated(Collection<String> collection) {

            }

            @Override
            public void presenceChanged(Presence presence) {
                // The key is the sender id cut before '@'; e.g. "bob@host/Android" going
                // unavailable stores "bob" -> 1.
                if (presence.getFrom() != null) {
                    Presence.Type userType = presence.getType();
                    String user = presence.getFrom().substring(0, presence.getFrom().indexOf("@"));
                    usersList.remove(user);
                    usersList.put(user, userType == Presence.Type.available ? 0 : 1);
                }
                // The "PresenceChanged" broadcast goes out even when the presence has no sender
                // and the map was not touched.
                mContext.sendBroadcast(new Intent("PresenceChanged"));
            }
        });
    }

    /**
     * Builds the same JSON keys the incoming listener parses, plus extra fields. "type" is sent as
     * a numeric string, which JSONObject.getInt on the other side still reads as an int.
     */
    public void sendMessage(ChatMessage message) {
        try {
            JSONObject fields = new JSONObject();
            fields.put("text", message.getMessage());
            fields.put("sid", message.getSenderId());
            fields.put("sname", message.getSenderName());
            fields.put("rid", message.getReceiverId());
            fields.put("rname", message.getReceiverName());
            fields.put("type", String.valueOf(message.getMessageTpe()));
            fields.put("messageId", String.valueOf(1));
            fields.put("msgts", message.getCurrentTimeStamp());
            fields.put("mediaURL", message.getMediaUrl());
            fields.put("isHTML", false);
            fields.put("imgName", "");
            fields.put("serverMsgts", message.getServerTimeStamp());

            String json = fields.toString();

            // The recipient address is the receiver id with BuildConfig.RECEIVER_ID_APPEND added.
            // If sending throws, the message is neither added to mMessages nor stored, and no
            // callback fires.
            xmppService.sendMessage(json, message.getReceiverId() + BuildConfig.RECEIVER_ID_APPEND);
            mMessages.add(message);
            insertChatSendHistory(message);

            if (callback != null) callback.dataLoaded(4, "MESSAGE_SENT", true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by sent and received messages. msgts is stored from the int timestamp rather than the
     * current timestamp, and insert failures are only printed.
     */
    void insertChatSendHistory(ChatMessage message) {
        try {
            ContentValues values = new ContentValues();
            values.put("text", message.getMessage());
            values.put("sid", message.getSenderId());
            values.put("sname", message.getSenderName());
            values.put("rid", message.getReceiverId());
            values.put("rname", message.getReceiverName());
            values.put("type", String.valueOf(message.getMessageTpe()));
            values.put("msgts", String.valueOf(message.getTimestamp()));
            values.put("serverMsgts", String.valueOf(message.getServerTimeStamp()));
            values.put("mediaURL", message.getMediaUrl());

            // readstatus is written only when set, so an outgoing message without a status leaves
            // that column to the table's default.
            if (message.getReadStatus()!=null) values.put("readstatus", message.getReadStatus());

            mDBAdapter.insert("CHAT", null, values, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages the conversation in both directions ten rows at a time, newest first, for rows
     * strictly older than serverTimeStamp. With stored times 100 to 130 and serverTimeStamp 125,
     * it returns 124 down to 115.
     */
    public void getChatHistory(boolean isLoadMore, final String logged_user, final String otherUserID, String serverTimeStamp, final DataUpdateCallback callback) {
        // Sets the conversation partner that the incoming listener compares against.
        this.otherUserID = otherUserID;
        // Both ids are quoted and escaped for SQL; String.valueOf turns a null id into the text
        // "null".
        String loggedUserValue = DatabaseUtils.sqlEscapeString(String.valueOf(logged_user));
        String otherUserValue = DatabaseUtils.sqlEscapeString(String.valueOf(otherUserID));
        String where = " where ((sid=" + loggedUserValue + " and rid=" + otherUserValue + ") or (sid=" + otherUserValue + " and rid=" + loggedUserValue + ")) and serverMsgts < " + serverTimeStamp;
        //Query for Loading More Chat
        String query = "Select * from CHAT" + where +" order by serverMsgts DESC LIMIT 10";
        // A first load clears the list, while load-more appends older rows after the ones already
        // shown.
        if (!isLoadMore) mMessages.clear();
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> result, byte errorCode) {
                if (result != null) {
                    if (!result.isEmpty()) {
                        for (int i = 0; i < result.size(); i++) {
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setSenderId(result.get(i).get("sid"));
                            chatMessage.setMessageTpe(Integer.valueOf(result.get(i).get("type")));
                            chatMessage.setServerTimeStamp(Long.valueOf (result.get(i).get("serverMsgts")));
                            chatMessage.setTimestamp(Integer.valueOf(result.get(i).get("msgts")));
                            chatMessage.setMessage(result.get(i).get("text"));
                            chatMessage.setMediaUrl(result.get(i).get("mediaURL"));
                            // Rows whose sender matches the logged user, ignoring case, are marked
                            // as the user's own messages.
                            if (result.get(i).get("sid").equalsIgnoreCase(logged_user)) {
                                chatMessage.setMe(true);
                            } else {
                                chatMessage.setMe(false);
                            }
                            mMessages.add(chatMessage);
                        }
                    }
                    // An empty page still reports code 4 "SUCCESS"; only a null result reports
                    // code 3 "FAILURE".
                    if (callback != null)
                        callback.dataLoaded(4, "SUCCESS", true, null);
                } else {
                    if (callback != null)
                        callback.dataLoaded(3, "FAILURE", true, null);
                }
            }
        });
    }

    /**
     * Takes seconds and converts them to milliseconds. When the day-of-month equals today's, it
     * returns only the time, like "03:05 PM"; otherwise the month, day and year come first.
     */
    private String getFormattedDate(long time) {
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(time * 1000);
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.DAY_OF_MONTH) == smsTime.get(Calendar.DAY_OF_MONTH)) {
            return DateFormat.format("hh:mm a", smsTime).toString();
        } else {
            return DateFormat.format("MM-dd-yyyy hh:mm aa", smsTime).toString();
        }
    }

    /**
     * Removes every row exchanged between the two users in either direction. The callback reports
     * code 4 "SUCCESS" without checking errorCode.
     */
    public void deleteChatHistory(final String loggedUser, final String otherUserID, final DataUpdateCallback callback) {
        this.otherUserID = otherUserID;

        String loggedUserValue = DatabaseUtils.sqlEscapeString(String.valueOf(loggedUser));
        String otherUserValue = DatabaseUtils.sqlEscapeString(String.valueOf(otherUserID));
        String whereClause = "(sid=" + loggedUserValue + " and rid=" + otherUserValue + ") or (sid=" + otherUserValue + " and rid=" + loggedUserValue + ")";

        mDBAdapter.deleteData("CHAT", whereClause, null, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> result, byte errorCode) {
                if (callback != null)
                    callback.dataLoaded(4, "SUCCESS", true, null);
            }
        });
    }


    /**
     * Removing before adding keeps exactly one registration of the listener across reconnects; the
     * filter passes only chat-type messages.
     */
    private void registerMessageReceiver() {
        try {
            if (xmppService.getConnection() != null) {
                xmppService.getConnection().removePacketListener(messagePacketListener);
                MessageTypeFilter filter = new MessageTypeFilter(Message.Type.chat);
                xmppService.getConnection().addPacketListener(messagePacketListener, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The count is the size of the returned rows. An empty result calls no callback at all, and a
     * null result reports code 1 with no count.
     */
    public void getChatMessagesUnReadCount(final DataUpdateCallback dataUpdateCallback) {
        String query = "Select * from CHAT where readstatus = 'NO'";
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> result, byte errorCode) {
                if (result != null) {
                    if (!result.isEmpty()) {
                        if(dataUpdateCallback!=null) {
                            dataUpdateCallback.dataLoaded(0, String.valueOf(result.size()), true, null);
                        }
                    }
                } else {
                    if(dataUpdateCallback!=null) {
                        dataUpdateCallback.dataLoaded(1, null, true, null);
                    }
                }
            }
        });
    }

    /**
     * The caller's condition is appended to the query as given, so it must already be valid,
     * escaped SQL.
     */
    public void getChatMessagesUnReadCount(String whereClause, final DataUpdateCallback dataUpdateCallback) {
        String query = "Select * from CHAT where " +  whereClause;
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> result, byte errorCode) {
                if (result != null) {
                    if (!result.isEmpty()) {
                        if(dataUpdateCallback!=null){
                            dataUpdateCallback.dataLoaded(0, String.valueOf(result.size()), true, null);
                        }
                    }
                } else {
                    if(dataUpdateCallback!=null){
                        dataUpdateCallback.dataLoaded(1, null, true, null);
                    }
                }
            }
        });
    }

    /**
     * Marks every unread row as read, and the callback fires only when errorCode is 0.
     */
    public void updateChatRead(final DataUpdateCallback callback) {
        ContentValues values = new ContentValues();
        values.put("readstatus", "YES");
        String whereClause = "readstatus = 'NO'";
        mDBAdapter.insertUpdateOnCondition("CHAT", whereClause, values, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> result, byte errorCode) {
                if (errorCode == 0 && callback!=null) {
                    callback.dataLoaded(4, null, true, null);
                }
            }
        });
    }
    /**
     * Same as the other overload, but only rows matching the caller's raw SQL condition are marked
     * read.
     */
    public void updateChatRead(String whereClause, final DataUpdateCallback callback) {
        ContentValues values = new ContentValues();
        values.put("readstatus", "YES");
        mDBAdapter.insertUpdateOnCondition("CHAT", whereClause, values, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> result, byte errorCode) {
                if (errorCode == 0 && callback!=null) {
                    callback.dataLoaded(4, null, true, null);
                }
            }
        });
    }

    /**
     * Used only to call bindService off the calling thread; onPreExecute and onPostExecute add
     * nothing.
     */
    private class StartServiceTask extends AsyncTask<Intent, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Intent... params) {
            // Binding through the application context keeps the connection independent of any one
            // activity, and BIND_AUTO_CREATE starts the service if it is not running.
            mContext.getApplicationContext().bindService(params[0], mServConn, Context.BIND_AUTO_CREATE);
            return null;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
        }
    }

    /**
     * Later calls are ignored once a non-null listener is set, so a new screen cannot replace it.
     */
    public void setOnMessageReceivedListener(ChatMessageReceived onMessageReceivedListener) {
        if (this.onMessageReceivedListener == null)
            this.onMessageReceivedListener = onMessageReceivedListener;
    }

    /**
     * Unbinds only while bound and then clears the flag, so a second call does nothing.
     */
    public void unBindService() {
        if (isServiceBound) {
            mContext.getApplicationContext().unbindService(mServConn);
            isServiceBound = false;
        }
    }
}
