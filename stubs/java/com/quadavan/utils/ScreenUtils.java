// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): screen facts.
package com.quadavan.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 1 in portrait, 2 in landscape (Configuration.ORIENTATION_*).
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
