/*
 * Drives the friends tab of MainActivity against the test backend and reads the rendered
 * RecyclerView rows. Most tests build a fresh FriendsWorld of linked users first. Then they act
 * through views, HTTP calls sent with FriendsWorld.call, and direct backend store reads.
 * Timing-dependent behaviour such as search debounce, paging and chat presence is advanced with
 * Host.run or polled with Host.waitFor. Checks follow data from the backend through the adapter to
 * row text, started intents recorded by Robolectric's shadow application, and back to backend
 * state.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.OtherPhone;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.adapters.TwoDegreeFriendsReAdapter;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.model.TwoDegreeFriend;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.SwipeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

/** The two-degree friends list of the friends tab (DegreeFriendsFragment, TwoDegreeFriendsReAdapter). */
public class DegreeFriendsFragmentTest extends AppTest {

    @Test
    public void listsSecondDegreeFriendsNearestFirstAndOpensTheirProfileAndChat() {
        // From the rows asserted below, Ann and Bob are my first-degree friends. Cat and Dan are
        // second-degree, Cat with one mutual friend and Dan with two.
        FriendsWorld w = new FriendsWorld();
        // Dan hides his location for two hours
        FriendsWorld.call("POST", "/profile/user/" + w.dan.email + "/fire_wall/LOCATION/BLOCK/ALL", w.dan.token, "unblock_time", "7200");
        // The block is posted before the home screen opens, so the very first list already
        // reflects it.
        MainActivity main = FriendsWorld.home(w.me);

        FriendsWorld.waitForNames(main, "Cat Tester", "Dan Tester");
        // Each row string is name, mutual-friend count and distance. Dan's distance reads Offline
        // because of the location block, and he sorts after Cat, who is 1 mi away.
        assertEquals(Arrays.asList("Cat Tester | 1 mutual friend | 1 mi", "Dan Tester | 2 mutual friends | Offline"),
                FriendsWorld.rows(main));

        // The one-degree tab swaps the list to Ann and Bob. The all tab then merges both degrees
        // in the order asserted.
        FriendsWorld.tap(main, R.id.one_degree_textView);
        FriendsWorld.waitForNames(main, "Ann Tester", "Bob Tester");
        FriendsWorld.tap(main, R.id.all_textView);
        FriendsWorld.waitForNames(main, "Ann Tester", "Cat Tester", "Bob Tester", "Dan Tester");

        ((SwipeLayout) FriendsWorld.row(main, "Dan Tester").findViewById(R.id.chat_fav_swipe)).getSurfaceView().performClick();
        // getNextStartedActivity removes and returns the queued started intent, so each tap is
        // checked against the intent it produced.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(w.dan.email, profile.getStringExtra("emailId"));
        assertEquals("TWO_DEGREE", profile.getStringExtra("friendType"));
        // The profile receives degree and mutual count as strings; "2" matches Dan's two mutual
        // friends in his row.
        assertEquals("2", profile.getStringExtra("userMutualFriends"));

        // The chat area of Cat's row opens ChatActivity keyed by her chat id rather than her
        // email.
        FriendsWorld.row(main, "Cat Tester").findViewById(R.id.chat_layout).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(w.cat.chatId, chat.getStringExtra("userChatId"));
        assertEquals("Cat Tester", chat.getStringExtra("name"));
    }

    @Test
    public void searchAsksOnceTheTypingStopsAndAnEmptyFieldListsAllAgain() {
        FriendsWorld w = new FriendsWorld();
        MainActivity main = FriendsWorld.home(w.me);
        FriendsWorld.waitForNames(main, "Cat Tester", "Dan Tester");
        EditText search = FriendsWorld.friendsFragment(main).getView().findViewById(R.id.search_editText);

        search.setText("Da");          // two letters: no search yet
        Host.run(1500);
        // After 1500 ms the list is unchanged, so a two-letter query has sent nothing.
        assertEquals(Arrays.asList("Cat Tester", "Dan Tester"), FriendsWorld.names(main));
        // Three letters are enough, but 500 ms later the list still shows both, so the search
        // waits for a pause in typing.
        search.setText("Dan");
        Host.run(500);                 // still typing
        assertEquals(Arrays.asList("Cat Tester", "Dan Tester"), FriendsWorld.names(main));
        // waitForNames then polls until only Dan remains.
        FriendsWorld.waitForNames(main, "Dan Tester");

        search.setText("Zed");
        // A query with no match hides the list rather than showing it empty.
        Host.waitFor("the list hidden", () -> FriendsWorld.list(main).getVisibility() != View.VISIBLE);

        FriendsWorld.friendsFragment(main).getView().findViewById(R.id.search_imageView).performClick();   // the clear icon
        // The field empties at once; the full list returns asynchronously, hence the wait after
        // it.
        assertEquals("", search.getText().toString());
        FriendsWorld.waitForNames(main, "Cat Tester", "Dan Tester");
    }

