// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): a linear layout whose content is clipped to rounded corners.
package com.quadavan.uicomponents;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

public class RoundedLinearLayout extends LinearLayout {

    private static final float RADIUS_DP = 12f;

    public RoundedLinearLayout(Context context) {
        super(context);
        final float radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
