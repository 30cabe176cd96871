// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): shows that text runs on, by nudging a scroll view toward an edge and back, when
// its content is longer than the view.
package com.quadavan.utils;

import android.animation.ObjectAnimator;
import android.widget.ScrollView;

public final class ScrollHintAnimator {

    private ScrollHintAnimator() {
    }

    /**
     * Runs once the view is laid out; nothing happens when the content fits.
     */
    public static void start(final ScrollView scrollView, final ScrollHint.Edge edge, final int durationMillis) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView.getChildCount() == 0) {
                    return;
                }
                int overflow = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
                if (overflow <= 0) {
                    return;
                }
                // from the top toward the bottom edge and back
                int nudge = Math.min(overflow, scrollView.getHeight() / 4);
                ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", 0, nudge, 0);
                animator.setDuration(durationMillis);
                animator.start();
            }
        });
    }
}
