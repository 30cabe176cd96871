/*
 * Drives the three-step permission wizard, each step a PermissionCheckActivity chosen by the
 * permission_type extra, and checks which screen each answer leads to and that the email extra is
 * passed along. step launches a given step directly with the extras the earlier screens pass.
 * answerRequest plays the user's answer to the screen's last runtime permission request, and
 * started reads the next activity the application started. GPS and notification state are set on
 * the system service shadows before the steps that read them.
 */
package com.minobex.twodegrees.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The permissions wizard, contacts then location then notifications. */
public class PermissionCheckActivityTest extends AppTest {

    private static final Application APP = RuntimeEnvironment.getApplication();

    /** A step, opened with the extras the PIN and login screens pass on. */
    private static PermissionCheckActivity step(String type) {
        return Host.launch(new Intent(APP, PermissionCheckActivity.class)
                .putExtra("emailId", "quinn@mail.example").putExtra("phoneNumber", "4155550101").putExtra("permission_type", type));
    }

    /** The user answers Android's permission request the screen made. */
    private static void answerRequest(Activity screen, int requestCode, boolean grant) {
        // Takes the first permission of the screen's last request, so the answer matches whatever
        // the step actually asked for.
        String permission = shadowOf(screen).getLastRequestedPermission().requestedPermissions[0];
        if (grant) {
            // A grant is recorded on the application first, so a permission check the screen makes
            // while handling the result sees it; a denial changes nothing there.
            shadowOf(APP).grantPermissions(permission);
        }
        // Calls the screen's callback directly with one permission and its matching result, as the
        // platform would after the dialog.
        screen.onRequestPermissionsResult(requestCode, new String[]{permission},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    private static Intent started() {
        return shadowOf(APP).getNextStartedActivity();
    }

    @Test
    public void grantingEachStepLeadsToTheNextAndFinallyHome() {
        PermissionCheckActivity contacts = step("contacts");
        assertTrue(Host.texts(contacts).contains("Sync your contacts to see the friends you have in common."));
        contacts.onClickPermission(null);
        // 100 is the request code given for the contacts step, and 101 below for the location
        // step.
        answerRequest(contacts, 100, true);
        Intent sync = started();
        assertEquals(SyncContactsActivity.class.getName(), sync.getComponent().getClassName());
        assertEquals("quinn@mail.example", sync.getStringExtra("emailId"));

        // the location step (where the contacts sync leads), with GPS on and notifications still off
        shadowOf((LocationManager) APP.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        NotificationManager notifications = (NotificationManager) APP.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        PermissionCheckActivity location = step("location");
        assertTrue(Host.texts(location).contains("We need your location to show friends of friends near you."));
        location.onClickPermission(null);
        answerRequest(location, 101, true);
        // The next step is followed in place, and the location screen finishes behind it.
        PermissionCheckActivity notify = Host.follow(PermissionCheckActivity.class);
        assertTrue(location.isFinishing());
        assertEquals("notifications", notify.getIntent().getStringExtra("permission_type"));
        assertEquals("quinn@mail.example", notify.getIntent().getStringExtra("emailId"));

        // the notifications step sends the user to the app's settings; back from there, turned on
        notify.onClickPermission(null);
        // Settings are opened for a result, so the step gets control back when the user returns.
        Intent settings = shadowOf(notify).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(notifications).setNotificationsEnabled(true);
        // The result is RESULT_CANCELED, yet the step moves home, so it goes by the notification
        // state it reads again, not by the result code.
        shadowOf(notify).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("quinn@mail.example", home.getStringExtra("emailId"));
    }

    @Test
    public void denyingOffersTheAppSettingsAndSkippingMovesOn() {
        PermissionCheckActivity contacts = step("contacts");
        contacts.onClickPermission(null);
        answerRequest(contacts, 100, false);
        // A denial shows the settings dialog rather than moving on.
        assertEquals("Please allow the permissions in the app settings.", Ui.message());
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent carries this app's package as a package: URI, so the details page of
        // this app opens.
        assertEquals("package:" + APP.getPackageName(), settings.getDataString());
        assertTrue(contacts.isFinishing());

        // skipping the contacts step (location not allowed yet) goes to the location step, and on
        PermissionCheckActivity skipped = step("contacts");
        skipped.findViewById(com.minobex.twodegrees.R.id.skip_txt).performClick();
        Intent next = started();
        assertEquals(PermissionCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("location", next.getStringExtra("permission_type"));
        // Skipping the notifications step goes straight home.
        PermissionCheckActivity notify = step("notifications");
        notify.findViewById(com.minobex.twodegrees.R.id.skip_txt).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }
}
