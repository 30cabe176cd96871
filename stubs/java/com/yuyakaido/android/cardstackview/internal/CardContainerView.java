// Stand-in for the card-stack-view library (not served by any registry): one card of the stack:
// the adapter's view for it, with an overlay container drawn on top (hidden until a swipe fades
// it in).
package com.yuyakaido.android.cardstackview.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CardContainerView extends FrameLayout {

    private final FrameLayout contentContainer;
    private final FrameLayout overlayContainer;

    public CardContainerView(Context context) {
        super(context);
        contentContainer = new FrameLayout(context);
        overlayContainer = new FrameLayout(context);
        overlayContainer.setAlpha(0f);
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public ViewGroup getOverlayContainer() {
        return overlayContainer;
    }

    /**
     * The adapter's view shown in this card, or null.
     */
    public View getContent() {
        return contentContainer.getChildCount() > 0 ? contentContainer.getChildAt(0) : null;
    }

    /**
     * Puts the card back upright in its place, overlay hidden.
     */
    public void resetPosition() {
        setTranslationX(0f);
        setTranslationY(0f);
        setRotation(0f);
        overlayContainer.setAlpha(0f);
    }
}
