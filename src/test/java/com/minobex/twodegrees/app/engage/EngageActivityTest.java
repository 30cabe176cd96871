/*
 * Checks the swipe screen against the test backend. Each test links accounts, logs one in and
 * launches EngageActivity. It reads the outcome from the top card's name, the latest dialog, the
 * next started activity and the engages map the backend stores for the user. Cards move either by
 * touch events fed to the top card through drag or by the pass and engage buttons. A swipe far
 * enough records ENGAGE or DIS_ENGAGE, and when the other side engaged first a match popup offers
 * the chat. The last test walks the tutorial's pages and closes it from the last one.
 */
package com.minobex.twodegrees.app.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.yuyakaido.android.cardstackview.CardStackView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Engage by swiping. */
public class EngageActivityTest extends AppTest {

    private static Map<String, String> engagesOf(Accounts.User u) {
        // The map is keyed by the other user's chat id, with ENGAGE or DIS_ENGAGE as the value.
        return TestServers.backend().store().account(u.email).engages;
    }

    /** The name on the top card of the stack, or null when no card is left. */
    private static String topCard(EngageActivity engage) {
        CardStackView stack = engage.findViewById(R.id.swipe_view);
        View top = stack.getTopView();
        // A hidden top view or a hidden stack both count as no card, so the name is read only when
        // both are showing.
        return top.getVisibility() == View.VISIBLE && stack.isShown()
                ? ((TextView) top.findViewById(R.id.nameTextView)).getText().toString() : null;
    }

    /** The user drags the top card most of the way across the screen and lets go. */
    private static void drag(EngageActivity engage, float share) {
        CardStackView stack = engage.findViewById(R.id.swipe_view);
        View top = stack.getTopView();
        long down = SystemClock.uptimeMillis();
        // share is a fraction of the stack's width measured from its center: with a width of 1000,
        // share 0.8 starts the finger at 500 and ends it at 1300, past the right edge, while 0.2
        // ends it at 700, inside the screen.
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f, to = x + share * stack.getWidth();
        top.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves at 20 ms steps cover the distance in equal parts, at 660, 820, 980, 1140 and
        // 1300 in that example, and the lift comes 120 ms after the press.
        for (int i = 1; i <= 5; i++) {
            top.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + (to - x) * i / 5, y, 0));
        }
        top.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, to, y, 0));
        // The swipe is given a second of run time to settle before the caller reads the stack.
        Host.run(1_000);
    }

    private static Dialog popup() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing, so a closed match popup reads as
        // null.
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void rightSwipeEngagesLeftPassesAndAMatchLeadsToTheChat() {
        Accounts.User eve = Accounts.signUp("Eve"), finn = Accounts.signUp("Finn"), gus = Accounts.signUp("Gus"),
                hal = Accounts.signUp("Hal");
        Accounts.knows(eve, finn, gus, hal);
        // Finn has engaged Eve already
        Accounts.post("/profile/user/" + finn.email + "/flirt/ENGAGE/" + eve.email);
        Accounts.logIn(eve);
        EngageActivity engage = Host.launch(EngageActivity.class);
        Host.waitFor("the cards", () -> "Finn Tester".equals(topCard(engage)));

        // a right swipe engages Finn: both engaged, the match popup offers the chat
        drag(engage, 0.8f);
        Host.waitFor("the match popup", () -> popup() != null);
        // Read only after the popup appears, by which time the engage has reached the backend.
        assertEquals("ENGAGE", engagesOf(eve).get(finn.chatId));
        assertEquals("Gus Tester", topCard(engage));
        // The chat intent carries the fixed greeting as its message extra.
        popup().findViewById(R.id.nice_to_meet_you_textView).performClick();
        Intent chat = shadowOf(engage).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(finn.chatId, chat.getStringExtra("userChatId"));
        assertEquals("Nice to meet you!", chat.getStringExtra("message"));
        // The popup has to be closed here: popup returns the latest dialog, so an open one would
        // break the assertNull checks that follow.
        popup().findViewById(R.id.close_dialog_imageView).performClick();

        // the pass button swipes Gus left: passed, no popup, the next card shows
        engage.findViewById(R.id.dis_engage).performClick();
        // The pass goes to the backend, so the test waits for the key before it reads the value.
        Host.waitFor("the pass is stored", () -> engagesOf(eve).containsKey(gus.chatId));
        assertEquals("DIS_ENGAGE", engagesOf(eve).get(gus.chatId));
        assertNull(popup());
        assertEquals("Hal Tester", topCard(engage));

        // Hal has not engaged Eve: engaged, but no match
        engage.findViewById(R.id.Engage).performClick();
        Host.waitFor("the engage is stored", () -> engagesOf(eve).containsKey(hal.chatId));
        assertEquals("ENGAGE", engagesOf(eve).get(hal.chatId));
        assertNull(popup());
        // nobody is left: the invitation shows
        Host.waitFor("the empty stack", () -> engage.findViewById(R.id.no_contacts_layout).isShown());
        assertNull(topCard(engage));
    }

    @Test
    public void aCardLetGoShortOfTheEdgeGoesBackAndNothingIsSent() {
        Accounts.User ida = Accounts.signUp("Ida"), jon = Accounts.signUp("Jon");
        Accounts.knows(ida, jon);
        Accounts.logIn(ida);
        EngageActivity engage = Host.launch(EngageActivity.class);
        Host.waitFor("the cards", () -> "Jon Tester".equals(topCard(engage)));
        // Letting go at 0.2 of the width leaves the card well inside the screen, so it returns to
        // the top and the map stays empty.
        drag(engage, 0.2f);
        assertEquals("Jon Tester", topCard(engage));
        assertTrue(engagesOf(ida).isEmpty());

    }

    @Test
    public void theTutorialOpensFromInfoAndItsLastPageCloses() {
        Accounts.logIn(Accounts.signUp("Lea"));
        EngageActivity engage = Host.launch(EngageActivity.class);
        engage.findViewById(R.id.engage_info).performClick();
        EngageTutorialActivity tutorial = Host.follow(EngageTutorialActivity.class);
        Host.run(500);
        assertTrue(Host.texts(tutorial).contains("Get ready to make new and exciting relationships"));
        android.support.v4.view.ViewPager pager = tutorial.findViewById(R.id.view_pager);
        // The pages are switched directly on the pager, and each page's text is checked after a
        // second of run time.
        pager.setCurrentItem(1);
        Host.run(1_000);
        assertTrue(Host.texts(tutorial).contains("Swipe right to engage"));
        pager.setCurrentItem(2);
        Host.run(1_000);
        View getStarted = null;
        // A ViewPager keeps neighbouring pages as children in no set order, so the button is found
        // as the one that is visible rather than by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.getStartedButton);
            if (b.getVisibility() == View.VISIBLE) getStarted = b;
        }
        getStarted.performClick();
        // Pressing it finishes the tutorial activity.
        assertTrue(tutorial.isFinishing());
    }
}
