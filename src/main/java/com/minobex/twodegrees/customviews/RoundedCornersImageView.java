/*
 * Clips the drawn image to a rounded rectangle the size of the view. The outline path is rebuilt
 * each time the size changes and is applied as the canvas clip only around the normal image
 * drawing.
 */
package com.minobex.twodegrees.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view whose picture, placeholder included, is drawn with rounded corners (4 dp, the radius
 * the hangout cards give their loaded images).
 */
public class RoundedCornersImageView extends AppCompatImageView {

    private static final float CORNER_RADIUS_DP = 4f;

    private final Path clipPath = new Path();

    public RoundedCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The radius is converted from dp to pixels, so at density 3 it is 12 px.
        float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving before the clip and restoring to that count afterwards keeps the clip from
        // reaching anything drawn on this canvas after the image.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
