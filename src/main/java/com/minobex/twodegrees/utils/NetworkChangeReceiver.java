package com.minobex.twodegrees.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minobex.twodegrees.app.twodegreefriends.MainActivity;

/**
 * Registered by the home screen for connectivity and wifi state broadcasts; each one is passed
 * on to the screen's callback, which checks the network itself.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final MainActivity.NetworkChangeCallback callback;

    public NetworkChangeReceiver(MainActivity.NetworkChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onNetworkChanged();
        }
    }
}
