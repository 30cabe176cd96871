package com.minobex.twodegrees.network;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.minobex.twodegrees.UpShot.AuthenticateBK;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.tapjoy.Tapjoy;

import io.branch.referral.Branch;

/**
 * The application. On creation it keeps itself as the context for code that has none at hand,
 * and starts the SDKs the screens use but never start: Branch (referral links), Facebook, Flurry,
 * Tapjoy and Upshot.
 */
public class TwoDegreesApp extends Application {

    private static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
    private static final String TAPJOY_SDK_KEY = "YOUR_TAPJOY_SDK_KEY";

    private static Context context;

    /**
     * The application context; null before the application is created.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Branch.getAutoInstance(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        FlurryAgent.init(this, FLURRY_API_KEY);
        Tapjoy.connect(this, TAPJOY_SDK_KEY);
        new AuthenticateBK(this, null);
    }

    /**
     * When the app's screens are all hidden (the app went to the background), the user goes
     * offline in chat; BaseActivity.onResume makes them online again.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            ChatServices.getInstance(getApplicationContext()).goOffline();
        }
    }
}
