package com.minobex.twodegrees.customviews.tabhost;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontally scrolling strip of tabs. MainActivity names the type (getSliderTab) but the home
 * screen shows its tabs in a design TabLayout, so nothing more of it is used.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
