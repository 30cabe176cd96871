// Stand-in for Google Play services (not served by any registry; needs the device's Play services
// app): thrown when the Play services app must be updated or enabled first.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {

    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
