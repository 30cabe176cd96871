/*
 * Tests the chat tab's list of conversations. home launches MainActivity with login extras and
 * brings it to the front. chatTab selects tab index 3 and finds the fragment by the tag at the
 * same index of R.array.tab_names, so the two orders must agree. rows turns each laid-out row into
 * "name | last message | unread count or time", so tests compare plain strings. Each test seeds
 * accounts on the backend, logs Ann in and makes XmppConnectionService bindable before opening
 * home.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.BlockedUsersActivity;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.OtherPhone;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.app.chat.ChatActivityTest;
import com.minobex.twodegrees.app.chat.XmppConnectionService;
import com.minobex.twodegrees.app.hangouts.activity.InviteFriendsToHangoutActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The chat list, recent and hidden. */
public class ChatFragmentTest extends AppTest {

    /** The home screen as the splash opens it after a login. */
    static MainActivity home() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("emailId", "").putExtra("USER_LOGIN", true);
        // Host.inFront is called right after the launch, before any tab is selected.
        MainActivity main = Host.launch(intent);
        Host.inFront(main);
        return main;
    }

    /** The user taps the chat tab. */
    static ChatFragment chatTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.bottom_tabLayout);
        tabs.getTabAt(3).select();
        // The 500 ms run lets the tab switch add the fragment before it is looked up by tag.
        Host.run(500);
        return (ChatFragment) main.getSupportFragmentManager().findFragmentByTag(main.getResources().getStringArray(R.array.tab_names)[3]);
    }

    /** Each row shown: name, last message, then the unread count when it shows, else "time". */
    static List<String> rows(View screen) {
        // Runs 200 ms first so a pending refresh is laid out. Only attached children are read, so
        // a row with 2 unread gives "Ben Tester | At noon | 2" and a read row ends in "time".
        Host.run(200);
        ListView list = screen.findViewById(R.id.two_degree_friends_list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView unread = row.findViewById(R.id.textview_notification_count_row);
            rows.add(((TextView) row.findViewById(R.id.chat_friend_name_textView)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.chat_last_message_textView)).getText() + " | "
                    + (unread.getVisibility() == View.VISIBLE ? unread.getText() : "time"));
        }
        return rows;
    }

    @Test
    public void rowsShowTheLastMessageAndUnreadCountAndATapOpensTheChat() throws Exception {
        Accounts.User ann = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben"), cal = Accounts.signUp("Cal");
        Accounts.knows(ann, ben, cal);
        // Cal's message is sent and his phone closed before Ann logs in. Ben's two messages come
        // after chatLoggedIn, and the test waits until the app's chat table holds 2 rows.
        try (OtherPhone cals = new OtherPhone(cal)) {
            cals.sendText(ann, "See you Friday");
        }
        Accounts.logIn(ann);
        Host.bindable(XmppConnectionService.class);
        MainActivity main = home();
        ChatActivityTest.chatLoggedIn();
        try (OtherPhone bens = new OtherPhone(ben)) {
            bens.sendText(ann, "Lunch?");
            bens.sendText(ann, "At noon");
            Host.waitFor("Ann's app stores Ben's messages", () -> ChatActivityTest.chatTable().size() == 2);
        }
        ChatFragment chats = chatTab(main);
        // (newest first; both came within the same second here; the unread count follows from the app's store)
        Host.waitFor("the chat list with Ben's 2 unread", () -> List.of("Ben Tester | At noon | 2", "Cal Tester | See you Friday | time")
                .equals(rows(chats.getView()).stream().sorted().toList()));

        ListView list = chats.getView().findViewById(R.id.two_degree_friends_list_view);
        // Ben's row index is taken from the current rows, since the order is not fixed. The same
        // index is passed as view position and id.
        int benRow = rows(chats.getView()).get(0).startsWith("Ben") ? 0 : 1;
        list.performItemClick(list.getChildAt(benRow), benRow, benRow);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ben.chatId, chat.getStringExtra("userChatId"));
        assertEquals(ben.email, chat.getStringExtra("emailId"));
        assertEquals("ONE_DEGREE", chat.getStringExtra("friendType"));
        // Ben's messages are read now: the row shows the time again
        Host.waitFor("the messages read", () -> ChatActivityTest.chatTable().stream().allMatch(r -> r.endsWith(" YES")));
        Host.waitFor("the row read", () -> rows(chats.getView()).get(benRow).endsWith("time"));
    }

    @Test
    public void aHiddenChatLeavesTheRecentOnesAndComesBackWhenUnhidden() {
        Accounts.User ann = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben"), cal = Accounts.signUp("Cal");
        Accounts.knows(ann, ben, cal);
        TestServers.backend().store().account(ann.email).buddies.put(ben.chatId, 1);
        TestServers.backend().store().account(ann.email).buddies.put(cal.chatId, 1);
        Set<String> hidden = TestServers.backend().store().account(ann.email).hiddenChats;
        Accounts.logIn(ann);
        Host.bindable(XmppConnectionService.class);
        MainActivity main = home();
        View screen = chatTab(main).getView();
        Host.waitFor("the chat list", () -> rows(screen).size() == 2);
        TextView toggle = screen.findViewById(R.id.view_hidden_chats);
        // The hidden-chats toggle stays out of view while nothing is hidden.
        assertFalse(toggle.isShown());

        ListView list = screen.findViewById(R.id.two_degree_friends_list_view);
        int calRow = rows(screen).get(0).startsWith("Cal") ? 0 : 1;
        // Hiding Cal's row must leave Ben alone in the list, put exactly Cal's chat id in the set
        // and show the toggle.
        list.getChildAt(calRow).findViewById(R.id.hide_chat_textView).performClick();
        Host.waitFor("Cal hidden", () -> rows(screen).size() == 1);
        assertEquals(Set.of(cal.chatId), hidden);
        assertTrue(rows(screen).get(0).startsWith("Ben Tester"));
        assertTrue(toggle.isShown());
        assertEquals("View hidden chats", toggle.getText().toString());

        // the hidden chats screen of the account settings lists Cal alone
        ChatListActivity hiddenChats = Host.launch(ChatListActivity.class);
        View hiddenScreen = hiddenChats.findViewById(R.id.container);
        Host.waitFor("the hidden chats", () -> rows(hiddenScreen).size() == 1);
        assertTrue(rows(hiddenScreen).get(0).startsWith("Cal Tester"));
        assertEquals("View recent chats", ((TextView) hiddenScreen.findViewById(R.id.view_hidden_chats)).getText().toString());

        // back on the home screen's list: the hidden ones, then Cal unhidden
        toggle.performClick();
        assertEquals(1, rows(screen).size());
        assertEquals("Unhide", ((TextView) list.getChildAt(0).findViewById(R.id.hide_chat_textView)).getText().toString());
        list.getChildAt(0).findViewById(R.id.hide_chat_textView).performClick();
        Host.waitFor("Cal shown again", () -> hidden.isEmpty() && rows(screen).isEmpty());
        assertEquals("No hidden chats.", ((TextView) screen.findViewById(R.id.empty_list_view)).getText().toString());
        toggle.performClick();
        assertEquals(2, rows(screen).size());
    }

    @Test
    public void theBlockedRowAndTheNewChatButtonOpenTheirScreens() {
        // One blocked chat id gives the "Blocked Users (1)" row beside an empty recent list. That
        // row opens BlockedUsersActivity, and the new chat button opens
        // InviteFriendsToHangoutActivity with new_chat set to true.
        Accounts.User ann = Accounts.signUp("Ann"), dan = Accounts.signUp("Dan");
        TestServers.backend().store().account(ann.email).blocked.add(dan.chatId);
        Accounts.logIn(ann);
        Host.bindable(XmppConnectionService.class);
        MainActivity main = home();
        View screen = chatTab(main).getView();
        Host.waitFor("the blocked row", () -> screen.findViewById(R.id.blockedCount).isShown());
        assertEquals("Blocked Users (1)", ((TextView) screen.findViewById(R.id.blockedCountText)).getText().toString());
        assertEquals("No recent chats.", ((TextView) screen.findViewById(R.id.empty_list_view)).getText().toString());
        screen.findViewById(R.id.blockedCount).performClick();
        assertEquals(BlockedUsersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.add_new_chat).performClick();
        Intent newChat = shadowOf(main).getNextStartedActivity();
        assertEquals(InviteFriendsToHangoutActivity.class.getName(), newChat.getComponent().getClassName());
        assertTrue(newChat.getBooleanExtra("new_chat", false));
    }
}
