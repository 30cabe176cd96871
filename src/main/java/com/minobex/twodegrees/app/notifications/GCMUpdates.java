/*
 * Broadcast receiver that only keeps the context of the latest broadcast; it reads nothing from
 * the intent.
 */
package com.minobex.twodegrees.app.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMUpdates extends BroadcastReceiver {
    private Context mContext = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
    }
}
