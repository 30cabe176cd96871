// Stand-in for Google Play services (not served by any registry; needs the device's Play services
// app): thrown when the Play services app is missing.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
