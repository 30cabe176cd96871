/*
 * Robolectric tests of the background contact delta sync and the device registration on a later
 * app start. firstSync runs the first-run sync screen. startAgainAt starts a new process from the
 * launcher with permissions granted, the tutorial flag set, the chat service bindable and a
 * location set, and ends on MainActivity. Between these two steps the tests edit the fake phone
 * book and the stored account, so the later start has to send the differences. One test checks the
 * account's cards, device token and location, and the other drives the sync button of an empty
 * friends list and then the account screen's sync labels.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AddressBooks;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Device;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.PhoneBook;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.SplashScreenActivity;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.chat.XmppConnectionService;
import com.minobex.twodegrees.app.login.SyncContactsActivity;
import com.minobex.twodegrees.app.login.SyncContactsActivityTest;
import com.minobex.twodegrees.utils.AppPreferences;

import backend.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.TreeMap;

/** Background delta sync of the phone's contacts, and the device's registration. */
public class ContactsDeltaSyncTest extends AppTest {

    /** The user syncs the phone's contacts on the sync screen, as on the first run. */
    static void firstSync(Accounts.User me) {
        // The phone sync option is tapped and the alert it shows is accepted with its positive
        // button, after which MainActivity must start.
        SyncContactsActivity screen = SyncContactsActivityTest.openSyncScreen(me);
        screen.findViewById(R.id.phone_sync_layout).performClick();
        SyncContactsActivityTest.nextAlert(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.started(MainActivity.class);
    }

    /**
     * The app is started again later (a new process) from the launcher, at this place, and lands
     * on the home screen (the user has seen the swipe tutorial); Android hands the chat service's
     * binder to the screen that binds it.
     */
    static MainActivity startAgainAt(double lat, double lng) {
        // A new process is started, so preferences, permissions, location and service binding are
        // all set again below.
        Host.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        // With tutorialScreen saved as true the launch lands on MainActivity, as the method
        // comment describes.
        AppPreferences.getInstance(app).savePreference("tutorialScreen", true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Device.setLocation(lat, lng);
        Host.bindable(XmppConnectionService.class);
        Host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashScreenActivity.class.getName()));
        return Host.follow(MainActivity.class);
    }

    @Test
    public void aLaterStartSendsThePhonesChangesTheDeviceTokenAndTheLocation() {
        PhoneBook.install();
        Accounts.User me = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben"), cat = Accounts.signUp("Cat");
        PhoneBook.add("Ben", ben.phone);
        long dora = PhoneBook.add("Dora", "dora@mail.example");
        firstSync(me);
        Store.Account mine = TestServers.backend().store().account(me.email);
        // The account's last sync is moved back ten minutes before the phone book changes.
        mine.lastSync -= 10 * 60_000;   // that was ten minutes ago
        // Cat is added with a +1 prefix on the phone number and Dora is removed, so the later sync
        // must carry one addition and one removal.
        PhoneBook.add("Cat", "+1" + cat.phone);
        PhoneBook.remove(dora);

        startAgainAt(37.7793, -122.4193);
        // Two cards must remain, Ben's and Cat's, with Dora's card gone.
        Host.waitFor("the phone's changes on the backend", () -> mine.cards.size() == 2
                && mine.cards.values().stream().anyMatch(c -> c.firstName.equals("Cat")));
        Map<String, String> expected = new TreeMap<>();
        expected.put("Ben Tester", "ONE_DEGREE");
        expected.put("Cat Tester", "ONE_DEGREE");
        // Both remaining contacts have accounts, so both are listed as ONE_DEGREE friends.
        assertEquals(expected, AddressBooks.friends(me, "ONE_DEGREE"));
        Host.waitFor("the device's registration", () -> mine.deviceToken != null && !mine.deviceToken.isEmpty());
        // The token on the backend must match the one the app saved locally under the
        // saredPreferenceNotificationId key.
        assertEquals(AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getPreference("saredPreferenceNotificationId", ""),
                mine.deviceToken);
        // The location set for the later start must reach the account.
        assertEquals(37.7793, mine.lat, 1e-6);
        assertEquals(-122.4193, mine.lng, 1e-6);
    }

    @Test
    public void theSyncButtonOfAnEmptyFriendsListSendsTheChangesAndTheAccountShowsTheSync() {
        PhoneBook.install();
        Accounts.User me = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        PhoneBook.add("Dora", "dora@mail.example");
        firstSync(me);
        // Ben is added after the first sync, so only a later sync can send him.
        PhoneBook.add("Ben", ben.phone);

        MainActivity home = startAgainAt(37.7793, -122.4193);
        View syncButton = home.findViewById(R.id.syncContactsWhenNoContacts);
        Host.waitFor("the empty friends list", syncButton::isShown);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        syncButton.performClick();
        // The tap shows an alert whose message is the sync_initiated text.
        assertEquals(home.getString(R.string.sync_initiated), shadowOf(SyncContactsActivityTest.nextAlert(before)).getMessage().toString());
        Map<String, String> expected = new TreeMap<>();
        expected.put("Ben Tester", "ONE_DEGREE");
        // Dora has an email address but no account, so she is listed as a plain contact.
        expected.put("Dora", "contact");
        assertEquals(expected, AddressBooks.friends(me, "ONE_DEGREE"));

        AppPreferences.getInstance(home).savePreference("isLocationHidden", "isshowing");
        home.findViewById(R.id.menu_account).performClick();
        AccountActivity account = Host.follow(AccountActivity.class);
        // After the sync the phone label reads synced and the caution is gone, while the other
        // sync label still offers sync_now.
        assertEquals(account.getString(R.string.synced), account.<TextView>findViewById(R.id.syncedPhoneTextView).getText().toString());
        assertEquals(View.GONE, account.findViewById(R.id.contacts_sync_caution).getVisibility());
        assertEquals(account.getString(R.string.sync_now), account.<TextView>findViewById(R.id.fbSyncedTextView).getText().toString());
    }
}
