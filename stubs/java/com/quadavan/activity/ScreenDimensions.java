// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): sizes of in-app message frames as parts of the screen.
package com.quadavan.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenDimensions {

    /** Share of the screen a frame takes when no percentage is given (0). */
    private static final int DEFAULT_PERCENT = 90;

    private ScreenDimensions() {
    }

    /**
     * percent of the screen's width (or height) in pixels; 0 asks for the default share.
     */
    public static int percentOfScreen(boolean width, int percent, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int total = width ? metrics.widthPixels : metrics.heightPixels;
        int share = percent > 0 ? Math.min(percent, 100) : DEFAULT_PERCENT;
        return total * share / 100;
    }
}
