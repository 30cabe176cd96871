// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): the size of the round icon of an in-app message.
package com.quadavan.activity.inappmessage.views;

import android.content.Context;

public final class IconDimensions {

    private static final int ICON_DP = 80;

    private IconDimensions() {
    }

    public static int getIconSize(Context context) {
        return Math.round(ICON_DP * context.getResources().getDisplayMetrics().density);
    }
}
