// Stand-in for Google Play services location (not served by any registry; needs the device's Play
// services app): the outcomes of a location settings check.
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {

    public static final int SUCCESS = 0;
    /** The settings are off, and the user can turn them on from a screen. */
    public static final int RESOLUTION_REQUIRED = 6;
    /** The settings are off, and there is nothing on the device that can turn them on. */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
