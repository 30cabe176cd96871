/*
 * Tests the guest list screen and the invite-friends screen against the test backend. Users, their
 * contacts, a hosted hangout, attendance and invites are set up through direct backend calls, and
 * then the host opens the guest list from the hangout card's menu on the hangouts tab. Assertions
 * read the texts on screen, including a row's texts gathered by walking its view tree, along with
 * the store's records and alerts.
 */
package com.minobex.twodegrees.app.hangouts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.BackendSetup;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Device;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.twodegreefriends.HangoutsFragmentTest;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import backend.Store;

/** The guest list and inviting friends to a hangout. */
@Config(qualifiers = "w360dp-h4000dp")
public class GuestListActivityTest extends AppTest {

    /** The row of the list that shows this name. */
    private static View row(RecyclerView list, String name) {
        // Only the RecyclerView's current children are searched, so a row that is not laid out is
        // not found and fails the test. The first row containing the exact text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowTexts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    private static List<String> rowTexts(View row) {
        List<String> texts = new java.util.ArrayList<>();
        collect(row, texts);
        return texts;
    }

    /**
     * Walks the tree depth-first, adding each view's text before its children's. Buttons are
     * TextViews, so button labels such as "Invite" are collected too.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    private boolean hasInviteAlert(Accounts.User who, Store.Place hangout) {
        // True when the friend owns an alert whose types include H_INVITE for this hangout's id.
        return TestServers.backend().store().alerts.stream().anyMatch(a -> a.ownerId.equals(who.chatId)
                && a.types.contains("H_INVITE") && hangout.id.equals(a.hangoutId));
    }

    /** The guest says they're going to the hangout. */
    private static void going(Accounts.User guest, String hangout) {
        // Marks the guest as attending with action IN, sent as the guest.
        JsonObject in = new JsonObject();
        in.addProperty("hangout", hangout);
        in.addProperty("user", guest.email);
        in.addProperty("action", "IN");
        BackendSetup.send(guest, "PUT", "/profile/place/check_in", in);
    }

    /** The host invites the friend to the hangout. */
    private static void invite(Accounts.User host, String hangout, Accounts.User friend) {
        JsonObject invite = new JsonObject();
        invite.addProperty("user_chat_id", host.chatId);
        invite.addProperty("hangout", hangout);
        invite.addProperty("friend_chat_id", friend.chatId);
        // Sent as the host, naming the host and the friend by chat id.
        BackendSetup.send(host, "POST", "/profile/place/check_in/invite", invite);
    }

    /** The host opens the guest list of their hangout Taco Night from the hangouts tab. */
    private static GuestListActivity guestListOfTacoNight(Accounts.User host) {
        // The location is set before the home screen opens.
        Device.setLocation(37.7749, -122.4194);
        MainActivity main = Device.home(host);
        RecyclerView hangouts = HangoutsFragmentTest.hangoutsTab(main);
        Host.waitFor("the host's hangout", () -> HangoutsFragmentTest.names(hangouts).contains("Taco Night"));
        Device.withText(HangoutsFragmentTest.card(hangouts, "Taco Night"), "Edit").performClick();
        HangoutsFragmentTest.choose("View guest list");
        return Host.follow(GuestListActivity.class);
    }

