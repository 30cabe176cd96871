/*
 * Robolectric tests of the nearby check-in screen. openCheckIn signs a user up, sets the device
 * location, taps the add-check-in entry on the profile tab, and stores the user in ann for
 * placesOf, which filters the backend's places by that user's chat id. One test checks the
 * nearest-first venue list, searching, and a plain check-in. The other turns a venue into a
 * hangout through the time picker, first saving it directly and then passing the venue and times
 * on to the create-hangout screen. pickTime, quarterAfter and minutes drive the picker and compare
 * its times with the UTC strings the backend stores.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.BackendSetup;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Device;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** Check in nearby. */
@Config(qualifiers = "w360dp-h4000dp")
public class CheckInListActivityTest extends AppTest {

    /**
     * Set only by openCheckIn, so placesOf gives the right user's places only after that call.
     */
    private Accounts.User ann;

    /** Ann, near Union Square, opens "Check in" on her profile tab. */
    private CheckInListActivity openCheckIn() {
        ann = Accounts.signUp("Ann");
        BackendSetup.syncContacts(ann);
        Device.setLocation(37.7880, -122.4075);
        MainActivity main = Device.home(ann);
        ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getTabAt(4).select();
        // The add-check-in view exists only once the selected tab's content is shown, so the click
        // waits for it.
        Host.waitFor("the profile tab", () -> main.findViewById(R.id.add_check_in_textView) != null);
        main.findViewById(R.id.add_check_in_textView).performClick();
        return Host.follow(CheckInListActivity.class);
    }

