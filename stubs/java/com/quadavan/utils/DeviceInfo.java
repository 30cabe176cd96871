// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): the device facts sent with events.
package com.quadavan.utils;

import android.os.Build;

public final class DeviceInfo {

    public static final String PLATFORM = "android";

    private DeviceInfo() {
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return model.toLowerCase().startsWith(manufacturer.toLowerCase()) ? model : (manufacturer + " " + model).trim();
    }
}