    @Test
    public void pullToRefreshShowsAFriendOfAFriendWhoJoinedMeanwhile() {
        FriendsWorld w = new FriendsWorld();
        MainActivity main = FriendsWorld.home(w.me);
        FriendsWorld.waitForNames(main, "Cat Tester", "Dan Tester");

        // Eve joins only after my list has loaded, so only a refresh can bring her in.
        Accounts.User eve = Accounts.signUp("Eve");
        FriendsWorld.locate(eve, 37.7760, -122.4194);
        // Bob syncing an address book that holds Eve makes her his friend and so my second-degree
        // friend.
        FriendsWorld.syncAddressBook(w.bob, "DEVICE-" + w.bob.chatId, eve);

        FriendsWorld.refresh(main);
        // Eve heads the list after the refresh, ahead of Cat and Dan, which also shows the old
        // list was not simply kept.
        FriendsWorld.waitForNames(main, "Eve Tester", "Cat Tester", "Dan Tester");
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        FriendsWorld w = new FriendsWorld();
        // 23 more people in my address book who are not on the app: with Ann and Bob, 25 first-degree
        // friends, 20 a page
        Accounts.User[] contacts = new Accounts.User[23];
        // The loop makes 23 contacts named Zoea to Zoew ('a' + 0 through 'a' + 22). Each email
        // embeds my chat id, so contacts of separate worlds do not clash.
        for (int i = 0; i < contacts.length; i++) {
            contacts[i] = new Accounts.User();
            contacts[i].name = "Zoe" + (char) ('a' + i);
            contacts[i].email = "zoe" + (char) ('a' + i) + "." + w.me.chatId + "@mail.example";
            contacts[i].phone = "";
        }
        FriendsWorld.syncAddressBook(w.me, "DEVICE-" + w.me.chatId, contacts);
        MainActivity main = FriendsWorld.home(w.me);
        FriendsWorld.waitForNames(main, "Cat Tester", "Dan Tester");
        FriendsWorld.tap(main, R.id.one_degree_textView);
        // Page one holds 20 friends and the adapter counts one item more, giving 21.
        Host.waitFor("first page", () -> FriendsWorld.list(main).getAdapter().getItemCount() == 20 + 1);

        // a phone screen shorter than the 21 rows, so the list scrolls
        android.view.View screen = FriendsWorld.list(main).getRootView();
        // Without measure and layout the list has no height and scrollBy cannot move it; 900 px is
        // shorter than the 21 rows.
        screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(900, android.view.View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 900);
        // Scrolling 5000 px reaches the end and triggers the next page: 25 friends plus the extra
        // item gives 26.
        FriendsWorld.list(main).scrollBy(0, 5000);
        Host.waitFor("second page", () -> FriendsWorld.list(main).getAdapter().getItemCount() == 25 + 1);
        List<String> shown = new ArrayList<>();
        // Names come from the adapter's data because rows scrolled off screen have no views.
        for (TwoDegreeFriend f : ((TwoDegreeFriendsReAdapter) FriendsWorld.list(main).getAdapter()).getFriends()) {
            shown.add(f.getUserInfo().getName());
        }
        // Names are checked as a set since no order is fixed; the whole list is the failure
        // message.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ann Tester", "Bob Tester", "Zoea", "Zoew")));
    }

