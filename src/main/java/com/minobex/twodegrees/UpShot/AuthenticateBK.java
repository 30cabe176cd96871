/*
 * Initialises the QuadaVan SDK as a side effect of construction and reports the result through a
 * BKTwoDegreesCallback. The constructor stores the context and callback, then calls
 * authenticateBK, which passes a settings Bundle to QuadaVan.initialiseQuadaVan. The SDK's success
 * callback becomes onBKAuthneticationDone(true) and its error callback becomes
 * onBKAuthneticationDone(false).
 */
package com.minobex.twodegrees.UpShot;

import android.content.Context;
import android.os.Bundle;

import com.quadavan.QuadaVan;
import com.quadavan.callback.BKAuthCallback;
import com.quadavan.utils.BKUtilLogger;

public class AuthenticateBK {

    private Context mContext;
    private BKTwoDegreesCallback mCallback;
    public AuthenticateBK(final Context context, final BKTwoDegreesCallback callback) {
        mContext = context;
        // Both fields are assigned before authenticateBK runs because the SDK callbacks read
        // mCallback.
        mCallback = callback;
        authenticateBK();
    }

    private void authenticateBK() {
        final Bundle bundle = new Bundle();
        bundle.putString("bkApplicationID", "YOUR_APPLICATION_ID");
        bundle.putString("bkApplicationOwnerID", UpShotConstants.UPSHOT_OWNER_ID);
        bundle.putBoolean("bkFetchLocation", false);
        QuadaVan.initialiseQuadaVan(mContext, bundle, new BKAuthCallback() {
            @Override
            public void onAuthenticationSuccess() {
                // A null callback is allowed; the outcome is then dropped.
                if (mCallback != null) {
                    mCallback.onBKAuthneticationDone(true);
                }
            }

            @Override
            public void onAuthenticationError(String errorString) {
                BKUtilLogger.showErrorLog("bk_test", "Auth response============"+errorString);
                if (mCallback != null) {
                    mCallback.onBKAuthneticationDone(false);
                }
            }
        });

    }

}