    /**
     * Unlike the history test's helper, this one casts each child's check_in_name view directly,
     * so every laid-out row must have one; it has package access.
     */
    static List<String> venues(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.check_in_name)).getText().toString());
        }
        return names;
    }

    private List<Store.Place> placesOf(Accounts.User u) {
        List<Store.Place> out = new ArrayList<>();
        // Places are returned in the store's iteration order, which the tests index by position.
        for (Store.Place p : TestServers.backend().store().places.values()) if (p.hostId.equals(u.chatId)) out.add(p);
        return out;
    }

    @Test
    public void theVenuesAroundAreListedFoundBySearchAndCheckedInAt() {
        CheckInListActivity checkIn = openCheckIn();
        ListView list = checkIn.findViewById(R.id.check_in_list_view);
        // Seven venues are expected around the set location.
        Host.waitFor("the venues nearby", () -> venues(list).size() == 7);
        // nearest first
        assertEquals(List.of("Harbor Coffee Roasters", "Union Square Pizza", "The Fog Bar", "Pier Seven Tacos",
                "Mission Climbing Gym", "Dolores Park Lawn", "Sunset Bikes"), venues(list));

        // a name of the list narrows it; a word no name has is looked up (a category here)
        SearchView search = checkIn.findViewById(R.id.location_search_view);
        search.setQuery("pier", false);
        Host.waitFor("the venue named so", () -> venues(list).equals(List.of("Pier Seven Tacos")));
        search.setQuery("cocktail", false);
        // Waiting for this exact single-item list shows that the earlier 'pier' result was
        // replaced.
        Host.waitFor("the venue found", () -> venues(list).equals(List.of("The Fog Bar")));

        // Clicking the only remaining row selects that venue, after which its address appears
        // among the screen's texts.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(Host.texts(checkIn).contains("88 Kearny St"));
        Device.withText(checkIn, "Check in").performClick();
        // The screen finishing marks the end of the save, and it leaves a result intent behind.
        Host.waitFor("the check-in saved", checkIn::isFinishing);
        List<Store.Place> mine = placesOf(ann);
        assertEquals(1, mine.size());
        Store.Place place = mine.get(0);
        // A plain check-in is stored as a non-hangout place, with its coordinates compared to
        // within 1e-6.
        assertTrue(!place.hangout);
        assertEquals("The Fog Bar", place.title);
        assertEquals("sf-fog-bar", place.venueId);
        assertEquals("FOUR_SQUARE", place.source);
        assertEquals(37.7895, place.lat, 1e-6);
        // The result intent carries the check-in message under the pink_stripe_message extra.
        assertEquals(checkIn.getString(R.string.check_in_message), shadowOf(checkIn).getResultIntent().getStringExtra("pink_stripe_message"));
    }

    /** The user picks a time in the time picker the field opens. */
    private static void pickTime(Activity screen, java.util.Calendar at) {
        // This gives the dialog fragment time to attach before it is looked up by its tag.
        Host.run(50);
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog time = (com.wdullaer.materialdatetimepicker.time.TimePickerDialog)
                screen.getFragmentManager().findFragmentByTag("TimePickerDialog");
        // The listener is called directly with the chosen hour and minute, as the dialog would on
        // confirm; seconds are passed as 0.
        time.getOnTimeSetListener().onTimeSet(time, at.get(java.util.Calendar.HOUR_OF_DAY), at.get(java.util.Calendar.MINUTE), 0);
        Host.run(50);
    }

    /** A quarter hour at least the given minutes from now (the picker steps by 15 minutes). */
    private static java.util.Calendar quarterAfter(int minutes) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MINUTE, minutes);
        // The minutes are rounded up to the next quarter: at 10:07 plus 20 minutes the time is
        // 10:27, 27 % 15 = 12 and 15 - 12 = 3, giving 10:30; at 10:30 the outer % 15 turns 15 into
        // 0, so the time stays.
        c.add(java.util.Calendar.MINUTE, (15 - c.get(java.util.Calendar.MINUTE) % 15) % 15);
        return c;
    }

    /** A time as the app sends it to the server (UTC), in minutes. */
    private static long minutes(String serverTime) {
        // Only the first 16 characters (date, 'T', hours and minutes) are parsed, in UTC, so any
        // seconds or zone suffix are ignored.
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm", java.util.Locale.US);
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            // Milliseconds are divided down to whole minutes since the epoch, matching the
            // division applied to the picked Calendar.
            return utc.parse(serverTime.substring(0, 16)).getTime() / 60_000;
        } catch (java.text.ParseException e) {
            // A string that can't be parsed fails the test instead of being skipped.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aVenueBecomesAHangoutWithItsTimesOrGoesOnToTheCreateScreen() {
        CheckInListActivity checkIn = openCheckIn();
        ListView list = checkIn.findViewById(R.id.check_in_list_view);
        Host.waitFor("the venues nearby", () -> venues(list).size() == 7);
        // Index 1 is the second-nearest venue, the pizza place.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Device.withText(checkIn, "Start Hangout").performClick();
        // a start more than 8 hours away is refused
        checkIn.findViewById(R.id.from_time_textView).performClick();
        pickTime(checkIn, quarterAfter(10 * 60));
        // A refused pick leaves the screen open, so the same field is tapped again below.
        assertEquals(checkIn.getString(R.string.choose_8_hrs), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // a start in a little while; the end filled in stays
        java.util.Calendar start = quarterAfter(20);
        checkIn.findViewById(R.id.from_time_textView).performClick();
        pickTime(checkIn, start);
        // Only the start is picked, so the end is whatever the screen had filled in, and the
        // assert below requires it to be at least 40 minutes after the start.
        Device.withText(checkIn, "Check in").performClick();
        Host.waitFor("the hangout saved", checkIn::isFinishing);
        Store.Place hangout = placesOf(ann).get(0);
        assertTrue(hangout.hangout);
        // The default hangout name is built from the user's first name.
        assertEquals("Ann's Hangout", hangout.name);
        assertEquals("Union Square Pizza", hangout.title);
        assertEquals("FOUR_SQUARE", hangout.source);
        assertEquals("TWO_DEGREE", hangout.visibility);
        // Start times are compared to the minute, through minutes on the stored string.
        assertEquals(start.getTimeInMillis() / 60_000, minutes(hangout.start));
        assertTrue(minutes(hangout.end) - minutes(hangout.start) >= 40);
        assertEquals(checkIn.getString(R.string.hangout_created_message), shadowOf(checkIn).getResultIntent().getStringExtra("pink_stripe_message"));

        // again, going on to the create screen with the venue and times
        CheckInListActivity again = Host.launch(checkIn.getIntent());
        ListView list2 = again.findViewById(R.id.check_in_list_view);
        Host.waitFor("the venues nearby", () -> venues(list2).size() == 7);
        list2.performItemClick(list2.getChildAt(0), 0, 0);
        Device.withText(again, "Start Hangout").performClick();
        java.util.Calendar start2 = quarterAfter(20);
        again.findViewById(R.id.from_time_textView).performClick();
        pickTime(again, start2);
        // This button goes on to CreateHangoutActivity, carrying the venue and the picked start.
        Device.withText(again, "Enter more details").performClick();
        com.minobex.twodegrees.app.hangouts.activity.CreateHangoutActivity create =
                Host.follow(com.minobex.twodegrees.app.hangouts.activity.CreateHangoutActivity.class);
        Host.waitFor("the venue on the form", () -> Host.texts(create).contains("Harbor Coffee Roasters"));
        ((android.widget.EditText) create.findViewById(R.id.hangout_name_editText)).setText("Coffee Cupping");
        Device.withText(create, "Start Hangout").performClick();
        Host.waitFor("the hangout saved", create::isFinishing);
        // Index 1 is this user's second stored place.
        Store.Place made = placesOf(ann).get(1);
        assertEquals("Coffee Cupping", made.name);
        assertEquals("Harbor Coffee Roasters", made.title);
        assertEquals("FOUR_SQUARE", made.source);
        // the times of the check-in screen
        assertEquals(start2.getTimeInMillis() / 60_000, minutes(made.start));
        assertTrue(minutes(made.end) - minutes(made.start) >= 40);
        // The create screen's result is handed back to the check-in screen by hand, and that
        // screen must then finish with its own hangout message.
        shadowOf(again).receiveResult(create.getIntent(), Activity.RESULT_OK, shadowOf(create).getResultIntent());
        assertTrue(again.isFinishing());
        assertEquals(again.getString(R.string.hangout_created_message), shadowOf(again).getResultIntent().getStringExtra("pink_stripe_message"));
    }
}
