// Stand-in for the Facebook SDK (a sign-in service; not served by any registry here). Logging in
// signs in the local test account (see com.facebook.TestAccount) at once, with no login screen;
// the outcome comes back the way the real login screen's does: to the calling activity's
// onActivityResult under request code 64206, which the app forwards to its CallbackManager, whose
// registered FacebookCallback is then told onSuccess, onCancel or onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackRegistry;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.TestAccount;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Collection;

public class LoginManager {

    /** The request code of the login screen's result. */
    public static final int LOGIN_REQUEST_CODE = 64206;

    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    private static final String EXTRA_ERROR = "com.facebook.login.error";

    private static LoginManager instance;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * There is one way to log in here (no login screen), so the behaviour changes nothing.
     */
    public void setLoginBehavior(LoginBehavior loginBehavior) {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackRegistry) callbackManager).register(LOGIN_REQUEST_CODE, new CallbackRegistry.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                handleResult(resultCode, data, callback);
            }
        });
    }

    /**
     * Signs in the test account and hands the outcome to the activity's onActivityResult from the
     * main looper, after the caller's current work.
     */
    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        final Intent data = new Intent();
        int resultCode;
        try {
            String userId = TestAccount.load().getString("id");
            data.putExtra(EXTRA_TOKEN, newToken());
            data.putExtra(EXTRA_USER_ID, userId);
            resultCode = Activity.RESULT_OK;
        } catch (Exception e) {
            data.putExtra(EXTRA_ERROR, "The test account could not be read: " + e.getMessage());
            resultCode = Activity.RESULT_CANCELED;
        }
        final int result = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, LOGIN_REQUEST_CODE, result, data);
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void handleResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (data != null && data.hasExtra(EXTRA_ERROR)) {
            callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
            AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_USER_ID));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        } else {
            callback.onCancel();
        }
    }

    private static String newToken() {
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /**
     * The login screen's result reaches the activity as any activity result does: through its
     * onActivityResult.
     */
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
