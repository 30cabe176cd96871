/*
 * Checks the push notification preferences screen reached from the Account screen. Its on/off
 * choice, radius bar and mutual-friend bar are saved to the test backend's account record, and the
 * test polls the store's notifyMe, notifyRadiusKm and notifyMutualFriends fields until the saves
 * arrive. Reopening the screen after going back checks that a new instance shows the saved values.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.Store;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;

import org.junit.Test;

/** Push preferences. */
public class PushNotificationsActivityTest extends AppTest {

    /** The user drags the bar's thumb to the given step. */
    private static void drag(SeekBar bar, int progress) {
        // Positions come from the laid-out width, so the drag waits for layout first; at width 0
        // every x would collapse onto the padding.
        Host.waitFor("the bar laid out", () -> bar.getWidth() > 0);
        float available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // Maps the step linearly across the track between the paddings. For example, with a 100px
        // track, 10px left padding and a max of 40, step 20 lands at x = 60.
        float x = bar.getPaddingLeft() + available * progress / bar.getMax();
        // Starts at the far end from the target, so the ACTION_MOVE always changes the progress.
        float from = x > bar.getWidth() / 2f ? bar.getPaddingLeft() : bar.getWidth() - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        Host.run(50);
        assertEquals(progress, bar.getProgress());
    }

    private static String text(PushNotificationsActivity push, int id) {
        return ((TextView) push.findViewById(id)).getText().toString();
    }

    private static PushNotificationsActivity open(AccountActivity account) {
        SignedIn.tap(account, account.getString(R.string.pushnotificationstitle));
        return SignedIn.follow(account, PushNotificationsActivity.class);
    }

    @Test
    public void preferencesAreSavedOnTheBackendAndShownAgainOnReturn() {
        Accounts.User user = Accounts.signUp("Ada");
        Store.Account stored = TestServers.backend().store().account(user.email);
        AccountActivity account = SignedIn.account(user);
        PushNotificationsActivity push = open(account);
        // what the backend holds from the start: on, 5 miles, 3 mutual friends
        assertEquals("On", text(push, R.id.notifStatusText));
        assertEquals("5.0mi", text(push, R.id.milesText));
        assertEquals("3+", text(push, R.id.mfText));

        // The screen turns step 20 of the radius bar and step 7 of the friend bar into 2.3 miles
        // and "10+".
        drag(push.findViewById(R.id.radius_seek_bar), 20);
        drag(push.findViewById(R.id.mf_seek_bar), 7);
        // Waiting on the friend count tells that the save arrived. The radius is stored in
        // kilometres: 2.3 × 1.609344 ≈ 3.7015 km, checked within 1e-6.
        Host.waitFor("the preferences saved", () -> stored.notifyMutualFriends == 10);
        assertEquals(2.3 * 1.609344, stored.notifyRadiusKm, 1e-6);
        assertEquals("2.3mi", text(push, R.id.milesText));
        assertEquals("10+", text(push, R.id.mfText));

        SignedIn.tap(push.findViewById(R.id.offLayout));
        // The lambda needs an effectively final variable, and push is reassigned below.
        PushNotificationsActivity first = push;
        Host.waitFor("notifications off", () -> !stored.notifyMe && text(first, R.id.notifStatusText).equals("Off"));
        // With notifications off, the bars' layout is hidden.
        assertEquals(View.GONE, push.findViewById(R.id.seekbarParentLayout).getVisibility());
        SignedIn.tap(push.findViewById(R.id.login_header_back_iv));
        SignedIn.returnTo(account, push);
        assertTrue(Host.texts(account).contains("Off"));

        push = open(account);
        assertEquals("Off", text(push, R.id.notifStatusText));
        SignedIn.tap(push.findViewById(R.id.pushNotifyOnOff));
        SignedIn.tap(push.findViewById(R.id.onLayout));
        PushNotificationsActivity again = push;
        Host.waitFor("notifications on", () -> stored.notifyMe && text(again, R.id.notifStatusText).equals("On"));
        // Turning notifications back on keeps the earlier radius and friend count instead of
        // resetting them.
        assertEquals("2.3mi", text(push, R.id.milesText));
        assertEquals("10+", text(push, R.id.mfText));
        assertEquals(10, stored.notifyMutualFriends);
        assertFalse(stored.notifyRadiusKm == 0);
    }
}
