// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): kinds of event the SDK records.
package com.quadavan;

public final class BKProperties {

    private BKProperties() {
    }

    public enum BKEventSubType {
        BK_SEVENT_ACTIVITY_DONT_SHOW_AGAIN
    }
}
