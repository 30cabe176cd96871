/*
 * A Robolectric test that drives the home screen as one user through blocking and unblocking a
 * friend. It blocks him from his profile via the picker and a confirm dialog, and checks the
 * backend's stored account and both degree lists. It then unblocks him from the blocked list
 * reached through the chats tab and checks he is listed again. Each step waits on the main looper
 * through Host, because the app's answers arrive from background threads.
 */
package com.minobex.twodegrees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.app.chat.ChatBlockPicker;
import com.minobex.twodegrees.app.twodegreefriends.FriendsWorld;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;
import com.minobex.twodegrees.app.twodegreefriends.UserProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;


import backend.Store;

/** Block a friend from their profile (ChatBlockPicker), see them in the blocked list, unblock them. */
public class BlockedUsersActivityTest extends AppTest {

    /**
     * Both the block and the unblock ask for confirmation; this fails unless an alert dialog is
     * showing, then presses its positive button.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aBlockedFriendLeavesTheListsAndShowsInTheBlockedListUntilUnblocked() {
        FriendsWorld w = new FriendsWorld();
        MainActivity main = FriendsWorld.home(w.me);
        Store.Account me = TestServers.backend().store().account(w.me.email);

        UserProfileActivity profile = FriendsWorld.openProfile(main, "Dan Tester");
        profile.findViewById(R.id.chat_settings_block).performClick();
        // Robolectric only records the started intent, so the test waits up to 5 s for it and
        // launches the picker itself.
        Intent asked = Host.nextStarted(5_000);
        ChatBlockPicker picker = Host.launch(asked);
        assertEquals(picker.getString(R.string.block_title), ((TextView) picker.findViewById(R.id.btn_block)).getText().toString());
        picker.findViewById(R.id.btn_block).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not return a finished activity's result to its caller, so the picker's
        // result is handed to the profile here.
        shadowOf(profile).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        confirm();
        Host.waitFor("the profile closed", profile::isFinishing);
        // me is the account in the backend's store, so this checks the server recorded the block,
        // not only the screen.
        assertTrue(me.blocked.contains(w.dan.chatId));

        // Dan is gone from the list, read again from the phone and from the backend
        FriendsWorld.tap(main, R.id.one_degree_textView);
        FriendsWorld.waitForNames(main, "Ann Tester", "Bob Tester");
        FriendsWorld.tap(main, R.id.two_degree_textView);
        FriendsWorld.waitForNames(main, "Cat Tester");
        FriendsWorld.refresh(main);
        FriendsWorld.waitForNames(main, "Cat Tester");

        // the chats tab counts him among the blocked, whose list unblocks him
        ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getTabAt(3).select();
        // The row may not exist yet, or may not be visible, until the tab has loaded, so both are
        // checked before its count is read.
        Host.waitFor("the blocked row", () -> main.findViewById(R.id.blockedCount) != null
                && main.findViewById(R.id.blockedCount).getVisibility() == View.VISIBLE);
        View blocked = main.findViewById(R.id.blockedCount);
        assertEquals("Blocked Users (1)", ((TextView) main.findViewById(R.id.blockedCountText)).getText().toString());
        blocked.performClick();
        BlockedUsersActivity list = Host.follow(BlockedUsersActivity.class);
        RecyclerView rows = list.findViewById(R.id.block_user_recycler);
        Host.waitFor("the blocked users", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The recycler has child views only after layout, which getChildAt(0) needs.
        FriendsWorld.layout(rows);
        assertEquals("Dan Teste......", ((TextView) rows.getChildAt(0).findViewById(R.id.blockedUserText)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.unblockText).performClick();
        confirm();
        Host.waitFor("the blocked list closed", list::isFinishing);
        // The store is checked again, now for the unblock.
        assertTrue(!me.blocked.contains(w.dan.chatId));

        ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getTabAt(0).select();
        // Refreshing from the backend lists Dan again beside Cat.
        FriendsWorld.refresh(main);
        FriendsWorld.waitForNames(main, "Cat Tester", "Dan Tester");
    }
}
