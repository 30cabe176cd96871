// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): which way a scroll hint points.
package com.quadavan.utils;

public final class ScrollHint {

    private ScrollHint() {
    }

    public enum Edge {
        BOTTOM
    }
}
