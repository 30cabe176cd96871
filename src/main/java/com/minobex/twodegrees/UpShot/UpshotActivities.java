/*
 * Requests QuadaVan activities by tag and turns their deep-link actions into app navigation.
 * showActivity asks the SDK for any activity type matching the tag and logs lifecycle events. When
 * an action carries a deepLink with a page parameter, it starts EarnCashActivity with that page as
 * the keytype extra. getAds makes the same request restricted to full-screen ads and ignores every
 * callback. Both make no request when no SDK instance exists or the tag is null or empty.
 */
package com.minobex.twodegrees.UpShot;

import android.content.Context;
import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;
import android.util.Log;

import com.quadavan.QuadaVan;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.callback.BKActivityCallback;
import com.minobex.twodegrees.app.twodegreefriends.EarnCashActivity;

import java.util.Map;

public class UpshotActivities {

    public static void showActivity(final Context context, String tag) {

        QuadaVan bk = QuadaVan.getBKInstance();
        if (bk != null && !TextUtils.isEmpty(tag)) {
            // The SDK gets the application context, while the caller's context is captured for
            // starting the activity later.
            bk.getActivity(context.getApplicationContext(), BKActivityTypes.ACTIVITY_ANY, tag, new BKActivityCallback() {

                @Override
                public void onActivityError(int errorCode) {
                    Log.i("Upshot_Activity", errorCode+"");
                }

                @Override
                public void onActivityCreated(BKActivityTypes bkActivityTypes) {
                    Log.i("Upshot_Activity", bkActivityTypes.name());

                }

                @Override
                public void onActivityDestroyed(BKActivityTypes bkActivityTypes) {
                    Log.i("Upshot_Activity", bkActivityTypes.name());
                }

                @Override
                public void quadaVanActivityPerformedActionWithParams(BKActivityTypes bkActivityTypes, Map<String, Object> paramsMap) {
                    Log.i("Upshot_Activity", bkActivityTypes.name());

                    // Actions without a deepLink parameter end here with no navigation.
                    Object deepLinkParam = paramsMap.get("deepLink");
                    if (deepLinkParam == null) {
                        return;
                    }
                    String deepLink = deepLinkParam.toString();
                    UrlQuerySanitizer deepLinkAction = new UrlQuerySanitizer(deepLink);
                    deepLinkAction.parseUrl(deepLink);
                    String page = deepLinkAction.getValue("page");



                    if (page != null) {
                        Intent landingIntent = new Intent(context, EarnCashActivity.class);
                        // NEW_TASK lets the launch work even when the captured context is not an
                        // activity.
                        landingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        landingIntent.putExtra("keytype", page);
                        context.startActivity(landingIntent);
                    }


                }
            });
        }
    }


    public static void getAds(final Context context, String tag) {

        QuadaVan bk = QuadaVan.getBKInstance();
        if (bk != null && !TextUtils.isEmpty(tag)) {
            // Unlike showActivity, this passes the caller's context unchanged.
            bk.getActivity(context, BKActivityTypes.ACTIVITY_FULLSCREEN_AD, tag, new BKActivityCallback() {

                @Override
                public void onActivityError(int i) {

                }

                @Override
                public void onActivityCreated(BKActivityTypes bkActivityTypes) {

                }

                @Override
                public void onActivityDestroyed(BKActivityTypes bkActivityTypes) {

                }

                @Override
                public void quadaVanActivityPerformedActionWithParams(BKActivityTypes bkActivityTypes, Map<String, Object> map) {

                }
            });
        }


    }
}
