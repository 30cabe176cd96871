// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): its logger, writing to Android's log.
package com.quadavan.utils;

import android.util.Log;

public final class BKUtilLogger {

    private static final String DEV_TAG = "quadavan";

    private BKUtilLogger() {
    }

    public static void showErrorLog(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void showDebugLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void showInfoLog(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /**
     * A debug line under the SDK's own tag.
     */
    public static void devD(String message) {
        Log.d(DEV_TAG, String.valueOf(message));
    }
}
