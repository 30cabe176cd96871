/*
 * Runs a scripted swipe of a CardStackView's top card. Each method builds a tilt-and-fly-off
 * animation for the card and a fade-in for its overlay, then hands both to the stack's swipe call.
 * swipeLeft mirrors swipeRight with the rotation and horizontal offset negated.
 */
package com.minobex.twodegrees.app.engage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.SwipeDirection;
import com.yuyakaido.android.cardstackview.internal.CardContainerView;

public class SwipeAnimUtils {

    /**
     * Animates the top card off to the right and swipes it
     * with a fading-in overlay.
     *
     * @param cardContainer card stack whose top card is swiped
     */
    protected void swipeRight(final CardStackView cardContainer) {

        // Both animations target the card that is on top when the method runs, and that card's
        // overlay container.
        final CardContainerView topCardView = cardContainer.getTopView();
        final ViewGroup overlayContainer = cardContainer.getTopView().getOverlayContainer();

        // Only an end value is given, so the card turns from its current angle to 10 degrees over
        // 200 ms.
        final ValueAnimator rotate = ObjectAnimator.ofPropertyValuesHolder(topCardView,
                PropertyValuesHolder.ofFloat("rotation", 10f));
        rotate.setDuration(200);


        final ValueAnimator translateX = ObjectAnimator.ofPropertyValuesHolder(topCardView,
                PropertyValuesHolder.ofFloat("translationX", 0f, 2000f));
        final ValueAnimator translateY = ObjectAnimator.ofPropertyValuesHolder(topCardView,
                PropertyValuesHolder.ofFloat("translationY", 0f, 500f));
        // The translation starts 100 ms in, halfway through the tilt, and runs 500 ms, so the card
        // reaches 2000 px right and 500 px down at 600 ms.
        translateX.setStartDelay(100);
        translateY.setStartDelay(100);
        translateX.setDuration(500);
        translateY.setDuration(500);


        final AnimatorSet cardAnimationSet = new AnimatorSet();
        cardAnimationSet.playTogether(rotate, translateX, translateY);

        // The overlay goes from transparent to opaque in 200 ms.
        final ObjectAnimator overlayAnimator = ObjectAnimator.ofFloat(overlayContainer, "alpha", 0.0f, 1.0f);
        overlayAnimator.setDuration(200);
        final AnimatorSet overlayAnimationSet = new AnimatorSet();
        overlayAnimationSet.playTogether(overlayAnimator);

        // The library performs the swipe using both sets; the direction tells it which side the
        // card leaves on.
        cardContainer.swipe(SwipeDirection.Right, cardAnimationSet, overlayAnimationSet);
    }


    /**
     * Animates the top card off to the left and swipes it
     * with a fading-in overlay.
     *
     * @param cardContainer card stack whose top card is swiped
     */
    protected void swipeLeft(final CardStackView cardContainer) {
        final CardContainerView topCardView = cardContainer.getTopView();
        final ViewGroup overlayContainer = cardContainer.getTopView().getOverlayContainer();

        // A negative angle tilts the card the other way for a left exit.
        final ValueAnimator rotate = ObjectAnimator.ofPropertyValuesHolder(topCardView,
                PropertyValuesHolder.ofFloat("rotation", -10f));
        rotate.setDuration(200);


        // Same timing as swipeRight, but the card moves 2000 px left while still dropping 500 px.
        final ValueAnimator translateX = ObjectAnimator.ofPropertyValuesHolder(topCardView,
                PropertyValuesHolder.ofFloat("translationX", 0f, -2000f));
        final ValueAnimator translateY = ObjectAnimator.ofPropertyValuesHolder(topCardView,
                PropertyValuesHolder.ofFloat("translationY", 0f, 500f));
        translateX.setStartDelay(100);
        translateY.setStartDelay(100);
        translateX.setDuration(500);
        translateY.setDuration(500);


        final AnimatorSet cardAnimationSet = new AnimatorSet();
        cardAnimationSet.playTogether(rotate, translateX, translateY);

        final ObjectAnimator overlayAnimator = ObjectAnimator.ofFloat(overlayContainer, "alpha", 0.0f, 1.0f);
        overlayAnimator.setDuration(200);
        final AnimatorSet overlayAnimationSet = new AnimatorSet();
        overlayAnimationSet.playTogether(overlayAnimator);

        // Same hand-off as swipeRight, marked as a left swipe.
        cardContainer.swipe(SwipeDirection.Left, cardAnimationSet, overlayAnimationSet);
    }

}
