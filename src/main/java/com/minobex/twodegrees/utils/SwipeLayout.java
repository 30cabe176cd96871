package com.minobex.twodegrees.utils;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Row that slides sideways to show actions lying under it. Its last child is the surface (the row
 * itself); the views given to addDrag are the actions, laid flush with their edge under the
 * surface (and hidden while covered). Swiping the surface away from an enabled edge uncovers that
 * edge's actions; let go past half their width (or flung) it opens fully, otherwise it slides
 * back. Listeners hear each stage. In an AdapterView, a tap on a row that can be swiped still
 * counts as an item click.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * The side of the row an action view lies on.
     */
    public enum DragEdge {
        Left, Right
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        /**
         * The surface moved; the offsets are from its closed place.
         */
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private enum Status {
        Close, Middle, Open
    }

    private final ViewDragHelper dragHelper;
    private final EnumMap<DragEdge, View> dragEdges = new EnumMap<>(DragEdge.class);
    private final ArrayList<SwipeListener> swipeListeners = new ArrayList<>();
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private Status status = Status.Close;
    /**
     * Horizontal distance of the surface from its closed place: negative when the Right actions
     * show, positive when the Left ones do.
     */
    private int surfaceOffset;
    private boolean touchDown;
    private float downX;
    private float downY;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

    /**
     * Puts the action view on the given edge (it must be a child of this layout).
     */
    public void addDrag(DragEdge edge, View actionView) {
        dragEdges.put(edge, actionView);
        showUncoveredActions();
        requestLayout();
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    /**
     * Slides the surface back over the actions.
     */
    public void close() {
        View surface = getSurfaceView();
        if (surface != null && dragHelper.smoothSlideViewTo(surface, getPaddingLeft(), surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Only actions the surface has moved off are shown, so a covered action takes no tap meant for
     * the row.
     */
    private void showUncoveredActions() {
        for (DragEdge edge : dragEdges.keySet()) {
            boolean uncovered = edge == DragEdge.Right ? surfaceOffset < 0 : surfaceOffset > 0;
            dragEdges.get(edge).setVisibility(uncovered ? VISIBLE : INVISIBLE);
        }
    }

    private View edgeView(DragEdge edge) {
        boolean enabled = edge == DragEdge.Right ? rightSwipeEnabled : leftSwipeEnabled;
        return enabled ? dragEdges.get(edge) : null;
    }

    private boolean canSwipe() {
        return getSurfaceView() != null && (edgeView(DragEdge.Left) != null || edgeView(DragEdge.Right) != null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (DragEdge edge : dragEdges.keySet()) {
            View actionView = dragEdges.get(edge);
            int actionLeft = edge == DragEdge.Right
                    ? getWidth() - getPaddingRight() - actionView.getMeasuredWidth() : getPaddingLeft();
            actionView.layout(actionLeft, actionView.getTop(), actionLeft + actionView.getMeasuredWidth(),
                    actionView.getBottom());
        }
        View surface = getSurfaceView();
        if (surface != null && surfaceOffset != 0) {
            surface.offsetLeftAndRight(surfaceOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return canSwipe() && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that no child took: the surface is taken only once the finger has moved
                // sideways past the touch slop, so a list can still scroll and tap this row.
                downX = event.getX();
                downY = event.getY();
                touchDown = true;
                dragHelper.processTouchEvent(event);
                touchDown = false;
                return true;
            case MotionEvent.ACTION_UP:
                boolean tap = dragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING
                        && Math.abs(event.getX() - downX) < dragHelper.getTouchSlop()
                        && Math.abs(event.getY() - downY) < dragHelper.getTouchSlop();
                dragHelper.processTouchEvent(event);
                if (tap) {
                    performAdapterViewItemClick();
                }
                return true;
            default:
                dragHelper.processTouchEvent(event);
                return true;
        }
    }

    private void performAdapterViewItemClick() {
        View row = this;
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void dispatchSwipeEvent(int topOffset) {
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            listener.onUpdate(this, surfaceOffset, topOffset);
        }
        View actionView = edgeView(surfaceOffset < 0 ? DragEdge.Right : DragEdge.Left);
        Status newStatus;
        if (surfaceOffset == 0) {
            newStatus = Status.Close;
        } else if (actionView != null && Math.abs(surfaceOffset) == actionView.getWidth()) {
            newStatus = Status.Open;
        } else {
            newStatus = Status.Middle;
        }
        if (newStatus == status) {
            return;
        }
        Status oldStatus = status;
        status = newStatus;
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (newStatus == Status.Middle) {
                if (oldStatus == Status.Close) {
                    listener.onStartOpen(this);
                } else {
                    listener.onStartClose(this);
                }
            } else if (newStatus == Status.Open) {
                if (oldStatus == Status.Close) {
                    listener.onStartOpen(this);
                }
                listener.onOpen(this);
            } else {
                if (oldStatus == Status.Open) {
                    listener.onStartClose(this);
                }
                listener.onClose(this);
            }
        }
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !touchDown && child == getSurfaceView() && canSwipe();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // The row is being swiped: the list around it must not take the touch for a scroll.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            View right = edgeView(DragEdge.Right);
            View left = edgeView(DragEdge.Left);
            return Math.max(right == null ? 0 : right.getWidth(), left == null ? 0 : left.getWidth());
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            View rightAction = edgeView(DragEdge.Right);
            View leftAction = edgeView(DragEdge.Left);
            int min = getPaddingLeft() - (rightAction == null ? 0 : rightAction.getWidth());
            int max = getPaddingLeft() + (leftAction == null ? 0 : leftAction.getWidth());
            return Math.max(min, Math.min(max, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            surfaceOffset = left - getPaddingLeft();
            showUncoveredActions();
            dispatchSwipeEvent(top - getPaddingTop());
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            float minFlingVelocity = dragHelper.getMinVelocity();
            int target = getPaddingLeft();
            View rightAction = edgeView(DragEdge.Right);
            View leftAction = edgeView(DragEdge.Left);
            if (surfaceOffset < 0 && rightAction != null) {
                int width = rightAction.getWidth();
                if (xvel < -minFlingVelocity || (xvel <= minFlingVelocity && -surfaceOffset > width / 2)) {
                    target -= width;
                }
            } else if (surfaceOffset > 0 && leftAction != null) {
                int width = leftAction.getWidth();
                if (xvel > minFlingVelocity || (xvel >= -minFlingVelocity && surfaceOffset > width / 2)) {
                    target += width;
                }
            }
            if (dragHelper.settleCapturedViewAt(target, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    };
}
