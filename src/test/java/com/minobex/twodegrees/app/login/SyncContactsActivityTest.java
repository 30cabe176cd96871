/*
 * Drives the first contacts-sync screen end to end. openSyncScreen saves a login, grants contacts
 * access and launches the app from its launcher entry, so the splash is what leads to
 * SyncContactsActivity. Each test then clicks a sync source or skip, and checks the alert, the
 * start of MainActivity and what the test backend stored. nextAlert polls the latest alert while
 * advancing the app's clock, so callers pass the alert they have already seen to wait for a newer
 * one. facebookAccount writes a JSON account file and points TestAccount's path property at it,
 * and the @After method clears that property after every test.
 */
package com.minobex.twodegrees.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.TestAccount;
import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AddressBooks;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.PhoneBook;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.SplashScreenActivity;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/** The first contacts sync. */
public class SyncContactsActivityTest extends AppTest {

    /** A signed-up user with a saved login, opened by the splash at the sync screen. */
    public static SyncContactsActivity openSyncScreen(Accounts.User user) {
        // The login and the contacts permission are both set before the launch, because the splash
        // runs its routing as soon as it starts.
        Accounts.saveLogin(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The MAIN/LAUNCHER intent goes to SplashScreenActivity by class name, as the home screen
        // would start it, so the splash's own routing is exercised instead of starting the sync
        // screen directly.
        Host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashScreenActivity.class.getName()));
        // Hands back the sync screen the launch led to, so callers click its views directly.
        return Host.follow(SyncContactsActivity.class);
    }

    /**
     * Waits for an alert other than the one shown before, letting the screen's clock run (the app
     * may show it after a delay); the alert.
     */
    public static AlertDialog nextAlert(AlertDialog before) {
        // The deadline is 30 000 ms past the current System.currentTimeMillis reading; once it
        // passes, the loop fails with an AssertionError instead of spinning forever.
        long end = System.currentTimeMillis() + 30_000;
        // The loop keeps going while the latest alert is the same object as before (an identity
        // check) or is not showing. For example, nextAlert(null) with no alert yet sees null ==
        // null and waits.
        while (ShadowAlertDialog.getLatestAlertDialog() == before || !ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no alert showed");
            }
            // Each round runs the app's clock 500 ms, so delayed posts that show the alert get
            // their chance to fire.
            Host.run(500);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The screen counts as touchable only while FLAG_NOT_TOUCHABLE is clear in its window flags.
     * The tests use this to check that the screen is not left blocked once the sync ends.
     */
    private static boolean touchable(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    /**
     * Ann's phone book holds Ben under a differently formatted number and Dora with an email and a
     * number of no account. Ben's book already holds Cat, so Cat is reachable from Ann only
     * through Ben.
     */
    @Test
    public void syncingThePhoneContactsUploadsThemAndOpensHome() {
        PhoneBook.install();
        Accounts.User me = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben"), cat = Accounts.signUp("Cat");
        AddressBooks.sync(ben, new String[]{"Cat", cat.phone});
        // The number is rebuilt with a country prefix, parentheses and a space. A phone
        // "2125550100" gives "+1 (212) 5550100", so the upload must still match Ben's account.
        PhoneBook.add("Ben Mobile", "+1 (" + ben.phone.substring(0, 3) + ") " + ben.phone.substring(3));
        PhoneBook.add("Dora", "dora@mail.example", "555 0199 77");
        SyncContactsActivity screen = openSyncScreen(me);

        // The completion alert appears while the screen is still touchable and the resync label
        // reads the syncing text. Only the alert's positive button leads on to MainActivity.
        screen.findViewById(R.id.phone_sync_layout).performClick();
        AlertDialog alert = nextAlert(null);
        assertEquals(screen.getString(R.string.notify_sync_completion), shadowOf(alert).getMessage().toString());
        assertTrue(touchable(screen));
        assertEquals(screen.getString(R.string.syncing), screen.<TextView>findViewById(R.id.contacts_resync).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.started(MainActivity.class);

        // Both phone entries become cards. The ZERO_DEGREE query ranks Ben at ONE_DEGREE and Cat
        // at TWO_DEGREE, while the ONE_DEGREE query swaps Cat for Dora, who has no account and
        // shows as "contact".
        assertEquals(2, TestServers.backend().store().account(me.email).cards.size());
        Map<String, String> expected = new TreeMap<>();
        expected.put("Ben Tester", "ONE_DEGREE");
        expected.put("Cat Tester", "TWO_DEGREE");
        assertEquals(expected, AddressBooks.friends(me, "ZERO_DEGREE"));
        expected.remove("Cat Tester");
        expected.put("Dora", "contact");
        assertEquals(expected, AddressBooks.friends(me, "ONE_DEGREE"));
    }

    /**
     * Facebook logs in a test account of the user's own (the stand-in's account file), whose
     * friends are the given Facebook ids; the ids are unique per test, as the accounts are.
     */
    public static String facebookAccount(String... friendIds) throws IOException {
        // The own id comes from System.nanoTime, so it differs between tests.
        String own = String.valueOf(System.nanoTime());
        StringBuilder friends = new StringBuilder();
        // Builds the friends array with no comma before the first entry. For friendIds {"11","12"}
        // it gives {"id":"11","name":"Friend 1"},{"id":"12","name":"Friend 2"}.
        for (int i = 0; i < friendIds.length; i++) {
            friends.append(i == 0 ? "" : ",").append("{\"id\":\"").append(friendIds[i]).append("\",\"name\":\"Friend ").append(i + 1).append("\"}");
        }
        // The temporary file is removed when the JVM exits. The system property keeps pointing at
        // it until defaultFacebookAccount clears it.
        File file = File.createTempFile("facebook", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"id\":\"" + own + "\",\"name\":\"Ann Tester\",\"email\":\"ann@facebook.example\",\"friends\":["
                + friends + "]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty(TestAccount.PATH_PROPERTY, file.getPath());
        return own;
    }

    /**
     * Clearing the property after each test keeps a later test from logging in with this test's
     * account file.
     */
    @After
    public void defaultFacebookAccount() {
        System.clearProperty(TestAccount.PATH_PROPERTY);
    }

    /**
     * Ben links a Facebook id on the backend first. Ann's account lists that id plus one more,
     * nanoTime + 1 so it differs from Ben's. After the click, home starts without an alert, and
     * the backend holds Ann's own id as fbId, two cards and a FACE_BOOK sync time. The unlinked
     * friend appears as "Friend 2" with type "contact".
     */
    @Test
    public void syncingFacebookFriendsLinksTheAccountUploadsThemAndOpensHome() throws Exception {
        Accounts.User me = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        String bensFacebook = String.valueOf(System.nanoTime());
        Accounts.post("/profile/user/" + ben.email + "/FACE_BOOK/" + bensFacebook);
        String mine = facebookAccount(bensFacebook, String.valueOf(System.nanoTime() + 1));
        SyncContactsActivity screen = openSyncScreen(me);

        screen.findViewById(R.id.facebook_sync_layout).performClick();
        Host.started(MainActivity.class);
        assertEquals(mine, TestServers.backend().store().account(me.email).fbId);
        assertEquals(2, TestServers.backend().store().account(me.email).cards.size());
        assertTrue(TestServers.backend().store().account(me.email).syncTimes.containsKey("FACE_BOOK"));
        Map<String, String> expected = new TreeMap<>();
        expected.put("Ben Tester", "ONE_DEGREE");
        expected.put("Friend 2", "contact");
        assertEquals(expected, AddressBooks.friends(me, "ONE_DEGREE"));
    }

    /**
     * With an empty phone book installed, the phone sync shows the no-contacts alert instead of
     * the completion alert, leaves the screen touchable and uploads no card.
     */
    @Test
    public void aPhoneWithoutContactsSaysSoAndUploadsNothing() {
        PhoneBook.install();
        Accounts.User me = Accounts.signUp("Ann");
        SyncContactsActivity screen = openSyncScreen(me);

        screen.findViewById(R.id.phone_sync_layout).performClick();
        assertEquals(screen.getString(R.string.dg_msg_no_contacts_found), shadowOf(nextAlert(null)).getMessage().toString());
        assertTrue(touchable(screen));
        assertEquals(0, TestServers.backend().store().account(me.email).cards.size());
    }

    /**
     * Fine location is granted and GPS is enabled only after the screen is open but before skip is
     * clicked. The skip then finishes the sync screen and starts MainActivity without uploading
     * any card.
     */
    @Test
    public void skippingChecksLocationAndNotificationsThenOpensHome() {
        Accounts.User me = Accounts.signUp("Ann");
        SyncContactsActivity screen = openSyncScreen(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        screen.findViewById(R.id.skip_txt).performClick();
        assertTrue(screen.isFinishing());
        Host.started(MainActivity.class);
        assertEquals(0, TestServers.backend().store().account(me.email).cards.size());
    }
}
