// Stand-in for the Tapjoy offers SDK (not served by any registry). Nothing is sent anywhere:
// connecting with an SDK key marks the SDK connected, and the activity session and completed
// actions are recorded in memory, where tests can read them.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class Tapjoy {

    private static boolean connected;
    private static int startedActivities;
    private static final List<String> completedActions = new ArrayList<>();

    private Tapjoy() {
    }

    /**
     * Connects when an SDK key is given.
     */
    public static synchronized boolean connect(Context context, String sdkKey) {
        connected = !TextUtils.isEmpty(sdkKey);
        return connected;
    }

    public static synchronized boolean isConnected() {
        return connected;
    }

    public static synchronized void onActivityStart(Activity activity) {
        startedActivities++;
    }

    public static synchronized void onActivityStop(Activity activity) {
        startedActivities = Math.max(0, startedActivities - 1);
    }

    /**
     * True while some activity of the app is started: the app's session is open.
     */
    public static synchronized boolean isSessionActive() {
        return startedActivities > 0;
    }

    public static synchronized void actionComplete(String actionId) {
        if (connected) {
            completedActions.add(actionId);
        }
    }

    /**
     * The actions completed so far, oldest first.
     */
    public static synchronized List<String> getCompletedActions() {
        return new ArrayList<>(completedActions);
    }
}
