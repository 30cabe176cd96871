// Stand-in for the recyclerrefreshlayout library (com.dinuscxj.refresh; not served by any
// registry): a small pull-to-refresh header, usable as a layout's root, that draws an arc growing
// with the pull and spinning while the refresh runs.
package com.dinuscxj.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RefreshView extends View implements IRefreshStatus {

    private static final int HEIGHT_DP = 56;
    private static final int ARC_DP = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float sweep;
    private float startAngle;
    private ValueAnimator spinner;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sweep <= 0) {
            return;
        }
        float radius = ARC_DP * getResources().getDisplayMetrics().density / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, startAngle, sweep, false, paint);
    }

    @Override
    public void reset() {
        stopSpinning();
        sweep = 0;
        startAngle = 0;
        invalidate();
    }

    @Override
    public void refreshing() {
        sweep = 270;
        if (spinner == null) {
            spinner = ValueAnimator.ofFloat(0, 360);
            spinner.setDuration(1000);
            spinner.setRepeatCount(ValueAnimator.INFINITE);
            spinner.setInterpolator(new LinearInterpolator());
            spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    startAngle = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            spinner.start();
        }
    }

    @Override
    public void refreshComplete() {
        stopSpinning();
        sweep = 360;
        invalidate();
    }

    @Override
    public void pullToRefresh() {
        paint.setColor(Color.GRAY);
        invalidate();
    }

    @Override
    public void releaseToRefresh() {
        paint.setColor(Color.DKGRAY);
        invalidate();
    }

    @Override
    public void pullProgress(float pullDistance, float pullProgress) {
        sweep = Math.min(1f, pullProgress) * 300;
        startAngle = -90 + pullProgress * 90;
        invalidate();
    }

    private void stopSpinning() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpinning();
        super.onDetachedFromWindow();
    }
}
