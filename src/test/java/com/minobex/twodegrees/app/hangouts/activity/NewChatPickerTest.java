/*
 * Checks the friend picker opened as a new-chat screen: it lists the signed-in user's friends and
 * friends of friends, filters them by a typed search, and opens a chat with the picked person.
 * Each test builds users and friendships in the backend, logs one in, opens the picker and reads
 * the visible rows through names. Because rows load and searches run asynchronously, the tests
 * poll with Host.waitFor instead of reading once. The first test also follows the chat screen on
 * to the picked person's profile, to check the mutual-friend count handed along.
 */
package com.minobex.twodegrees.app.hangouts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.chat.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A new chat through the friend picker (InviteFriendsToHangoutActivity without a hangout). */
public class NewChatPickerTest extends AppTest {

    /** The picker as the chat list's new-chat button opens it. */
    private static InviteFriendsToHangoutActivity openPicker() {
        // The "new_chat" extra set to true is what makes the picker a new-chat screen; the first
        // test checks for its "New Chat" heading.
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), InviteFriendsToHangoutActivity.class)
                .putExtra("new_chat", true));
    }

    /**
     * Reads only the row views the RecyclerView currently has attached, not the adapter's items,
     * so it counts what is actually laid out on screen.
     */
    private static List<String> names(InviteFriendsToHangoutActivity picker) {
        // Lets pending host work run first, so rows bound by a load or search that just finished
        // are included.
        Host.run(100);
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_textView);
            // Child views without a name text view are skipped instead of failing the lookup.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Sets the search field's text directly; the picker's text listener reacts as it would to
     * typing.
     */
    private static void type(InviteFriendsToHangoutActivity picker, String text) {
        ((EditText) picker.findViewById(R.id.search_editText)).setText(text);
    }

    @Test
    public void searchPickAndChat() {
        // Bea is known only through Ben, so she is a friend of a friend of Ann.
        Accounts.User ann = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben"), cal = Accounts.signUp("Cal"),
                bea = Accounts.signUp("Bea");
        // Ann knows Ben and Cal directly, and Ben knows Bea: three people for Ann, and later
        // "TWO_DEGREE" for Bea.
        Accounts.knows(ann, ben, cal);
        Accounts.knows(ben, bea);
        Accounts.logIn(ann);
        InviteFriendsToHangoutActivity picker = openPicker();
        assertTrue(Host.texts(picker).contains("New Chat"));
        // Polls until the three rows appear, because the list is filled asynchronously after the
        // screen opens.
        Host.waitFor("friends and their friends", () -> names(picker).size() == 3);
        // The names are sorted before comparing because the test does not fix the picker's row
        // order.
        assertEquals(List.of("Bea Tester", "Ben Tester", "Cal Tester"), names(picker).stream().sorted().toList());

        // two letters do not search yet; three do, a second after the last one
        type(picker, "Be");
        // Waits well past the one-second delay; the list still holds all three rows, so two
        // letters started no search.
        Host.run(1_500);
        assertEquals(3, names(picker).size());
        type(picker, "Bea");
        // With three letters the search runs and leaves Bea as the only row.
        Host.waitFor("the search", () -> names(picker).equals(List.of("Bea Tester")));

        ((RecyclerView) picker.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.user_details_layout).performClick();
        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by Bea's chat id from her account, together with her display name
        // and her friend type.
        assertEquals(bea.chatId, chat.getStringExtra("userChatId"));
        assertEquals("Bea Tester", chat.getStringExtra("name"));
        assertEquals("TWO_DEGREE", chat.getStringExtra("friendType"));
        // Starting the chat also closes the picker.
        assertTrue(picker.isFinishing());

        // the chat hands our mutual-friend count (Ben) on to Bea's profile
        Host.bindable(com.minobex.twodegrees.app.chat.XmppConnectionService.class);
        ChatActivity opened = Host.launch(chat);
        // Tapping the chat's user name opens the profile; Ben is the one friend Ann and Bea share,
        // hence the expected "1".
        opened.onClickChatUserName(null);
        assertEquals("1", Host.nextStarted(2_000).getStringExtra("userMutualFriends"));
    }

    /**
     * "Zed" matches no one, so the list empties; tapping the search icon clears the search and the
     * full friend list returns.
     */
    @Test
    public void aSearchWithoutMatchEmptiesTheListAndClearingBringsItBack() {
        Accounts.User ann = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        Accounts.knows(ann, ben);
        Accounts.logIn(ann);
        InviteFriendsToHangoutActivity picker = openPicker();
        Host.waitFor("the friends", () -> names(picker).equals(List.of("Ben Tester")));
        type(picker, "Zed");
        Host.waitFor("no match", () -> names(picker).isEmpty());
        picker.findViewById(R.id.search_imageView).performClick();
        Host.waitFor("the full list again", () -> names(picker).equals(List.of("Ben Tester")));
    }
}
