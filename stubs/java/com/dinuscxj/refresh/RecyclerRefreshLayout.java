// Stand-in for the recyclerrefreshlayout library (com.dinuscxj.refresh; not served by any
// registry). A layout holding one content view (e.g. a RecyclerView) and a refresh header above
// it: pulling down while the content is at its top drags both down; letting go past the header's
// height starts a refresh (header shown, OnRefreshListener.onRefresh called), else they spring
// back. setRefreshing shows or hides the header from code.
package com.dinuscxj.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class RecyclerRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    private static final int DEFAULT_HEADER_DP = 56;
    private static final int ANIMATION_MILLIS = 200;

    private final int touchSlop;
    private View refreshView;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    private boolean pastThreshold;
    private float downY;
    private int offset;
    private ValueAnimator offsetAnimator;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Puts the header in; it is told the pull and refresh states when it implements IRefreshStatus.
     */
    public void setRefreshView(View view, ViewGroup.LayoutParams layoutParams) {
        if (refreshView != null) {
            removeView(refreshView);
        }
        refreshView = view;
        addView(view, layoutParams);
        status().reset();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the header as refreshing (without calling the listener), or ends the refresh and
     * hides it.
     */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            status().refreshing();
            animateOffsetTo(threshold(), null);
        } else {
            status().refreshComplete();
            animateOffsetTo(0, new Runnable() {
                @Override
                public void run() {
                    status().reset();
                }
            });
        }
    }

    private IRefreshStatus status() {
        if (refreshView instanceof IRefreshStatus) {
            return (IRefreshStatus) refreshView;
        }
        return NO_STATUS;
    }

    /**
     * The content: the one child that is not the header.
     */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != refreshView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * How far to pull to refresh: the header's height.
     */
    private int threshold() {
        int height = refreshView != null ? refreshView.getMeasuredHeight() : 0;
        return height > 0 ? height : Math.round(DEFAULT_HEADER_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View target = target();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        if (refreshView != null) {
            measureChild(refreshView, widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        View target = target();
        if (target != null) {
            int top = getPaddingTop() + offset;
            target.layout(getPaddingLeft(), top, getPaddingLeft() + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        if (refreshView != null) {
            int headerHeight = refreshView.getMeasuredHeight();
            int left = (width - refreshView.getMeasuredWidth()) / 2;
            int top = getPaddingTop() + offset - headerHeight;
            refreshView.layout(left, top, left + refreshView.getMeasuredWidth(), top + headerHeight);
        }
    }

    private boolean canPull() {
        View target = target();
        return isEnabled() && !refreshing && target != null && !target.canScrollVertically(-1)
                && (offsetAnimator == null || !offsetAnimator.isRunning());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && event.getY() - downY > touchSlop) {
                    dragging = true;
                    downY = event.getY();
                    pastThreshold = false;
                    status().pullToRefresh();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (!canPull() || event.getY() - downY <= touchSlop) {
                        return true;
                    }
                    dragging = true;
                    downY = event.getY();
                    pastThreshold = false;
                    status().pullToRefresh();
                }
                int distance = Math.max(0, Math.round((event.getY() - downY) * DRAG_RATE));
                setOffset(Math.min(distance, 2 * threshold()));
                boolean past = offset >= threshold();
                if (past != pastThreshold) {
                    pastThreshold = past;
                    if (past) {
                        status().releaseToRefresh();
                    } else {
                        status().pullToRefresh();
                    }
                }
                status().pullProgress(offset, offset / (float) threshold());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(event.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Let go: past the threshold a refresh starts, otherwise the content springs back.
     */
    private void release(boolean letGo) {
        if (letGo && offset >= threshold()) {
            refreshing = true;
            status().refreshing();
            animateOffsetTo(threshold(), null);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            animateOffsetTo(0, new Runnable() {
                @Override
                public void run() {
                    status().reset();
                }
            });
        }
    }

    private void setOffset(int newOffset) {
        if (newOffset != offset) {
            offset = newOffset;
            requestLayout();
        }
    }

    private void animateOffsetTo(int to, final Runnable whenDone) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        offsetAnimator = ValueAnimator.ofInt(offset, to);
        offsetAnimator.setDuration(ANIMATION_MILLIS);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        offsetAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && whenDone != null) {
                    whenDone.run();
                }
            }
        });
        offsetAnimator.start();
    }

    /** Used when the header does not implement IRefreshStatus. */
    private static final IRefreshStatus NO_STATUS = new IRefreshStatus() {
        @Override
        public void reset() {
        }

        @Override
        public void refreshing() {
        }

        @Override
        public void refreshComplete() {
        }

        @Override
        public void pullToRefresh() {
        }

        @Override
        public void releaseToRefresh() {
        }

        @Override
        public void pullProgress(float pullDistance, float pullProgress) {
        }
    };
}
