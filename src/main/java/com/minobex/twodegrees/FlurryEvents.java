/*
 * Thin static wrappers that start and end timed Flurry analytics events by name, plus one shared
 * event-name constant.
 */
package com.minobex.twodegrees;

import com.flurry.android.FlurryAgent;

public class FlurryEvents {

    public static void createFlurryPageEvent(String eventName) {
        FlurryAgent.logEvent(eventName, true);
    }

    public static void closeFlurryPageEvent(String eventName) {
        FlurryAgent.endTimedEvent(eventName);
    }

    public interface Constants {
        String INVITE_ALL_COUNT = "invite_all_count";
    }
}
