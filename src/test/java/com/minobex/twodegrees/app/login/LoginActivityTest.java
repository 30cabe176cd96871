/*
 * Tests the email and password login screen against the test backend: the remember-me toggle,
 * input validation, and which screen follows a successful login. logIn fills both fields, clicks
 * the remember-me toggle and submits, so every login made through it goes through that toggle.
 * started gives the class name of the next activity Host.nextStarted reports with its 30_000
 * limit, or null if there was none.
 */
package com.minobex.twodegrees.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Logging in with email and password. */
public class LoginActivityTest extends AppTest {

    static LoginActivity logIn(String email, String password) {
        LoginActivity login = Host.launch(LoginActivity.class);
        Ui.type(login, R.id.et_mail_id, email);
        Ui.type(login, R.id.et_password, password);
        // Clicking flips the remember-me toggle; in the first test this is what makes the next
        // login screen come up filled in.
        login.findViewById(R.id.remember_me_toggle).performClick();
        login.onClickLogin(null);
        return login;
    }

    private static String started() {
        Intent next = Host.nextStarted(30_000);
        // Null when nothing was started, so a missing screen fails an equality check rather than
        // throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void rightPasswordLogsInAndRememberMeKeepsTheLogin() {
        Accounts.User user = Accounts.signUp("Eve");
        // Granting READ_CONTACTS first keeps the login from detouring to the permission wizard,
        // where the third test shows an account without it going.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        LoginActivity login = logIn(user.email, user.password);
        // never synced: the contacts sync comes first
        Host.follow(SyncContactsActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(TestServers.backend().store().account(user.email).lastAccessed > 0);

        LoginActivity again = Host.launch(LoginActivity.class);
        // The fields come back filled from the remembered login.
        assertEquals(user.email, ((TextView) again.findViewById(R.id.et_mail_id)).getText().toString());
        assertEquals(user.password, ((TextView) again.findViewById(R.id.et_password)).getText().toString());

        // logging in again with the toggle left as it was restored keeps the login remembered
        again.onClickLogin(null);
        // Only the finishing of the login screen is awaited; its next screen is not checked here.
        Host.waitFor("the second login", again::isFinishing);
        LoginActivity third = Host.launch(LoginActivity.class);
        assertEquals(user.email, ((TextView) third.findViewById(R.id.et_mail_id)).getText().toString());
        assertEquals(user.password, ((TextView) third.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void wrongOrMissingInputIsRefusedWithItsMessage() {
        Accounts.User user = Accounts.signUp("Fay");
        logIn(user.email, "not-" + user.password);
        Ui.awaitMessage("Invalid email or password.");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        // Empty fields are refused without waiting, unlike the wrong password, whose message needs
        // the backend's answer.
        logIn("", "");
        assertEquals("Please enter your email and password.", Ui.message());
        // A phone number in the email field fails the email check.
        logIn(user.phone, user.password);
        assertEquals("Please enter a valid email.", Ui.message());
        // None of the refused logins started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theAnswerDecidesTheNextScreen() {
        // each login on a fresh start of the app
        Accounts.User synced = Accounts.signUp("Gus");
        // Posting a contact card for the account makes it count as synced, so its login goes
        // straight to the home screen.
        Accounts.post("/address_book/v2/contact_card", "user", synced.email, "device_id", "D1", "added_contacts", "[]");
        logIn(synced.email, synced.password);
        assertEquals(MainActivity.class.getName(), started());

        Host.newProcess();
        Accounts.User noPermission = Accounts.signUp("Hal");
        // With READ_CONTACTS not granted on this fresh start and no sync, the login leads to the
        // permission wizard.
        logIn(noPermission.email, noPermission.password);
        assertEquals(PermissionCheckActivity.class.getName(), started());

        // an account whose phone is not verified yet is sent to the phone PIN screen
        Host.newProcess();
        Accounts.User unverified = Accounts.signUp("Ivy");
        // Clearing phoneVerified directly in the backend store makes the login demand the PIN.
        TestServers.backend().store().account(unverified.email).phoneVerified = false;
        logIn(unverified.email, unverified.password);
        Ui.awaitMessage("Please verify your phone number to continue.");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(EnterPhonePinActivity.class.getName(), started());
    }
}
