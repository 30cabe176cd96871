package com.minobex.twodegrees.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's one SharedPreferences file. Every value is written with apply(), so a read right
 * after a save sees the new value while the disk write finishes in the background.
 */
public class AppPreferences {

    private static final String PREFERENCES_NAME = "TwoDegreesPreferences";

    private static AppPreferences instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private AppPreferences(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application object. It keeps the application context, never the Activity
     * or Service passed in.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new AppPreferences(appContext);
        }
        return instance;
    }

    public String getPreference(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getPreference(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getPreference(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public float getPreference(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public boolean getPreference(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns a copy of the stored string set, or null when the key was never saved. Changing the
     * copy does not change what is stored; save it again for that.
     */
    public HashSet<String> getPreference(String key) {
        Set<String> set = preferences.getStringSet(key, null);
        return set == null ? null : new HashSet<>(set);
    }

    public void savePreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void savePreference(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void savePreference(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void savePreference(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void savePreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void savePreference(String key, HashSet<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
