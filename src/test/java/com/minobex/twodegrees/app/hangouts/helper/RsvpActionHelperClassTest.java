/*
 * Checks that answering a hangout card's RSVP menu changes the backend's record, the card's labels
 * and the guest count. openTacoNight seeds a hangout hosted by Ben with Cat going, opens Ann's
 * hangouts tab and fills the fields the helpers read, so each test calls it first. cardText and
 * answer find the Taco Night card again on every call, because the list may rebind its views after
 * each change. The test reads and changes the backend's live place record through taco, both to
 * check stored answers and to end the hangout behind the app's back.
 */
package com.minobex.twodegrees.app.hangouts.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

/** RSVP in, out, not sure. */
@Config(qualifiers = "w360dp-h4000dp")
public class RsvpActionHelperClassTest extends AppTest {

    /**
     * Set by openTacoNight; they are null until it has run.
     */
    private Accounts.User ann, ben;
    /**
     * The backend store's own record, so its rsvps and end reflect the backend's state at once.
     */
    private Store.Place taco;
    /**
     * The hangouts tab's RecyclerView that holds the cards.
     */
    private RecyclerView list;

    /**
     * Returns the home screen, and as a side effect fills ann, ben, taco and list.
     */
    private MainActivity openTacoNight() {
        ann = Accounts.signUp("Ann");
        ben = Accounts.signUp("Ben");
        Accounts.User cat = Accounts.signUp("Cat");
        BackendSetup.befriend(ann, ben);
        BackendSetup.befriend(ben, cat);
        // Unlike building the body and sending it separately, hostHangout creates the hangout
        // directly; only its id is kept.
        String id = BackendSetup.hostHangout(ben, "Taco Night", "Pier Seven Tacos", 37.7993, -122.3977, "ONE_DEGREE", 3).get("id").getAsString();
        taco = TestServers.backend().store().places.get(id);
        JsonObject in = new JsonObject();
        in.addProperty("hangout", id);
        in.addProperty("user", cat.email);
        in.addProperty("action", "IN");
        // Cat answers IN, so Ann's card starts with one friend going.
        BackendSetup.send(cat, "PUT", "/profile/place/check_in", in);
        Device.setLocation(37.7749, -122.4194);
        MainActivity main = Device.home(ann);
        list = HangoutsFragmentTest.hangoutsTab(main);
        // Polls until the card is bound, because the tab loads asynchronously.
        Host.waitFor("the hangout", () -> HangoutsFragmentTest.names(list).contains("Taco Night"));
        return main;
    }

    /**
     * Looks the card up by title each time, so the text comes from the card bound now.
     */
    private String cardText(int id) {
        return ((TextView) HangoutsFragmentTest.card(list, "Taco Night").findViewById(id)).getText().toString();
    }

    /** Opens the card's RSVP menu and picks an answer. */
    private void answer(String option) {
        // Taps the card's RSVP label to open the menu, then picks the option by its label.
        HangoutsFragmentTest.card(list, "Taco Night").findViewById(R.id.rsvp_textView).performClick();
        HangoutsFragmentTest.choose(option);
    }

    @Test
    public void inOutAndNoResponseChangeTheHangoutAndItsGuestCount() {
        openTacoNight();
        // With no answer stored, the label reads "RSVP" and the one friend going is Cat.
        assertEquals("RSVP", cardText(R.id.rsvp_textView));
        assertEquals("1 friend going", cardText(R.id.hangout_people_count_textView));

        answer("In");
        Host.waitFor("Ann going", () -> cardText(R.id.rsvp_textView).equals("In"));
        // Answers are stored by chat id; "In" on screen is "IN" in the backend, and the count
        // rises to two.
        assertEquals("IN", taco.rsvps.get(ann.chatId));
        assertEquals("2 friends going", cardText(R.id.hangout_people_count_textView));
        // the host hears of it
        assertTrue(TestServers.backend().store().alerts.stream().anyMatch(a -> a.ownerId.equals(ben.chatId)
                && a.types.contains("H_RSVP") && ann.chatId.equals(a.friendId)));

        answer("Not in");
        Host.waitFor("Ann not going", () -> cardText(R.id.rsvp_textView).equals("Not in"));
        // "Not in" is stored as "OUT" and takes Ann out of the count again.
        assertEquals("OUT", taco.rsvps.get(ann.chatId));
        assertEquals("1 friend going", cardText(R.id.hangout_people_count_textView));

        answer("No response");
        Host.waitFor("Ann undecided", () -> cardText(R.id.rsvp_textView).equals("RSVP"));
        // No response removes Ann's entry entirely instead of storing a third value.
        assertEquals(null, taco.rsvps.get(ann.chatId));
        assertEquals("1 friend going", cardText(R.id.hangout_people_count_textView));
    }

    @Test
    public void anAnswerToAHangoutThatEndedMeanwhileShowsTheBackendsReason() {
        MainActivity main = openTacoNight();
        // Ends the hangout in the backend after the card has loaded, so the app still offers the
        // RSVP menu but the backend refuses the answer.
        taco.end = "2000-01-01T00:00:00";
        answer("In");
        // Both an alert dialog and the backend's reason text must appear before the check passes.
        Host.waitFor("the reason", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Host.screen(main).contains("This hangout has ended."));
        assertEquals(null, taco.rsvps.get(ann.chatId));
        // The refused answer is neither stored nor shown on the card.
        assertEquals("RSVP", cardText(R.id.rsvp_textView));
    }
}
