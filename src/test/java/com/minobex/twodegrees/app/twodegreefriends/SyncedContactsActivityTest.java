/*
 * Tests the synced contacts screen for the phone and Facebook sources, and the manage contacts
 * list behind it. Each action is checked against the test backend's stored cards and the
 * one-degree friends it computes. Each test installs the fake phone book, signs up a user and a
 * contact who has an account, and runs a first sync. It then launches the Account screen directly
 * and follows the screens it starts. Turning a contact off must remove its card and the
 * friendship, turning it on must restore both, and a freshly opened synced screen must show the
 * matching count. The @After method clears the TestAccount path property, so a value set in one
 * test does not carry into the next.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.facebook.TestAccount;
import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AddressBooks;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.PhoneBook;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.login.SyncContactsActivityTest;
import com.minobex.twodegrees.utils.AppPreferences;

import backend.Store;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayDeque;

/** The synced contacts of a source, re-synced, and single contacts turned off and on. */
public class SyncedContactsActivityTest extends AppTest {

    /** The account screen, as the side menu opens it (the user shares their location). */
    static AccountActivity openAccount() {
        // Saves the location-shown preference before launching, so the Account screen opens in the
        // state the side menu leaves it in.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).savePreference("isLocationHidden", "isshowing");
        return Host.launch(AccountActivity.class);
    }

    /**
     * Reads a TextView's text by id, either on a whole screen or within one list row below.
     */
    static String shown(Activity screen, int id) {
        return screen.<TextView>findViewById(id).getText().toString();
    }

    static String shown(View row, int id) {
        return row.<TextView>findViewById(id).getText().toString();
    }

