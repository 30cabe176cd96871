/*
 * Turns Wi-Fi state changes into the app's own broadcasts. When Wi-Fi is enabled it asks for
 * recent messages and then a chat service bind, and when it is disabled it asks for an unbind.
 */
package com.minobex.twodegrees.app.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.minobex.twodegrees.R;

public class DetectNetwork extends BroadcastReceiver {

    //This would detect the wifi state changes and bind or unbind the chat service
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase(context.getString(R.string.wifi_state_changed))) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The state is read from the WifiManager when the broadcast is delivered, not from the
            // intent's extras, so transitional states such as enabling or disabling match no case
            // and send nothing.
            switch (wifiManager.getWifiState()) {
                case WifiManager.WIFI_STATE_ENABLED:
                    // Recent messages are requested before the bind request, and each intent
                    // carries only an action, with no target package.
                    Intent recentmsg = new Intent();
                    recentmsg.setAction("ACTION_RECENT_MESSAGES");
                    context.sendBroadcast(recentmsg);
                    Intent bind = new Intent();
                    bind.setAction("ACTION_SERVICE_BIND");
                    context.sendBroadcast(bind);
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    Intent unbind = new Intent();
                    unbind.setAction("ACTION_SERVICE_UNBIND");
                    context.sendBroadcast(unbind);
                    break;
            }
        }
    }
}