    @Test
    public void theHostSeesTheGuestsAndInvitesTheFriendsTheyTick() {
        Accounts.User ben = Accounts.signUp("Ben");
        Accounts.User ann = Accounts.signUp("Ann");
        Accounts.User cat = Accounts.signUp("Cat");
        Accounts.User dan = Accounts.signUp("Dan");
        Accounts.User eve = Accounts.signUp("Eve");
        BackendSetup.syncContacts(ben, ann, cat, dan, eve);
        // Each friend also syncs Ben, so the contact link goes both ways.
        for (Accounts.User friend : new Accounts.User[]{ann, cat, dan, eve}) BackendSetup.syncContacts(friend, ben);
        String id = BackendSetup.hostHangout(ben, "Taco Night", "Pier Seven Tacos", 37.7993, -122.3977, "ONE_DEGREE", 3).get("id").getAsString();
        Store.Place taco = TestServers.backend().store().places.get(id);
        // Cat is attending and Dan is only invited, so each appears on a different tab.
        going(cat, id);
        invite(ben, id, dan);

        GuestListActivity guests = guestListOfTacoNight(ben);
        RecyclerView people = guests.findViewById(R.id.people_recyclerView);
        // The count covers Cat alone; Ben is listed as host.
        Host.waitFor("the guests", () -> Host.texts(guests).containsAll(List.of("1 Attending", "Ben Tester (Host)", "Cat Tester")));
        assertTrue(Host.texts(guests).contains("1 invited"));
        // Dan does not show on the attending tab.
        assertTrue(!Host.texts(guests).contains("Dan Tester"));
        Device.withText(guests, "1 invited").performClick();
        Host.waitFor("the invited", () -> Host.texts(guests).contains("Dan Tester") && !Host.texts(guests).contains("Cat Tester"));

        // invite: Ben's friends, Dan already invited; Ann ticked
        Device.withText(guests, "Invite").performClick();
        InviteFriendsToHangoutActivity friends = Host.follow(InviteFriendsToHangoutActivity.class);
        RecyclerView list = friends.findViewById(R.id.recycler_view);
        Host.waitFor("Ben's friends", () -> Host.texts(friends).containsAll(List.of("Ann Tester", "Cat Tester", "Dan Tester", "Eve Tester")));
        // Dan, invited before the screen opened, is already marked.
        assertTrue(rowTexts(row(list, "Dan Tester")).contains("Invited"));
        Device.withText(row(list, "Ann Tester"), "Invite").performClick();
        Host.waitFor("Ann invited", () -> rowTexts(row(list, "Ann Tester")).contains("Invited"));
        // `taco` was fetched before the screen ran; these checks read its invited list after the
        // screen's invite.
        assertTrue(taco.invited.contains(ann.chatId));
        assertTrue(hasInviteAlert(ann, taco));
        assertTrue(!taco.invited.contains(eve.chatId));

        // invite all: cancelled, nobody more is invited; confirmed, everyone is
        Device.withText(friends, "Invite All").performClick();
        // Cancelling must send nothing; the looper runs for a second so that any request would
        // have had time to land.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.run(1_000);
        assertTrue(!taco.invited.contains(eve.chatId));
        assertTrue(rowTexts(row(list, "Eve Tester")).contains("Invite"));
        Device.withText(friends, "Invite All").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("everyone invited", () -> rowTexts(row(list, "Eve Tester")).contains("Invited"));
        assertTrue(taco.invited.contains(eve.chatId));
        assertTrue(hasInviteAlert(eve, taco));
    }

    @Test
    public void theInvitedTabShowsOnlyTheInvitedWhenMoreGuestsArrive() {
        Accounts.User ben = Accounts.signUp("Ben");
        Accounts.User dan = Accounts.signUp("Dan");
        // 21 guests, named GuestA to GuestU ('A' + 20 is 'U').
        Accounts.User[] going = new Accounts.User[21];
        for (int i = 0; i < going.length; i++) going[i] = Accounts.signUp("Guest" + (char) ('A' + i));
        BackendSetup.syncContacts(ben, going);
        String id = BackendSetup.hostHangout(ben, "Taco Night", "Pier Seven Tacos", 37.7993, -122.3977, "ONE_DEGREE", 3).get("id").getAsString();
        for (Accounts.User guest : going) {
            BackendSetup.syncContacts(guest, ben);
            going(guest, id);
        }
        invite(ben, id, dan);

        GuestListActivity guests = guestListOfTacoNight(ben);
        RecyclerView people = guests.findViewById(R.id.people_recyclerView);
        Host.waitFor("the first page of guests", () -> Host.texts(guests).containsAll(List.of("21 Attending", "1 invited", "Ben Tester (Host)")));
        // on a phone's screen the list scrolls to its end, which asks for the next page; meanwhile Ben opens the invited
        View invitedTab = Device.withText(guests, "1 invited");
        // Sizing the root to 1080×900 lays out only part of the list, so scrolling by 10,000
        // reaches its end and asks for the next page.
        View screen = people.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 900);
        people.scrollBy(0, 10_000);
        Host.run(1_000);
        invitedTab.performClick();
        // The wait ends when the list no longer has a touch listener set.
        Host.waitFor("the next page of guests", () -> shadowOf(people).getOnTouchListener() == null);
        Host.run(100);
        assertTrue(Host.texts(guests).toString(), Host.texts(guests).contains("Dan Tester"));
        // The pattern matches any "GuestX Tester" and the host line, so the invited tab shows no
        // attending guest and no host even after the next page arrived.
        assertTrue(Host.texts(guests).toString(), Host.texts(guests).stream().noneMatch(t -> t.matches("Guest. Tester|Ben Tester \\(Host\\)")));
    }
}
