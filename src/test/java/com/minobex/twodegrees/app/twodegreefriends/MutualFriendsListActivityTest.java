/*
 * Checks the list of friends that the user and Dan have in common. Both address books are filled
 * with the same 20 app users plus Noah, who has no account. The test opens Dan's profile, checks
 * its summary count and opens the full list. It scrolls to load a second page, invites and
 * re-invites Noah from his row, and opens Ann's profile from her row twice. Rows are found among
 * the views laid out on screen, so each lookup first scrolls the wanted row into view.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;

import org.junit.Test;

import backend.Store;

/** The mutual friends list of a profile (MutualFriendsListActivity). */
public class MutualFriendsListActivityTest extends AppTest {

    private static View rowOf(ListView list, String name) {
        // Only child views count, that is rows currently laid out. A name scrolled out of view
        // throws the AssertionError, which is why the test scrolls before each lookup.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.contact_tile);
            if (title != null && title.getText().toString().equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void pagesOfMutualFriendsOpenProfilesAndInviteTheOnesNotOnTheApp() {
        FriendsWorld w = new FriendsWorld();
        // 20 more people that Dan and I both know, all on the app, and Noah, in both our address books but not on the app
        Accounts.User[] both = new Accounts.User[21];
        for (int i = 0; i < 20; i++) both[i] = Accounts.signUp("Mia" + (char) ('a' + i));
        // Noah is built by hand and never signed up, so he is not on the app. His email is derived
        // from my chat id, and his empty phone leaves the email as his only match.
        Accounts.User noah = new Accounts.User();
        noah.name = "Noah";
        noah.email = "noah." + w.me.chatId + "@mail.example";
        noah.phone = "";
        both[20] = noah;
        // The same array goes into both address books, so every entry is a mutual contact.
        FriendsWorld.syncAddressBook(w.me, "DEVICE-" + w.me.chatId, both);
        FriendsWorld.syncAddressBook(w.dan, "DEVICE-" + w.dan.chatId, both);
        MainActivity main = FriendsWorld.home(w.me);

        UserProfileActivity profile = FriendsWorld.openProfile(main, "Dan Tester");
        assertEquals("+ 19 more", UserProfileActivityTest.text(profile, R.id.remaining_count));   // 22 on the app, 3 shown
        profile.findViewById(R.id.mutualfriendslayout).performClick();
        MutualFriendsListActivity mutual = Host.follow(MutualFriendsListActivity.class);
        ListView list = mutual.findViewById(R.id.mutual_friends_list_View);
        // The first page holds 20 rows.
        Host.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 20);

        // the end of the list brings the next page: the last two on the app, then Noah
        FriendsWorld.layout(list);
        // Selecting the last row of the first page reaches the end of the list and asks for the
        // next page. 20 plus the last two app users plus Noah makes 23.
        list.setSelection(19);
        FriendsWorld.layout(list);
        Host.waitFor("the second page", () -> list.getAdapter().getCount() == 23);
        list.setSelection(22);
        FriendsWorld.layout(list);

        View noahRow = rowOf(list, "Noah");
        TextView invite = noahRow.findViewById(R.id.invite_tv);
        assertEquals(View.VISIBLE, invite.getVisibility());
        invite.performClick();
        Store.Account me = TestServers.backend().store().account(w.me.email);
        // The invite counts as recorded once my card holding Noah's email has an invitedAt above
        // 0.
        Host.waitFor("Noah invited", () -> me.cards.values().stream().anyMatch(c -> c.emails.contains(noah.email) && c.invitedAt > 0));
        Host.waitFor("the row says so", () -> invite.getText().toString().equals(mutual.getString(R.string.invite_resend)));
        // a tap on Resend sends the invite again
        Store.Card card = me.cards.values().stream().filter(c -> c.emails.contains(noah.email)).findFirst().get();
        // Lowering invitedAt to 1 makes a resend visible as a larger value.
        card.invitedAt = 1;
        invite.performClick();
        Host.waitFor("Noah invited again", () -> card.invitedAt > 1);

        // Scrolling back to the top lays out Ann's row again so it can be found.
        list.setSelection(0);
        FriendsWorld.layout(list);
        View annRow = rowOf(list, "Ann Tester");
        int position = list.getPositionForView(annRow);
        list.performItemClick(annRow, position, list.getItemIdAtPosition(position));
        Intent next = Host.nextStarted(5_000);
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(w.ann.email, next.getStringExtra("emailId"));
        assertEquals("2", next.getStringExtra("gender"));
        // tapped again, she is still a woman
        list.performItemClick(annRow, position, list.getItemIdAtPosition(position));
        assertEquals("2", Host.nextStarted(5_000).getStringExtra("gender"));
        assertTrue(mutual.findViewById(R.id.mutual_friends_list_View).getVisibility() == View.VISIBLE);
    }
}
