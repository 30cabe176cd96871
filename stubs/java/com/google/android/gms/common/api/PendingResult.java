// Stand-in for Google Play services (not served by any registry; needs the device's Play services
// app): an outcome worked out when a callback is set, and handed to it from the main looper, as
// the service answers asynchronously.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public abstract class PendingResult<R extends Result> {

    /**
     * Works out the outcome; runs on the main looper just before the callback.
     */
    protected abstract R compute();

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(compute());
            }
        });
    }
}
