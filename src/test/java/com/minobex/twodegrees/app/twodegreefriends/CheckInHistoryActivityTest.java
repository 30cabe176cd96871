/*
 * Robolectric tests of the check-in history screen. Each test signs a user up, syncs contacts,
 * posts check-ins straight to the test backend through checkIn, then opens the profile tab and
 * follows the recent-activity row into CheckInHistoryActivity. The rows helper reads only the
 * list's laid-out children, so row counts depend on the very tall screen set in the class
 * configuration. One test searches the history, swipes a row with swipeLeft to reveal its delete
 * control, and checks the backend store. The other posts 23 check-ins and checks that they page
 * in, newest first.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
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

/** Check-in history. */
@Config(qualifiers = "w360dp-h4000dp")
public class CheckInHistoryActivityTest extends AppTest {

    /** A check-in the user made on the check-in screen (the app's form post). */
    private static String checkIn(Accounts.User u, String venueId, String name, double lat, double lng, String address) {
        // The venue JSON sent as raw_data repeats the address twice, as location.address and as
        // the only formattedAddress entry, and has an empty categories array.
        String raw = "{\"id\":\"" + venueId + "\",\"name\":\"" + name + "\",\"location\":{\"lat\":" + lat + ",\"lng\":" + lng
                + ",\"address\":\"" + address + "\",\"formattedAddress\":[\"" + address + "\"]},\"categories\":[]}";
        // Form fields go as alternating key/value strings with ikon and categoryName left empty;
        // the id of the JSON reply is returned so a test can look the place up in the backend
        // store by that key.
        return Accounts.post("/profile/place/check_in", "user", u.email, "source", "FOUR_SQUARE", "venue_id", venueId,
                "title", name, "lat", String.valueOf(lat), "lng", String.valueOf(lng), "ikon", "", "categoryName", "",
                "raw_data", raw).get("id").getAsString();
    }

