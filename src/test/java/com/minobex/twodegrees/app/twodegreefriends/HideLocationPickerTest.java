/*
 * Tests hiding or approximating a user's location with HideLocationPicker. The picker is opened
 * from the account screen or from the profile score checklist. Each test checks the result three
 * ways: what a friend sees through SignedIn.asSeenBy, the hideUntil time the backend stores, and
 * the time-left text the app shows.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.utils.AppPreferences;

import org.junit.Test;


/** Hide or approximate my location. */
public class HideLocationPickerTest extends AppTest {

    @Test
    public void hiddenForTwoHoursThenApproximateIsWhatFriendsSee() {
        Accounts.User me = Accounts.signUp("Ada");
        Accounts.User friend = Accounts.signUp("Bea");
        SignedIn.befriend(friend, me);
        // Before any hide, the friend sees the location as shared.
        assertTrue(SignedIn.asSeenBy(friend, me).get("location").getAsBoolean());

        AccountActivity account = SignedIn.account(me);
        SignedIn.tap(account, "Hide my location");
        HideLocationPicker picker = SignedIn.follow(account, HideLocationPicker.class);
        SignedIn.tap(picker, "Hide for two hours");
        SignedIn.returnTo(account, picker);
        // Both 1Hrs 59 and 2Hrs 0 are accepted because a minute may tick between saving and
        // reading.
        Host.waitFor("the time left", () -> Host.texts(account).stream().anyMatch(t -> t.matches("\\((1Hrs 59|2Hrs 0)mins left\\)")));
        assertFalse(SignedIn.asSeenBy(friend, me).get("location").getAsBoolean());
        long hiddenFor = TestServers.backend().store().account(me.email).hideUntil - System.currentTimeMillis();
        // Two hours is 7,200,000 ms; the lower bound leaves 100 s for the request and the wait.
        assertTrue(String.valueOf(hiddenFor), hiddenFor > 7_100_000 && hiddenFor <= 7_200_000);

        SignedIn.tap(account, "Share approximate location");
        Host.waitFor("the approximate location saved", () -> SignedIn.asSeenBy(friend, me).get("location").getAsBoolean());
        JsonObject seen = SignedIn.asSeenBy(friend, me);
        // The approximate position is the exact one checked at the end (37.7749, -122.4194) cut to
        // two decimals.
        assertEquals(37.77, seen.get("lat").getAsDouble(), 1e-9);
        assertEquals(-122.42, seen.get("lng").getAsDouble(), 1e-9);
        assertFalse(Host.texts(account).stream().anyMatch(t -> t.endsWith("mins left)")));

        SignedIn.tap(account, account.getString(R.string.share_location));
        // An exact == check works because the expected value is compared straight against the
        // parsed JSON number.
        Host.waitFor("the exact location saved", () -> SignedIn.asSeenBy(friend, me).get("lat").getAsDouble() == 37.7749);
        assertEquals(-122.4194, SignedIn.asSeenBy(friend, me).get("lng").getAsDouble(), 1e-9);
    }

    @Test
    public void aHideThatHasRunOutIsUndoneWhenTheAccountScreenShowsAgain() {
        Accounts.User me = Accounts.signUp("Fay");
        Accounts.User friend = Accounts.signUp("Gus");
        SignedIn.befriend(friend, me);
        AccountActivity account = SignedIn.account(me);
        SignedIn.tap(account, "Hide my location");
        HideLocationPicker picker = SignedIn.follow(account, HideLocationPicker.class);
        SignedIn.tap(picker, "Hide for two hours");
        SignedIn.returnTo(account, picker);
        // the app keeps the hide once the backend has answered
        Host.waitFor("kept as hidden", () -> "ishidden".equals(AppPreferences.getInstance(account).getPreference("isLocationHidden", "")));
        assertFalse(SignedIn.asSeenBy(friend, me).get("location").getAsBoolean());

        // two hours later, by the time the app keeps for the hide
        AppPreferences.getInstance(account).savePreference("isLocationHiddenTime", System.currentTimeMillis() - 1);
        // Opening push notifications and backing out makes the account screen show again, which is
        // when the app checks for a run-out hide.
        SignedIn.tap(account, account.getString(R.string.pushnotificationstitle));
        PushNotificationsActivity push = SignedIn.follow(account, PushNotificationsActivity.class);
        SignedIn.tap(push.findViewById(R.id.login_header_back_iv));
        SignedIn.returnTo(account, push);
        Host.waitFor("shown again", () -> SignedIn.asSeenBy(friend, me).get("location").getAsBoolean());
        // the app keeps the state once the backend has answered
        Host.waitFor("kept as shown", () -> "isshowing".equals(AppPreferences.getInstance(account).getPreference("isLocationHidden", "")));
    }

    @Test
    public void hiddenForADayFromTheProfileScoreChecklist() {
        Accounts.User me = Accounts.signUp("Cy");
        Accounts.User friend = Accounts.signUp("Dee");
        SignedIn.befriend(friend, me);
        MainActivity main = SignedIn.profileTab(me);
        SignedIn.tap(main.findViewById(R.id.profileScoreLayout));
        ProfileScoreActivity score = SignedIn.follow(main, ProfileScoreActivity.class);
        SignedIn.tapRow(score.findViewById(R.id.completeLLayout), "Enabled");
        ProfileOptionSelectionActivity sharing = SignedIn.follow(score, ProfileOptionSelectionActivity.class);
        RecyclerView rows = sharing.findViewById(R.id.recycler_view);
        SignedIn.tapRow(rows, "Hide Location");
        HideLocationPicker picker = SignedIn.follow(sharing, HideLocationPicker.class);
        SignedIn.tap(picker, "Hide for a day");
        SignedIn.returnTo(sharing, picker);
        // The row's label must show the full day left.
        SignedIn.rowOf(rows, "Hide Location(24Hrs 0mins left)");
        SignedIn.tap(sharing.findViewById(R.id.bt_save));
        SignedIn.returnTo(score, sharing);

        // Once hidden, Share Location moves to the incomplete part of the checklist.
        assertTrue(Host.texts(score.findViewById(R.id.incompleteLLayout)).contains("Share Location"));
        assertFalse(SignedIn.asSeenBy(friend, me).get("location").getAsBoolean());
        long hiddenFor = TestServers.backend().store().account(me.email).hideUntil - System.currentTimeMillis();
        // One day is 86,400,000 ms; there is 100 s of slack, as in the two-hour case.
        assertTrue(String.valueOf(hiddenFor), hiddenFor > 86_300_000 && hiddenFor <= 86_400_000);
    }

    @Test
    public void cancellingThePickerHidesNothing() {
        Accounts.User me = Accounts.signUp("Eve");
        AccountActivity account = SignedIn.account(me);
        SignedIn.tap(account, "Hide my location");
        HideLocationPicker picker = SignedIn.follow(account, HideLocationPicker.class);
        SignedIn.tap(picker, picker.getString(R.string.cancel));
        SignedIn.returnTo(account, picker);
        // Half a second is allowed for any request to arrive before the test checks that nothing
        // changed.
        Host.run(500);
        // Zero means the backend never stored a hide time.
        assertEquals(0, TestServers.backend().store().account(me.email).hideUntil);
        assertFalse(Host.texts(account).stream().anyMatch(t -> t.endsWith("mins left)")));
    }
}
