// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry). Nothing goes to a server: start-up authentication succeeds when the app and owner
// ids are given, user info and events are kept in memory (tests can read them), no campaign is
// ever held so activity requests report "no activity", and a push is shown as a notification
// whose tap sends the app's com.quadavan.push.ACTION broadcast.
package com.quadavan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.callback.BKActivityCallback;
import com.quadavan.callback.BKAuthCallback;
import com.quadavan.callback.BKUserInfoCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class QuadaVan {

    /** Error reported by getActivity when no campaign matches the request. */
    public static final int ERROR_NO_ACTIVITY = -1;

    /** The broadcast a tapped push sends (the app's BKPushAction receives it). */
    public static final String PUSH_ACTION = "com.quadavan.push.ACTION";
    /** Push data keys carried over to that broadcast. */
    private static final String[] PUSH_EXTRAS = {"appData", "actionData", "bk"};
    private static final String PUSH_CHANNEL = "upshot_push";

    /**
     * One recorded event; a timed event gets its end time when closeEvent names its id.
     */
    public static final class Event {
        public final String id;
        public final String name;
        public final Map<String, Object> params;
        public final boolean timed;
        public final long startMillis;
        private long endMillis = -1;

        Event(String name, Map<String, Object> params, boolean timed) {
            this.id = UUID.randomUUID().toString();
            this.name = name;
            this.params = params;
            this.timed = timed;
            this.startMillis = System.currentTimeMillis();
        }

        /**
         * When the event was closed, or -1 while it is open.
         */
        public long getEndMillis() {
            return endMillis;
        }
    }

    private static QuadaVan instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Bundle userInfo = new Bundle();
    private final List<Event> events = new ArrayList<>();
    private int nextNotificationId = 1;

    private QuadaVan() {
    }

    /**
     * The SDK once initialiseQuadaVan has set it up, else null.
     */
    public static synchronized QuadaVan getBKInstance() {
        return instance;
    }

    /**
     * Sets the SDK up at once, so getBKInstance() answers right after this call; the
     * authentication outcome reaches the callback from the main looper.
     */
    public static synchronized void initialiseQuadaVan(Context context, Bundle options, final BKAuthCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (options == null || TextUtils.isEmpty(options.getString("bkApplicationID"))
                || TextUtils.isEmpty(options.getString("bkApplicationOwnerID"))) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAuthenticationError("bkApplicationID and bkApplicationOwnerID are required");
                    }
                }
            });
            return;
        }
        if (instance == null) {
            instance = new QuadaVan();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAuthenticationSuccess();
                }
            }
        });
    }

    /**
     * Adds the values to the user's profile; the upload is reported done from the main looper.
     */
    public void setUserInfoBundle(Bundle info, final BKUserInfoCallback callback) {
        synchronized (userInfo) {
            userInfo.putAll(info);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onUserInfoUploaded(true);
                }
            }
        });
    }

    public Bundle getUserInfo() {
        synchronized (userInfo) {
            return new Bundle(userInfo);
        }
    }

    /**
     * Records an event and returns its id, which closeEvent takes.
     */
    public synchronized String createEvent(String eventName, HashMap<String, Object> params, boolean timed) {
        Event event = new Event(eventName, params == null ? new HashMap<String, Object>() : new HashMap<>(params), timed);
        events.add(event);
        return event.id;
    }

    public synchronized void closeEvent(String eventId) {
        for (Event event : events) {
            if (event.id.equals(eventId) && event.endMillis < 0) {
                event.endMillis = System.currentTimeMillis();
            }
        }
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    /**
     * Asks for an activity (survey, ad, message) tagged for this place in the app. No campaign is
     * held here, so the callback is told ERROR_NO_ACTIVITY from the main looper.
     */
    public void getActivity(Context context, BKActivityTypes activityType, String tag, final BKActivityCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onActivityError(ERROR_NO_ACTIVITY);
                }
            }
        });
    }

    /**
     * Shows an SDK push: the "title" (else the app's name) over the "Alert" text. Tapping it sends
     * the PUSH_ACTION broadcast to the app with the push's appData, actionData and bk values.
     */
    public void buildEnhancedPushNotification(Context context, Bundle data, boolean playSound) {
        Context app = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent action = new Intent(PUSH_ACTION).setPackage(app.getPackageName());
        for (String key : PUSH_EXTRAS) {
            if (data.containsKey(key)) {
                action.putExtra(key, data.getString(key));
            }
        }
        int id;
        synchronized (this) {
            id = nextNotificationId++;
        }
        PendingIntent tap = PendingIntent.getBroadcast(app, id, action,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = data.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        }
        int icon = app.getApplicationInfo().icon != 0 ? app.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(app, PUSH_CHANNEL) : new Notification.Builder(app);
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(data.getString("Alert"))
                .setStyle(new Notification.BigTextStyle().bigText(data.getString("Alert")))
                .setContentIntent(tap)
                .setAutoCancel(true);
        if (playSound) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        manager.notify(id, builder.build());
    }
}
