/*
 * Checks that the user can invite phone contacts who are not on the app, and that the invite shows
 * both on screen and on the backend. Each test seeds a phone book, signs up a user and runs a
 * first contact sync before it opens a screen. It then taps invite controls, either on the invite
 * screen (one searched contact, or all at once after a confirmation) or on the mutual friends list
 * reached from a profile. invited() reads the backend's record of who was invited, and
 * shownInvited() reads the same fact from a row on screen, so each test can compare the two.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AddressBooks;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.PhoneBook;
import com.minobex.twodegrees.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.TreeMap;

/** Inviting the phone's contacts. */
public class InviteContactsActivityTest extends AppTest {

    /** Contact name -> whether the backend has them invited (the friends list's contacts not on the app). */
    static Map<String, Boolean> invited(Accounts.User user) {
        // Asks the backend for the user's ONE_DEGREE friends, first page, sorted by name
        // ascending, with an empty name filter, and reads the "friends" array of the answer.
        JsonObject answer = AddressBooks.get(user, "/profile/user/" + user.email
                + "/friends?degree=ONE_DEGREE&page=0&distance=3.4028235E38&sort=name__ASC&user_name=");
        // A TreeMap keeps entries in name order, so a failed equality prints them sorted, e.g.
        // {Bob=false, Dora=true, Eve=false}.
        Map<String, Boolean> out = new TreeMap<>();
        for (JsonElement e : answer.getAsJsonArray("friends")) {
            JsonObject f = e.getAsJsonObject();
            // Friends already on the app are skipped, so the map holds only contacts who can be
            // invited. A repeated name keeps the last entry's flag.
            if (!f.get("in_app").getAsBoolean()) {
                out.put(f.get("name").getAsString(), f.get("invite").getAsBoolean());
            }
        }
        // Empty when the backend lists no off-app friends.
        return out;
    }

    /**
     * Both signs must hold: the "invitation sent" label is visible and the invite button reads
     * "Resend". Either one alone gives false.
     */
    static boolean shownInvited(ListView list, String name) {
        View row = SyncedContactsActivityTest.row(list, name);
        return row.findViewById(R.id.invitation_sent_tv).getVisibility() == View.VISIBLE
                && SyncedContactsActivityTest.shown(row, R.id.invite_tv).equals("Resend");
    }

    @Test
    public void aContactFoundBySearchIsInvitedAndShownSo() {
        // The three contacts cover a phone only, an email only, and both, so each kind of contact
        // can be listed.
        PhoneBook.install();
        Accounts.User me = Accounts.signUp("Ann");
        PhoneBook.add("Bob", "415 000 2222");
        PhoneBook.add("Dora", "dora@mail.example");
        PhoneBook.add("Eve", "415 000 3333", "eve@mail.example");
        ContactsDeltaSyncTest.firstSync(me);

        InviteContactsActivity invite = Host.launch(InviteContactsActivity.class);
        ListView list = invite.findViewById(R.id.contact_list_view);
        // Three rows, one per contact added. The signed-up user is not in her own phone book.
        Host.waitFor("the contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // "Do" leaves only Dora. Passing false sets the query without submitting it.
        invite.<SearchView>findViewById(R.id.contacts_search_view).setQuery("Do", false);
        Host.waitFor("the search", () -> list.getAdapter().getCount() == 1);
        SyncedContactsActivityTest.row(list, "Dora").findViewById(R.id.invite_tv).performClick();
        Host.waitFor("Dora shown invited", () -> shownInvited(list, "Dora"));

        // Only the contact tapped under the filter is invited. Bob and Eve stay false.
        Map<String, Boolean> expected = new TreeMap<>();
        expected.put("Bob", false);
        expected.put("Dora", true);
        expected.put("Eve", false);
        assertEquals(expected, invited(me));
        // Clearing the filter rebuilds all three rows. Dora must still show as invited afterwards,
        // while the untouched rows must not.
        invite.<SearchView>findViewById(R.id.contacts_search_view).setQuery("", false);
        Host.waitFor("all contacts", () -> list.getAdapter().getCount() == 3);
        assertTrue(shownInvited(list, "Dora"));
        assertEquals(false, shownInvited(list, "Bob"));
        assertEquals(false, shownInvited(list, "Eve"));
    }

    @Test
    public void inviteAllAsksFirstThenInvitesEveryone() {
        PhoneBook.install();
        Accounts.User me = Accounts.signUp("Ann");
        PhoneBook.add("Bob", "415 000 2222");
        PhoneBook.add("Dora", "dora@mail.example");
        ContactsDeltaSyncTest.firstSync(me);

        InviteContactsActivity invite = Host.launch(InviteContactsActivity.class);
        ListView list = invite.findViewById(R.id.contact_list_view);
        Host.waitFor("the contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The first tap on "invite all" only opens a confirmation dialog. Its message must be the
        // want_to_invite_all string.
        invite.findViewById(R.id.invite_all_textView).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(invite.getString(R.string.want_to_invite_all), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After Cancel, half a second passes so that any invite wrongly sent would have time to
        // show on Bob's row.
        Host.run(500);
        assertEquals(false, shownInvited(list, "Bob"));

        invite.findViewById(R.id.invite_all_textView).performClick();
        // Confirming this time invites both contacts. The screen and the backend must then agree
        // on both.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("everyone shown invited", () -> shownInvited(list, "Bob") && shownInvited(list, "Dora"));
        Map<String, Boolean> expected = new TreeMap<>();
        expected.put("Bob", true);
        expected.put("Dora", true);
        assertEquals(expected, invited(me));
    }

    @Test
    public void aMutualContactNotOnTheAppIsInvitedFromTheMutualFriendsList() {
        PhoneBook.install();
        Accounts.User me = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben"), cat = Accounts.signUp("Cat");
        // Ben's address book holds Cat, who is on the app, and "Zoe Z", known only by email, so
        // Zoe is not on the app.
        AddressBooks.sync(ben, new String[]{"Cat", cat.phone}, new String[]{"Zoe Z", "zoe@mail.example"});
        PhoneBook.add("Ben", ben.phone);
        PhoneBook.add("Cat", cat.phone);
        PhoneBook.add("Zoe", "zoe@mail.example");
        // Ann's phone book also holds Cat and Zoe, so both are mutual contacts of Ann and Ben.
        ContactsDeltaSyncTest.firstSync(me);

        // as the profile of Ben opens it (UserProfileActivity.onClickMFLyt)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MutualFriendsListActivity.class)
                .putExtra("emailId", ben.email).putExtra("userChatId", ben.chatId).putExtra("userMutualFriends", "1");
        // The intent carries the same extras the profile screen passes: Ben's email, chat id and
        // mutual count.
        MutualFriendsListActivity mutual = Host.launch(intent);
        ListView list = mutual.findViewById(R.id.mutual_friends_list_View);
        Host.waitFor("the mutual friends", () -> list.getAdapter() != null && list.getChildCount() > 0);
        View zoe = SyncedContactsActivityTest.row(list, "Zoe");
        // Cat is on the app, so her row has no invite control.
        assertEquals(View.GONE, SyncedContactsActivityTest.row(list, "Cat Tester").findViewById(R.id.invite_tv).getVisibility());
        zoe.findViewById(R.id.invite_tv).performClick();
        Host.waitFor("Zoe shown invited", () -> shownInvited(list, "Zoe"));
        // The backend entry is keyed by Ann's own contact name "Zoe", not Ben's "Zoe Z", because
        // invited() reads Ann's friends list.
        assertEquals(true, invited(me).get("Zoe"));
    }
}
