package com.minobex.twodegrees.app.notifications;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gets a GCM registration id once per instance, caches it in preferences and passes it to the
 * callback. The callback may run before the constructor returns, or later on the worker thread.
 */
public class GCMRegister {
    private Context mContext;
    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    private String regId = "";
    private GCMRegistrationIdCallback mRegistrationIdCallback = null;
    private ExecutorService executorService;
    private GCMUpdates mGcmUpdates;

    public GCMRegister(Context context, GCMRegistrationIdCallback callback) {
        this.mContext = context;
        this.mRegistrationIdCallback = callback;
        // One worker thread, so the token request never runs on the caller's thread; each instance
        // submits at most one task.
        executorService = Executors.newFixedThreadPool(1);
        register();
        executorService.shutdown();
    }

    /**
     * Check if the registration id saved. If not GCMRegistrationThread will get call
     */
    private void register() {
        regId = getRegistrationIdSharedPref();
        // An empty value means no id has been stored yet. A stored id skips the network request,
        // and the broadcast receiver is then not registered here.
        if (regId.length() == 0) {
            registerBackground();
        } else {
            // With a cached id, the callback runs on the caller's thread.
            mRegistrationIdCallback.getRegistrationId(regId);
        }
    }

    /**
     * Start the GCMRegistrationThread
     */
    private void registerBackground() {
        executorService.submit(new GCMRegistrationThread());
    }


    /**
     * @return Get preference saved Registration Id
     */
    private String getRegistrationIdSharedPref() {
        // This key must match the one in setRegistrationIdSharedPref, or the cached id is never
        // found.
        return AppPreferences.getInstance(mContext).getPreference("saredPreferenceNotificationId", "");
    }


    /**
     * @param registrationId saves the given registrationId to the shared preference
     */
    private void setRegistrationIdSharedPref(String registrationId) {
        AppPreferences.getInstance(mContext).savePreference("saredPreferenceNotificationId", registrationId);
        // The receiver is registered only after a fresh token has been saved.
        registerGCMBroadcastReceiver();
    }

    /**
     * class runnable to get registration id from google cloud messenger api
     */
    private class GCMRegistrationThread implements Runnable {

        @Override
        public void run() {
            InstanceID instanceID = InstanceID.getInstance(mContext);
            try {
                regId = instanceID.getToken(GCM_SENDER_ID,
                        "GCM", null);
                setRegistrationIdSharedPref(regId);
                // This runs on the executor thread, so callers that update views must switch to
                // the main thread themselves.
                mRegistrationIdCallback.getRegistrationId(regId);
            } catch (Exception e) {
                // Failure is reported as an empty string, the same value that means "not stored"
                // in register().
                mRegistrationIdCallback.getRegistrationId("");
                /**
                 * If there is an error, don't try to register again.
                 * But the register will happen once the app is restarted
                 */
                LogUtil.error(Log.getStackTraceString(e));
            }
        }
    }


    /**
     * Register the broadcast receiver for any new incoming message(a push notification)
     */
    private void registerGCMBroadcastReceiver() {
        mGcmUpdates = new GCMUpdates();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.c2dm.intent.RECEIVE");
        mContext.registerReceiver(mGcmUpdates, intentFilter);
    }

    /**
     * Unregister the broadcast receiver
     */
    public void unRegisterGCMBroadcastReceiver() {
        // unregisterReceiver throws for a receiver that is not registered, so repeated calls must
        // do nothing.
        if (mGcmUpdates != null) {
            mContext.unregisterReceiver(mGcmUpdates);
            mGcmUpdates = null;
        }
    }
}
