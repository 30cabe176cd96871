/*
 * Turns a broadcast carrying QuadaVan push data into an app screen launch. onReceive reads the
 * appData JSON and the actionData URL from the intent extras and takes the value of the page query
 * parameter from each. It starts EarnCashActivity when the app's package is on top of the most
 * recent task, or SplashScreenActivity otherwise, passing the page as the keytype extra.
 * Afterwards it starts SDK authentication through AuthenticateBK if no QuadaVan instance exists.
 */
package com.minobex.twodegrees.UpShot;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.UrlQuerySanitizer;

import com.quadavan.QuadaVan;
import com.quadavan.utils.BKUtilLogger;
import com.minobex.twodegrees.SplashScreenActivity;
import com.minobex.twodegrees.app.twodegreefriends.EarnCashActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class BKPushAction extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Empty defaults make the parse steps below skip when the intent has no extras.
        String actionData = "";
        String appData = "";
        if (intent.getExtras() != null) {
            actionData = intent.getStringExtra("actionData");
            appData = intent.getStringExtra("appData");
            intent.getStringExtra("bk");

        }

        String type = "";
        JSONObject jsonObject;
        try {
            // The deepLink key wins over deepLinkURL; optString gives an empty string when neither
            // key exists, and then no page is found.
            if (appData != null && !appData.isEmpty()) {
                jsonObject = new JSONObject(appData);
                String deepLink;
                if (jsonObject.has("deepLink")) {
                    deepLink = jsonObject.optString("deepLink");
                } else {
                    deepLink = jsonObject.optString("deepLinkURL");
                }


                UrlQuerySanitizer deepLinkAction = new UrlQuerySanitizer(deepLink);
                deepLinkAction.parseUrl(deepLink);
                type = deepLinkAction.getValue("page");
            }
            // Runs after the appData step, so a non-empty actionData replaces that page, even with
            // null when actionData has no page parameter.
            if (actionData != null&& !actionData.isEmpty()) {

                UrlQuerySanitizer deepLinkAction = new UrlQuerySanitizer(actionData);
                deepLinkAction.parseUrl(actionData);
                type = deepLinkAction.getValue("page");
            }

            // Normalised to an empty string so the keytype extra is never null.
            if (type == null) {
                BKUtilLogger.showErrorLog("bk_test", "type is null");
                type = "";
            }

            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);


            // open the target screen directly if the app is already in front, otherwise start from splash
            Intent intentInstant;
            // Only the single most recent task is checked.
            if (!taskInfo.isEmpty()
                    && context.getPackageName().equalsIgnoreCase(taskInfo.get(0).topActivity.getPackageName())) {
                intentInstant = new Intent(context, EarnCashActivity.class);
            } else {
                intentInstant = new Intent(context, SplashScreenActivity.class);
            }
            intentInstant.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intentInstant.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intentInstant.putExtra("keytype", type);
            // The NEW_TASK flag is needed because a receiver's context is not an activity.
            context.startActivity(intentInstant);

        } catch (JSONException e) {

            // Malformed appData aborts before startActivity, so no screen opens.
            e.printStackTrace();
        }

        // Runs whether or not the launch above succeeded.
        if (QuadaVan.getBKInstance() == null) {
            new AuthenticateBK(context, new BKTwoDegreesCallback() {
                @Override
                public void onBKAuthneticationDone(boolean authenticated) {
                    if (authenticated) {
                        QuadaVan.getBKInstance();
                    }
                }
            });
        }

    }
}
