package com.minobex.twodegrees.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Side menu that lies behind the activity's screen. Made with an Activity whose content view is
 * already set, it takes that content into itself, so the menu layout given to
 * setLeftBehindContentView is part of the activity's views and can be found with the activity's
 * findViewById. toggleLeftDrawer slides the screen to the right to show the menu, or back over it.
 * While the menu is open, a tap on the part of the screen still showing closes it.
 */
public class MenuNavigationDrawer extends FrameLayout {

    /**
     * Part of the width the open menu takes; the rest still shows the screen.
     */
    private static final float MENU_WIDTH_RATIO = 0.8f;
    private static final long SLIDE_DURATION_MS = 250;

    private final FrameLayout behindView;
    private final FrameLayout aboveView;
    private boolean leftDrawerOpen;

    public MenuNavigationDrawer(Context context) {
        super(context);
        behindView = new FrameLayout(context);
        behindView.setVisibility(INVISIBLE);
        aboveView = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return leftDrawerOpen;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (!leftDrawerOpen) {
                    return super.onTouchEvent(event);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    toggleLeftDrawer();
                }
                return true;
            }
        };
        addView(behindView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(aboveView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The activity's current content moves into the sliding part, and the drawer takes its place.
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            aboveView.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the menu layout behind the screen, in place of any earlier one.
     */
    public void setLeftBehindContentView(int layoutResId) {
        behindView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, behindView, true);
    }

    /**
     * Opens the menu when it is closed and closes it when it is open.
     */
    public void toggleLeftDrawer() {
        leftDrawerOpen = !leftDrawerOpen;
        aboveView.animate().cancel();
        if (leftDrawerOpen) {
            behindView.setVisibility(VISIBLE);
            aboveView.animate().translationX(getWidth() * MENU_WIDTH_RATIO).setDuration(SLIDE_DURATION_MS);
        } else {
            aboveView.animate().translationX(0).setDuration(SLIDE_DURATION_MS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!leftDrawerOpen) {
                        behindView.setVisibility(INVISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        behindView.getLayoutParams().width = (int) (MeasureSpec.getSize(widthMeasureSpec) * MENU_WIDTH_RATIO);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
