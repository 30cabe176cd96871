// Stand-in for Google Play services (not served by any registry; needs the device's Play services
// app): the outcome of a call, with its status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
