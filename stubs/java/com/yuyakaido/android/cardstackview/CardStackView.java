// Stand-in for the card-stack-view library (not served by any registry). Shows the adapter's
// cards from the top index on as a stack (the top card and two behind it). The top card follows
// the finger; let go past a third of the width it flies off and counts as swiped Left or Right,
// otherwise it goes back; a tap clicks it. swipe() plays the caller's animations on the top card
// and its overlay, then counts it as swiped. After a swipe the top index has moved on to the next
// card. A change of the adapter's data starts the stack again from its first card.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.yuyakaido.android.cardstackview.internal.CardContainerView;

public class CardStackView extends FrameLayout {

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    private static final int VISIBLE_COUNT = 3;
    /** Share of the width a card must be dragged to be swiped. */
    private static final float SWIPE_THRESHOLD = 1f / 3f;
    private static final float MAX_ROTATION = 20f;
    private static final float SCALE_STEP = 0.05f;
    private static final int OFFSET_STEP_DP = 8;
    private static final int ANIMATION_MILLIS = 300;

    /** cards[0] is the top card. */
    private final CardContainerView[] cards = new CardContainerView[VISIBLE_COUNT];
    private final int touchSlop;
    private BaseAdapter adapter;
    private CardEventListener cardEventListener;
    private int topIndex;
    private boolean animating;
    private float downX;
    private float downY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            topIndex = 0;
            loadCards();
        }

        @Override
        public void onInvalidated() {
            topIndex = 0;
            loadCards();
        }
    };

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (int i = VISIBLE_COUNT - 1; i >= 0; i--) {
            cards[i] = new CardContainerView(context);
            addView(cards[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        cards[0].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTopCardTouch(event);
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        topIndex = 0;
        loadCards();
    }

    public void setCardEventListener(CardEventListener listener) {
        cardEventListener = listener;
    }

    /**
     * The adapter position of the top card; after the last card it equals the adapter's count.
     */
    public int getTopIndex() {
        return topIndex;
    }

    public CardContainerView getTopView() {
        return cards[0];
    }

    /**
     * Plays the card's and the overlay's animations together, then counts the top card as swiped
     * in that direction. Does nothing while another swipe runs or when no card is left.
     */
    public void swipe(final SwipeDirection direction, AnimatorSet cardAnimatorSet, AnimatorSet overlayAnimatorSet) {
        if (animating || adapter == null || topIndex >= adapter.getCount()) {
            return;
        }
        animating = true;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(cardAnimatorSet, overlayAnimatorSet);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                swiped(direction);
            }
        });
        set.start();
    }

    private void swiped(SwipeDirection direction) {
        animating = false;
        topIndex++;
        loadCards();
        if (cardEventListener != null) {
            cardEventListener.onCardSwiped(direction);
        }
    }

    /**
     * Fills the cards from the top index on; cards past the end are hidden.
     */
    private void loadCards() {
        int count = adapter == null ? 0 : adapter.getCount();
        float offsetStep = OFFSET_STEP_DP * getResources().getDisplayMetrics().density;
        for (int i = 0; i < VISIBLE_COUNT; i++) {
            CardContainerView card = cards[i];
            card.resetPosition();
            int position = topIndex + i;
            if (position >= count) {
                card.getContentContainer().removeAllViews();
                card.setVisibility(GONE);
                continue;
            }
            View old = card.getContent();
            View content = adapter.getView(position, old, card.getContentContainer());
            if (content != old) {
                card.getContentContainer().removeAllViews();
                if (content.getParent() != null) {
                    ((android.view.ViewGroup) content.getParent()).removeView(content);
                }
                card.getContentContainer().addView(content);
            }
            card.setVisibility(VISIBLE);
            card.setScaleX(1f - SCALE_STEP * i);
            card.setScaleY(1f - SCALE_STEP * i);
            card.setTranslationY(offsetStep * i);
        }
    }

    private boolean onTopCardTouch(MotionEvent event) {
        if (animating || adapter == null || topIndex >= adapter.getCount()) {
            return false;
        }
        CardContainerView card = cards[0];
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    float width = Math.max(1, getWidth());
                    float height = Math.max(1, getHeight());
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    card.setRotation(MAX_ROTATION * Math.max(-1f, Math.min(1f, dx / width)));
                    card.getOverlayContainer().setAlpha(Math.min(1f, Math.abs(dx) / (width * SWIPE_THRESHOLD)));
                    if (cardEventListener != null) {
                        cardEventListener.onCardDragging(Math.max(-1f, Math.min(1f, dx / width)),
                                Math.max(-1f, Math.min(1f, dy / height)));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (cardEventListener != null) {
                        cardEventListener.onCardClicked(topIndex);
                    }
                } else if (Math.abs(dx) > getWidth() * SWIPE_THRESHOLD) {
                    flyOff(dx > 0 ? SwipeDirection.Right : SwipeDirection.Left);
                } else {
                    moveToOrigin();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    moveToOrigin();
                }
                dragging = false;
                return true;
            default:
                return false;
        }
    }

    /**
     * The dragged card carries on off the screen, then counts as swiped.
     */
    private void flyOff(final SwipeDirection direction) {
        animating = true;
        CardContainerView card = cards[0];
        float targetX = (direction == SwipeDirection.Right ? 2 : -2) * Math.max(getWidth(), 1);
        ObjectAnimator out = ObjectAnimator.ofPropertyValuesHolder(card,
                PropertyValuesHolder.ofFloat("translationX", card.getTranslationX(), targetX));
        out.setDuration(ANIMATION_MILLIS);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                swiped(direction);
            }
        });
        out.start();
    }

    private void moveToOrigin() {
        animating = true;
        CardContainerView card = cards[0];
        ObjectAnimator back = ObjectAnimator.ofPropertyValuesHolder(card,
                PropertyValuesHolder.ofFloat("translationX", card.getTranslationX(), 0f),
                PropertyValuesHolder.ofFloat("translationY", card.getTranslationY(), 0f),
                PropertyValuesHolder.ofFloat("rotation", card.getRotation(), 0f));
        ObjectAnimator overlay = ObjectAnimator.ofFloat(card.getOverlayContainer(), "alpha",
                card.getOverlayContainer().getAlpha(), 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(back, overlay);
        set.setDuration(ANIMATION_MILLIS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (cardEventListener != null) {
                    cardEventListener.onCardMovedToOrigin();
                }
            }
        });
        set.start();
    }
}
