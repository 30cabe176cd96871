/*
 * Drives the splash screen from a launcher intent to each of its outcomes: the welcome screen on
 * first run, nothing while the app is in the background, a silent re-login from a saved account
 * that lands on contact sync, the permission screen or the login screen, and a dialog when there
 * is no network. Time passes only through Host.run, so every wait is main-looper time.
 */
package com.minobex.twodegrees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.minobex.twodegrees.app.login.LoginActivity;
import com.minobex.twodegrees.app.login.LoginSignUpActivity;
import com.minobex.twodegrees.app.login.PermissionCheckActivity;
import com.minobex.twodegrees.app.login.SyncContactsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Launch, silent re-login. */
public class SplashScreenActivityTest extends AppTest {

    private static Activity launchFromLauncher() {
        // An explicit class name makes the intent name SplashScreenActivity directly, with the
        // launcher action and category the launcher sends.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashScreenActivity.class.getName());
        return Host.launch(launcher);
    }

    @Test
    public void firstRunShowsTheWelcomeScreenAfterTheSplash() {
        Activity splash = launchFromLauncher();
        Host.run(2_000);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Activity welcome = Host.follow(LoginSignUpActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(Host.texts(welcome).contains("Sign up with email"));
    }

    @Test
    public void leavingTheSplashBeforeItEndsOpensNothingUntilTheUserComesBack() {
        Activity splash = launchFromLauncher();
        Host.run(1_000);
        // The splash is left after 1 s; 5 more seconds pass with nothing started, and only coming
        // back lets it open the welcome screen.
        Host.leave(splash);
        Host.run(5_000);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Host.comeBack(splash);
        Host.follow(LoginSignUpActivity.class);
    }

    @Test
    public void savedLoginLogsInSilentlyAndOpensTheScreenTheAnswerCallsFor() {
        Accounts.User user = Accounts.signUp("Ada");
        Accounts.saveLogin(user);
        // Contacts permission is granted up front, so the path goes to contact sync instead of the
        // permission screen the next test reaches.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        launchFromLauncher();
        // never synced: the contacts are synced first
        Host.follow(SyncContactsActivity.class);
        // The backend's record shows the silent login reached it: the same chat id and a
        // lastAccessed value above zero.
        assertEquals(user.chatId, TestServers.backend().store().account(user.email).chatId);
        assertTrue(TestServers.backend().store().account(user.email).lastAccessed > 0);
    }

    @Test
    public void savedLoginWithoutContactsPermissionAsksForItFirst() {
        Accounts.saveLogin(Accounts.signUp("Bea"));
        launchFromLauncher();
        PermissionCheckActivity asked = Host.follow(PermissionCheckActivity.class);
        assertEquals("contacts", asked.getIntent().getStringExtra("permission_type"));
    }

    @Test
    public void savedLoginThatTheBackendRefusesGoesToTheLoginScreen() {
        Accounts.User user = Accounts.signUp("Cy");
        // Only the local copy's password is changed, so the saved login no longer matches the
        // backend account.
        user.password = "not-the-password";
        Accounts.saveLogin(user);
        launchFromLauncher();
        Host.follow(LoginActivity.class);
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndStaysPut() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports the phone as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        launchFromLauncher();
        Host.run(4_000);
        assertTrue(ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        // The splash stays put: after 4 s no activity has been started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
