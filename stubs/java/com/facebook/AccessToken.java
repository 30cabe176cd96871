// Stand-in for the Facebook SDK (a sign-in service; not served by any registry here): the token
// of the signed-in account. The current one is kept in the app's preferences, so it outlives the
// process as the real SDK's does.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccessToken {

    private static final String PREFERENCES = "com.facebook.AccessToken";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    private static SharedPreferences preferences() {
        return FacebookSdk.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The token of the signed-in account, or null when nobody is signed in.
     */
    public static synchronized AccessToken getCurrentAccessToken() {
        SharedPreferences preferences = preferences();
        String token = preferences.getString(KEY_TOKEN, null);
        return token == null ? null : new AccessToken(token, preferences.getString(KEY_USER_ID, null));
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        SharedPreferences.Editor editor = preferences().edit();
        if (accessToken == null) {
            editor.clear();
        } else {
            editor.putString(KEY_TOKEN, accessToken.token).putString(KEY_USER_ID, accessToken.userId);
        }
        editor.commit();
    }

    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + "}";
    }
}
