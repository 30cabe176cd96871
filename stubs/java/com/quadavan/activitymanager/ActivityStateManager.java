// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): remembers, in the app's preferences, which activities the user has answered or
// blocked.
package com.quadavan.activitymanager;

import android.content.Context;
import android.content.SharedPreferences;

public class ActivityStateManager {

    public static final String STATE_DONE = "done";
    public static final String STATE_DONE_FOR_GOOD = "done_for_good";
    public static final String STATE_BLOCKED = "blocked";

    private static final String PREFERENCES = "com.quadavan.activity_state";

    private final SharedPreferences preferences;

    public ActivityStateManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * @param permanent true when the activity is done for good, not only this time
     */
    public void updateActivityState(String activityId, String campaignId, boolean permanent) {
        preferences.edit().putString(key(activityId, campaignId), permanent ? STATE_DONE_FOR_GOOD : STATE_DONE).apply();
    }

    public void blockActivity(String activityId, String campaignId) {
        preferences.edit().putString(key(activityId, campaignId), STATE_BLOCKED).apply();
    }

    /**
     * The recorded state, or null when the activity has none.
     */
    public String getActivityState(String activityId, String campaignId) {
        return preferences.getString(key(activityId, campaignId), null);
    }

    private static String key(String activityId, String campaignId) {
        return campaignId + "/" + activityId;
    }
}
