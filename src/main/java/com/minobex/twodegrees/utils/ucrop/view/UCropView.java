package com.minobex.twodegrees.utils.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame of the crop area in layout ucrop_activity_photobox. Only that layout's binding names the
 * type; no code uses more of it.
 */
public class UCropView extends FrameLayout {

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