    /** The star on a row marks the friend a favourite on the backend and in the list; again unmarks. */
    @Test
    public void theStarOnARowFavouritesAndUnfavouritesTheFriend() {
        FriendsWorld w = new FriendsWorld();
        MainActivity main = FriendsWorld.home(w.me);
        FriendsWorld.waitForNames(main, "Cat Tester", "Dan Tester");
        // My account is read straight from the backend store, so favourites are checked where they
        // are kept, not only on screen.
        Store.Account me = TestServers.backend().store().account(w.me.email);

        FriendsWorld.row(main, "Cat Tester").findViewById(R.id.fav_layout).performClick();
        // favImage turning visible is the row's starred state. The wait covers the round trip to
        // the backend.
        Host.waitFor("Cat starred", () -> FriendsWorld.row(main, "Cat Tester").findViewById(R.id.favImage).getVisibility() == View.VISIBLE);
        assertTrue(me.favorites.contains(w.cat.chatId));
        // Only the tapped row changes.
        assertTrue(FriendsWorld.row(main, "Dan Tester").findViewById(R.id.favImage).getVisibility() != View.VISIBLE);

        // the list asked again agrees with the backend
        FriendsWorld.refresh(main);
        FriendsWorld.waitForNames(main, "Cat Tester", "Dan Tester");
        // After the reload Cat's row offers unstar, so the favourite came back from the backend,
        // not just from local row state.
        assertEquals(main.getString(R.string.unstar),
                ((android.widget.TextView) FriendsWorld.row(main, "Cat Tester").findViewById(R.id.fav_filled_textView)).getText().toString());

        FriendsWorld.row(main, "Cat Tester").findViewById(R.id.fav_layout).performClick();
        Host.waitFor("Cat unstarred", () -> FriendsWorld.row(main, "Cat Tester").findViewById(R.id.favImage).getVisibility() != View.VISIBLE);
        assertTrue(!me.favorites.contains(w.cat.chatId));
    }

    @Test
    public void aChatBuddyWhoIsOnlineGetsTheBlueRing() {
        FriendsWorld w = new FriendsWorld();
        // Ann and I chatted before (the app made us chat buddies), and Ann's phone is online now
        FriendsWorld.call("POST", "/chat/buddy/" + w.me.chatId + "/" + w.ann.chatId, w.me.token, "degree", "1");
        // Bob is made a chat buddy too but never goes online, so he is the contrast to Ann.
        FriendsWorld.call("POST", "/chat/buddy/" + w.me.chatId + "/" + w.bob.chatId, w.me.token, "degree", "1");
        // Ann's connection is kept so the finally block can close it.
        XMPPConnection ann = FriendsWorld.chatOnline(w.ann);
        try {
            MainActivity main = FriendsWorld.home(w.me);
            FriendsWorld.waitForNames(main, "Cat Tester", "Dan Tester");   // the first list, with touches back on
            Host.waitFor("chat connected", () -> ChatServices.getInstance(RuntimeEnvironment.getApplication()).isXmppConnected());
            Host.run(5_000);           // the chat service reads its roster once connected
            // Integer.valueOf(0).equals(...) yields false rather than a NullPointerException while
            // the roster map has no entry for Ann yet.
            Host.waitFor("Ann online in my roster", () -> Integer.valueOf(0).equals(
                    ChatServices.getInstance(RuntimeEnvironment.getApplication()).getRosterListFromServer().get(w.ann.chatId)));
            FriendsWorld.tap(main, R.id.one_degree_textView);
            FriendsWorld.waitForNames(main, "Ann Tester", "Bob Tester");
            int blue = main.getResources().getColor(R.color.color_blue_text);
            // Ann's avatar border takes color_blue_text. Bob's, as an offline buddy, takes some
            // other colour.
            assertEquals(blue, ((CircleImageView) FriendsWorld.row(main, "Ann Tester").findViewById(R.id.app_thumbnail_empty)).getBorderColor());
            assertTrue(blue != ((CircleImageView) FriendsWorld.row(main, "Bob Tester").findViewById(R.id.app_thumbnail_empty)).getBorderColor());
        } finally {
            // Runs in finally so Ann's connection closes even when an assertion fails.
            OtherPhone.hangUp(ann);
        }
    }

    @Test
    public void withNobodyFoundTheTabOffersToSyncAndInvite() {
        // Solo signs up outside FriendsWorld, so nobody is linked to them.
        Accounts.User alone = Accounts.signUp("Solo");
        // The address book is synced with no contacts, using the app key hash in upper case as the
        // device id.
        FriendsWorld.syncAddressBook(alone, AppUtils.getKeyHash(RuntimeEnvironment.getApplication()).toUpperCase());
        MainActivity main = FriendsWorld.home(alone);
        View invite = FriendsWorld.friendsFragment(main).getView().findViewById(R.id.invitefriends);
        // isShown needs the view and every ancestor visible, which happens only once the empty
        // result has arrived; hence it is polled.
        Host.waitFor("the empty state", () -> invite.isShown());
        assertTrue(FriendsWorld.list(main).getVisibility() != View.VISIBLE);
        invite.performClick();
        // nextStarted waits up to 5000 ms for the intent the invite tap starts.
        assertEquals(InviteContactsActivity.class.getName(), Host.nextStarted(5_000).getComponent().getClassName());
    }
}