    /** Taps the shown text (a label with an onClick of the layout). */
    static void clickText(Activity screen, String text) {
        // Walks the whole view tree breadth-first from the decor view. It clicks the first shown
        // TextView whose text matches exactly, so a hidden copy of the same label is passed over.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
                v.performClick();
                return;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** The row of the list that shows this name (the list lays itself out first). */
    static View row(ListView list, String name) {
        // A ListView only has children after layout, so the looper runs first. Only the rows
        // currently laid out are searched, not the whole adapter.
        Host.run(50);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows come in two layouts, with the name in nameTextView or in contact_tile.
            TextView title = row.findViewById(R.id.nameTextView) != null ? row.findViewById(R.id.nameTextView) : row.findViewById(R.id.contact_tile);
            if (name.equals(title.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    @Test
    public void reSyncingThePhoneContactsUploadsThemAgainWithTheNewOnes() {
        PhoneBook.install();
        Accounts.User me = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        PhoneBook.add("Dora", "dora@mail.example");
        PhoneBook.add("Eve", "415 000 1111");
        ContactsDeltaSyncTest.firstSync(me);
        // Ben is added after the first sync, so only the re-sync can upload him as a third card.
        // The count below still shows the first two.
        PhoneBook.add("Ben", ben.phone);

        AccountActivity account = openAccount();
        account.findViewById(R.id.phoneContactsLayout).performClick();
        SyncedContactsActivity synced = Host.follow(SyncedContactsActivity.class);
        Host.waitFor("the count", () -> shown(synced, R.id.synced_contacts_textView).equals("2 contacts synced"));
        // Captures the latest dialog before the tap, so nextAlert can tell the new one apart from
        // any shown earlier.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        synced.findViewById(R.id.re_sync_textView).performClick();
        AlertDialog alert = SyncContactsActivityTest.nextAlert(before);
        assertEquals(synced.getString(R.string.notify_sync_completion), shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("the screen to close", synced::isFinishing);

        // The three cards are Dora, Eve and Ben. Ben's phone matches his account, so he becomes a
        // one-degree friend listed as "Ben Tester".
        assertEquals(3, TestServers.backend().store().account(me.email).cards.size());
        assertEquals("ONE_DEGREE", AddressBooks.friends(me, "ONE_DEGREE").get("Ben Tester"));
        account.findViewById(R.id.phoneContactsLayout).performClick();
        // Follows a new screen instance, so the count is read fresh.
        SyncedContactsActivity again = Host.follow(SyncedContactsActivity.class);
        Host.waitFor("the new count", () -> shown(again, R.id.synced_contacts_textView).equals("3 contacts synced"));
    }

    @Test
    public void aContactTurnedOffLeavesTheBackendAndTheCountAndComesBackWhenTurnedOn() {
        PhoneBook.install();
        Accounts.User me = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        PhoneBook.add("Ben", ben.phone);
        PhoneBook.add("Dora", "dora@mail.example");
        ContactsDeltaSyncTest.firstSync(me);
        Store.Account mine = TestServers.backend().store().account(me.email);

        AccountActivity account = openAccount();
        account.findViewById(R.id.phoneContactsLayout).performClick();
        SyncedContactsActivity synced = Host.follow(SyncedContactsActivity.class);
        clickText(synced, "Manage contacts");
        ManageContactsActivity manage = Host.follow(ManageContactsActivity.class);
        ListView list = manage.findViewById(R.id.contact_list_view);
        Host.waitFor("the contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // A row's sync label is its toggle; tapping it on a synced contact turns that contact off.
        row(list, "Ben").findViewById(R.id.sync_textView).performClick();
        Host.waitFor("Ben off the backend", () -> mine.cards.size() == 1);
        // An off row shows the re_sync_manage_contacts string, and an on row shows empty text, as
        // checked later.
        Host.waitFor("Ben shown off", () -> shown(row(list, "Ben"), R.id.sync_textView).equals(manage.getString(R.string.re_sync_manage_contacts)));
        assertEquals(null, AddressBooks.friends(me, "ONE_DEGREE").get("Ben Tester"));
        // The Account screen is still open underneath, so tapping its row again opens a new synced
        // screen whose count drops from 2 to 1.
        account.findViewById(R.id.phoneContactsLayout).performClick();
        SyncedContactsActivity recount = Host.follow(SyncedContactsActivity.class);
        Host.waitFor("the count without Ben", () -> shown(recount, R.id.synced_contacts_textView).equals("1 contacts synced"));

        row(list, "Ben").findViewById(R.id.sync_textView).performClick();
        Host.waitFor("Ben back on the backend", () -> mine.cards.size() == 2);
        assertEquals("ONE_DEGREE", AddressBooks.friends(me, "ONE_DEGREE").get("Ben Tester"));

        Host.waitFor("Ben shown on", () -> shown(row(list, "Ben"), R.id.sync_textView).isEmpty());
        // a search shows Dora alone: her cross turns her off, not the first of the whole list
        manage.<SearchView>findViewById(R.id.contacts_search_view).setQuery("dora", false);
        Host.waitFor("Dora alone", () -> list.getChildCount() == 1);
        row(list, "Dora").findViewById(R.id.sync_textView).performClick();
        // One card is left and Ben is still a friend, which together show that Dora's card was the
        // one removed.
        Host.waitFor("Dora off the backend", () -> mine.cards.size() == 1);
        assertEquals("ONE_DEGREE", AddressBooks.friends(me, "ONE_DEGREE").get("Ben Tester"));
    }

    @Test
    public void theOptionsTurnAllContactsOffAndOnAgain() {
        PhoneBook.install();
        Accounts.User me = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        PhoneBook.add("Ben", ben.phone);
        PhoneBook.add("Dora", "dora@mail.example");
        ContactsDeltaSyncTest.firstSync(me);
        Store.Account mine = TestServers.backend().store().account(me.email);
        AccountActivity account = openAccount();
        account.findViewById(R.id.phoneContactsLayout).performClick();
        clickText(Host.follow(SyncedContactsActivity.class), "Manage contacts");
        ManageContactsActivity manage = Host.follow(ManageContactsActivity.class);
        ListView list = manage.findViewById(R.id.contact_list_view);
        Host.waitFor("the contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The options icon opens a popup window, and its un-sync entry turns off every contact at
        // once.
        manage.findViewById(R.id.sync_options_imageView).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.un_sync_textView).performClick();
        Host.waitFor("no contacts on the backend", () -> mine.cards.isEmpty());
        // Both rows must flip, not only the first one.
        Host.waitFor("both shown off", () -> shown(row(list, "Ben"), R.id.sync_textView).equals("Re-sync")
                && shown(row(list, "Dora"), R.id.sync_textView).equals("Re-sync"));
        account.findViewById(R.id.phoneContactsLayout).performClick();
        SyncedContactsActivity none = Host.follow(SyncedContactsActivity.class);
        Host.waitFor("no count", () -> shown(none, R.id.synced_contacts_textView).equals("0 contacts synced"));

        manage.findViewById(R.id.sync_options_imageView).performClick();
        // The popup is fetched again after the second tap on the options icon, and its re-sync
        // entry restores every card.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_sync_textView).performClick();
        Host.waitFor("both back on the backend", () -> mine.cards.size() == 2);
        assertEquals("ONE_DEGREE", AddressBooks.friends(me, "ONE_DEGREE").get("Ben Tester"));
        Host.waitFor("both shown on", () -> shown(row(list, "Ben"), R.id.sync_textView).isEmpty()
                && shown(row(list, "Dora"), R.id.sync_textView).isEmpty());
    }

    @Test
    public void syncingFacebookFromTheAccountUploadsTheFriendsAndCountsThem() throws Exception {
        PhoneBook.install();
        Accounts.User me = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        PhoneBook.add("Dora", "dora@mail.example");
        ContactsDeltaSyncTest.firstSync(me);
        // nanoTime gives Ben a Facebook id unlikely to clash with other tests. The post links that
        // id to his backend account, and the fake Facebook account is set up from it plus a second
        // id one larger, so the two never match.
        String bensFacebook = String.valueOf(System.nanoTime());
        Accounts.post("/profile/user/" + ben.email + "/FACE_BOOK/" + bensFacebook);
        SyncContactsActivityTest.facebookAccount(bensFacebook, String.valueOf(System.nanoTime() + 1));

        AccountActivity account = openAccount();
        account.findViewById(R.id.facebookContactsLayout).performClick();
        SyncedContactsActivity synced = Host.follow(SyncedContactsActivity.class);
        // No Facebook sync has run yet, so the count is 0 and the action label shows the
        // sync_facebook string.
        Host.waitFor("no Facebook contacts yet", () -> shown(synced, R.id.synced_contacts_textView).equals("0 contacts synced"));
        assertEquals(synced.getString(R.string.sync_facebook), shown(synced, R.id.re_sync_textView));
        synced.findViewById(R.id.re_sync_textView).performClick();

        Store.Account mine = TestServers.backend().store().account(me.email);
        // The three cards are Dora from the phone plus two from Facebook, with Ben matched through
        // his linked id.
        Host.waitFor("the friends on the backend", () -> mine.cards.size() == 3);
        assertEquals("ONE_DEGREE", AddressBooks.friends(me, "ONE_DEGREE").get("Ben Tester"));
        assertEquals(true, mine.syncTimes.containsKey("FACE_BOOK"));
        account.findViewById(R.id.facebookContactsLayout).performClick();
        SyncedContactsActivity again = Host.follow(SyncedContactsActivity.class);
        // The count for the Facebook source alone is 2, leaving out Dora's phone card.
        Host.waitFor("the count", () -> shown(again, R.id.synced_contacts_textView).equals("2 contacts synced"));
    }

    @After
    public void defaultFacebookAccount() {
        System.clearProperty(TestAccount.PATH_PROPERTY);
    }
}