    /**
     * Collects the check-in name of each row currently laid out, in screen order.
     */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.check_in_name);
            // Children with no check_in_name view are skipped rather than failing the cast or
            // adding an empty entry.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** A finger drags the row from its right end to the left. */
    private static void swipeLeft(View row) {
        // Every event shares the down time t, and the event times advance from it by 16 ms per
        // move.
        long t = SystemClock.uptimeMillis();
        // The finger starts at mid height, 10 px inside the row's right edge.
        float y = row.getHeight() / 2f, x = row.getWidth() - 10f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 40 px each carry the finger 400 px to the left, the last one arriving
            // at t + 160.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        // The lift comes at t + 176, 400 px left of the start, and the 500 passed to Host.run
        // gives the row time to finish reacting to the swipe.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x - 400, y, 0));
        Host.run(500);
    }

    @Test
    public void myHistoryIsSearchedAndACheckInSwipedAwayIsDeleted() {
        Accounts.User ann = Accounts.signUp("Ann");
        BackendSetup.syncContacts(ann);
        // The three check-ins are posted oldest to newest, and only the second's id is kept so
        // that its removal can be checked later.
        checkIn(ann, "sf-harbor-coffee", "Harbor Coffee Roasters", 37.7883, -122.4057, "210 Post St");
        String fog = checkIn(ann, "sf-fog-bar", "The Fog Bar", 37.7895, -122.4035, "88 Kearny St");
        checkIn(ann, "sf-dolores-park", "Dolores Park Lawn", 37.7596, -122.4269, "19th St & Dolores St");
        Device.setLocation(37.7880, -122.4075);
        MainActivity main = Device.home(ann);
        ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getTabAt(4).select();
        // Waiting until the newest check-in's name shows ensures the profile has loaded before its
        // recent-activity row is tapped.
        Host.waitFor("the latest check-in on the profile", () -> Host.texts(main).contains("Dolores Park Lawn"));
        main.findViewById(R.id.recentActivityLayout).performClick();
        CheckInHistoryActivity history = Host.follow(CheckInHistoryActivity.class);
        ListView list = history.findViewById(R.id.check_in_history_list_view);
        Host.waitFor("the check-ins", () -> rows(list).size() == 3);
        // The order is newest first, which is the reverse of the posting order.
        assertEquals(List.of("Dolores Park Lawn", "The Fog Bar", "Harbor Coffee Roasters"), rows(list));
        assertTrue(Host.texts(history).contains("88 Kearny St"));

        SearchView search = history.findViewById(R.id.check_in_history_search_view);
        // With submit set to false only the query text changes, so the list must filter as the
        // text changes; a lowercase word matching a capitalised name shows the match ignores case.
        search.setQuery("harbor", false);
        Host.waitFor("the search", () -> rows(list).equals(List.of("Harbor Coffee Roasters")));
        // An empty query brings all three rows back.
        search.setQuery("", false);
        Host.waitFor("all again", () -> rows(list).size() == 3);

        // Index 1 is the middle row, the check-in whose id was kept in fog.
        View row = list.getChildAt(1);
        View delete = row.findViewById(R.id.delete_layout);
        // The delete control stays hidden until the row is swiped.
        assertEquals(View.INVISIBLE, delete.getVisibility());
        swipeLeft(row);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Host.waitFor("the row gone", () -> rows(list).equals(List.of("Dolores Park Lawn", "Harbor Coffee Roasters")));
        // The place must be gone from the backend under the id the post returned, and two places
        // must still be hosted by this user's chat id.
        assertTrue(!TestServers.backend().store().places.containsKey(fog));
        assertEquals(2, TestServers.backend().store().places.values().stream().filter(p -> p.hostId.equals(ann.chatId)).count());
        // a new search after the delete leaves the deleted check-in out
        search.setQuery("f", false);
        // Of the remaining names only the Harbor one contains an 'f'; waiting for the Dolores row
        // to drop out shows the filter has run, and the assert then shows the deleted row did not
        // come back.
        Host.waitFor("the new search", () -> !rows(list).contains("Dolores Park Lawn"));
        assertEquals(List.of("Harbor Coffee Roasters"), rows(list));
    }

    @Test
    public void aLongHistoryPagesInInOrder() {
        Accounts.User ann = Accounts.signUp("Ann");
        BackendSetup.syncContacts(ann);
        List<String> newestFirst = new ArrayList<>();
        for (int i = 1; i <= 23; i++) {
            // Latitudes step by 0.001 per spot, and each new name goes to the front of
            // newestFirst, so the list ends as Spot 23 down to Spot 1.
            checkIn(ann, "sf-spot-" + i, "Spot " + i, 37.78 + i / 1000.0, -122.40, i + " Market St");
            newestFirst.add(0, "Spot " + i);
        }
        Device.setLocation(37.7880, -122.4075);
        MainActivity main = Device.home(ann);
        ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getTabAt(4).select();
        Host.waitFor("the latest check-in on the profile", () -> Host.texts(main).contains("Spot 23"));
        main.findViewById(R.id.recentActivityLayout).performClick();
        CheckInHistoryActivity history = Host.follow(CheckInHistoryActivity.class);
        ListView list = history.findViewById(R.id.check_in_history_list_view);
        // the first page, then the rest as the end of the list shows
        Host.waitFor("the first page", () -> list.getAdapter().getCount() >= 20);
        // Selecting position 19 brings the end of the first page into view, and the next page must
        // then bring the count to exactly 23.
        list.setSelection(19);
        Host.waitFor("the next page", () -> list.getAdapter().getCount() == 23);
        List<String> all = new ArrayList<>();
        for (int i = 0; i < 23; i++) {
            // Titles are read from the adapter's items, which cover every loaded check-in whether
            // or not its row is laid out.
            all.add(((com.minobex.twodegrees.model.CheckInHistory) list.getAdapter().getItem(i)).getVenue().getTitle());
        }
        assertEquals(newestFirst, all);
    }
}
