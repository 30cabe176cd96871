// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): an image view clipped to a circle, for the icon of an in-app message.
package com.quadavan.activity.inappmessage.views;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class BKIAMCircularImageView extends ImageView {

    public BKIAMCircularImageView(Context context) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int size = Math.min(view.getWidth(), view.getHeight());
                int left = (view.getWidth() - size) / 2;
                int top = (view.getHeight() - size) / 2;
                outline.setOval(left, top, left + size, top + size);
            }
        });
        setClipToOutline(true);
    }
}
