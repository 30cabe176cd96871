// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): the kinds of activity the SDK can show, with the number it reports each by.
package com.quadavan.activitymanager;

public enum BKActivityTypes {
    ACTIVITY_ANY(-1),
    ACTIVITY_SURVEY(0),
    ACTIVITY_IN_APP_MESSAGE(5),
    ACTIVITY_FULLSCREEN_AD(8);

    private final int value;

    BKActivityTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
