// Stand-in for the Flurry analytics SDK (not served by any registry). Nothing is sent anywhere:
// once init has been given an API key, the session's user and events (plain and timed) are
// recorded in memory, where tests can read them; as with the real SDK, events logged before init
// are dropped.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    /**
     * One logged event; a timed event gets its end time when endTimedEvent names it.
     */
    public static final class Event {
        public final String name;
        public final Map<String, String> parameters;
        public final boolean timed;
        public final long startMillis;
        private long endMillis = -1;

        Event(String name, Map<String, String> parameters, boolean timed) {
            this.name = name;
            this.parameters = parameters;
            this.timed = timed;
            this.startMillis = System.currentTimeMillis();
        }

        /**
         * When a timed event ended, or -1 while it runs (and for untimed events).
         */
        public long getEndMillis() {
            return endMillis;
        }
    }

    private static final List<Event> events = new ArrayList<>();
    private static String apiKey;
    private static String userId;

    private FlurryAgent() {
    }

    public static synchronized void init(Context context, String key) {
        apiKey = key;
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    public static synchronized void logEvent(String eventName, Map<String, String> parameters) {
        if (apiKey == null) {
            return;
        }
        events.add(new Event(eventName, parameters == null ? Collections.<String, String>emptyMap()
                : new HashMap<>(parameters), false));
    }

    public static synchronized void logEvent(String eventName, boolean timed) {
        if (apiKey == null) {
            return;
        }
        events.add(new Event(eventName, Collections.<String, String>emptyMap(), timed));
    }

    /**
     * Ends the latest running timed event of that name.
     */
    public static synchronized void endTimedEvent(String eventName) {
        for (int i = events.size() - 1; i >= 0; i--) {
            Event event = events.get(i);
            if (event.timed && event.endMillis < 0 && event.name.equals(eventName)) {
                event.endMillis = System.currentTimeMillis();
                return;
            }
        }
    }

    /**
     * The events logged so far, oldest first.
     */
    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }
}
