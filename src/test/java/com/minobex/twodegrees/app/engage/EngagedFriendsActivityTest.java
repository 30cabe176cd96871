/*
 * Checks the list of people the user engaged, opened the way a user reaches it, through the engage
 * screen's history button. The tests seed flirt records by posting to the backend's profile path.
 * They then read rows from the RecyclerView's attached children, or from its adapter count. Taps
 * on a row are checked through the next started activity. A mutual engage reads as Match, a
 * one-sided one as Engaged, and a passed person does not appear.
 */
package com.minobex.twodegrees.app.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.app.twodegreefriends.UserProfileActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The list of the engaged. */
public class EngagedFriendsActivityTest extends AppTest {

    private static void engage(Accounts.User who, Accounts.User whom) {
        // Posts the flirt path for who to whom; the same path with DIS_ENGAGE records a pass.
        Accounts.post("/profile/user/" + who.email + "/flirt/ENGAGE/" + whom.email);
    }

    /** Opened from the engage screen's history button, as the user reaches it. */
    private static EngagedFriendsActivity openFromEngage() {
        EngageActivity engage = Host.launch(EngageActivity.class);
        engage.findViewById(R.id.engage_history).performClick();
        return Host.follow(EngagedFriendsActivity.class);
    }

    private static RecyclerView list(EngagedFriendsActivity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    /** Name and engage state of each row shown. */
    private static List<String> rows(EngagedFriendsActivity screen) {
        // Pending work runs first, so each call reads the children as they are now.
        Host.run(100);
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.app_title);
            // Children without a name view are skipped.
            if (name != null) {
                // Each entry is the name and the engage label joined by a space, for example Ned
                // Tester Engaged.
                rows.add(name.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.engage_textView)).getText());
            }
        }
        return rows;
    }

    @Test
    public void theEngagedShowAndATapOpensTheProfileOrTheChat() {
        Accounts.User mia = Accounts.signUp("Mia"), ned = Accounts.signUp("Ned"), ola = Accounts.signUp("Ola"),
                pat = Accounts.signUp("Pat");
        Accounts.knows(mia, ned, ola, pat);
        engage(mia, ned);
        engage(mia, ola);
        engage(ola, mia);
        Accounts.post("/profile/user/" + mia.email + "/flirt/DIS_ENGAGE/" + pat.email);
        Accounts.logIn(mia);
        EngagedFriendsActivity screen = openFromEngage();
        Host.waitFor("the engaged", () -> rows(screen).size() == 2);
        // Sorted before comparing, since the test does not fix the row order; Ola engaged Mia
        // back, so her row reads Match, and Pat, who was passed, is absent.
        assertEquals(List.of("Ned Tester Engaged", "Ola Tester Match"), rows(screen).stream().sorted().toList());
        // The on-screen index of Ned's row, which makes 1 - nedRow the index of Ola's row.
        int nedRow = rows(screen).get(0).startsWith("Ned") ? 0 : 1;

        // A tap on the swipe layout's surface opens the profile, while the chat layout in the
        // other row opens the chat.
        View nedsRow = list(screen).getChildAt(nedRow);
        ((com.minobex.twodegrees.utils.SwipeLayout) nedsRow.findViewById(R.id.chat_fav_swipe)).getSurfaceView().performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ned.chatId, profile.getStringExtra("userChatId"));
        assertEquals(ned.email, profile.getStringExtra("emailId"));

        list(screen).getChildAt(1 - nedRow).findViewById(R.id.chat_layout).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ola.chatId, chat.getStringExtra("userChatId"));
        assertEquals("ONE_DEGREE", chat.getStringExtra("friendType"));
    }

    @Test
    public void aLongListComesPageByPageAsItScrolls() {
        Accounts.User max = Accounts.signUp("Max");
        List<Accounts.User> friends = new ArrayList<>();
        // Twenty-one friends, FriendA to FriendU, which is one more than a page of 20.
        for (int i = 0; i < 21; i++) {
            friends.add(Accounts.signUp("Friend" + (char) ('A' + i)));
        }
        Accounts.knows(max, friends.toArray(new Accounts.User[0]));
        for (Accounts.User f : friends) {
            engage(max, f);
        }
        Accounts.logIn(max);
        EngagedFriendsActivity screen = openFromEngage();
        RecyclerView list = list(screen);
        // a page of 20 and the loading row
        Host.waitFor("the first page", () -> list.getAdapter().getItemCount() == 21);
        Host.run(500);
        // Scrolling far past the end is what asks for the next page.
        list.scrollBy(0, 10_000);
        Host.run(1_500);
        // The count of 22 covers all 21 friends and one more row.
        Host.waitFor("the second page", () -> list.getAdapter().getItemCount() == 22);
        // The empty text stays hidden while the list has rows.
        assertFalse(screen.findViewById(R.id.no_contacts_textView).isShown());
    }

    @Test
    public void nobodyEngagedShowsTheEmptyText() {
        Accounts.logIn(Accounts.signUp("Quinn"));
        EngagedFriendsActivity screen = openFromEngage();
        Host.waitFor("the empty text", () -> screen.findViewById(R.id.no_contacts_textView).isShown());
        // With nobody engaged, the adapter holds no rows at all, not even a loading row.
        assertEquals(0, list(screen).getAdapter().getItemCount());
        assertTrue(Host.texts(screen).contains("You have not engaged with anyone yet."));
    }
}
