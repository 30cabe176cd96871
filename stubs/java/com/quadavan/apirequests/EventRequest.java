// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): sends an in-app message's action events; nothing goes to a server, they are
// recorded in memory, where tests can read them.
package com.quadavan.apirequests;

import android.content.Context;

import com.quadavan.BKProperties;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EventRequest {

    /**
     * One sent event: its data, and its sub-type or null.
     */
    public static final class SentEvent {
        public final JSONObject data;
        public final BKProperties.BKEventSubType subType;

        SentEvent(JSONObject data, BKProperties.BKEventSubType subType) {
            this.data = data;
            this.subType = subType;
        }
    }

    private static final List<SentEvent> sent = new ArrayList<>();

    public EventRequest(Context context) {
    }

    public void send(JSONObject data) {
        sendWithSubType(data, null);
    }

    public void sendWithSubType(JSONObject data, BKProperties.BKEventSubType subType) {
        synchronized (sent) {
            sent.add(new SentEvent(data, subType));
        }
    }

    public static List<SentEvent> getSentEvents() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
