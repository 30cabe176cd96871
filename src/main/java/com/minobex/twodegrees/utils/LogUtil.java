package com.minobex.twodegrees.utils;

import android.util.Log;

import com.minobex.twodegrees.BuildConfig;

/**
 * Writes to the Android log under one tag, and only when BuildConfig.ENABLE_LOGS is set, so a
 * release build logs nothing.
 */
public class LogUtil {

    private static final String TAG = "TwoDegrees";

    public static void verbose(String message) {
        if (BuildConfig.ENABLE_LOGS) Log.v(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        if (BuildConfig.ENABLE_LOGS) Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        if (BuildConfig.ENABLE_LOGS) Log.e(TAG, String.valueOf(message));
    }

    public static void error(Exception exception) {
        if (BuildConfig.ENABLE_LOGS) Log.e(TAG, String.valueOf(exception.getMessage()), exception);
    }
}
