// Stand-in for Google Play services (not served by any registry; needs the device's Play services
// app): told the outcome of a PendingResult.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
