/*
 * Checks the friends tab's map mode against the small graph FriendsWorld builds. Here that graph
 * shows me plus two second-degree friends, Cat and Dan. The test starts on the list and switches
 * to the map. It drags the map over Dan and searches that area. Then it taps Dan's marker to get
 * his card and route, opens his profile and chat from the card, dismisses the card with a map tap,
 * and returns to the list. markerAt and panTo find markers by exact position and move the camera
 * with real touch events rather than by setting it directly.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.chat.ChatActivity;

import org.junit.Test;

import java.util.List;

/** The friends tab in map mode (DegreeFriendsFragment, FriendsPagerAdapter). */
public class FriendsMapTest extends AppTest {

    /**
     * This matches the device position FriendsWorld.home sets, so the camera is expected to start
     * here and Dan's route to begin here.
     */
    private static final LatLng ME = new LatLng(FriendsWorld.MY_LAT, FriendsWorld.MY_LNG);
    /**
     * These repeat the positions FriendsWorld gives Cat and Dan exactly, because markers are
     * matched with LatLng.equals and any rounding difference would fail the lookup.
     */
    private static final LatLng CAT = new LatLng(37.7849, -122.4094), DAN = new LatLng(37.9049, -122.4194);

    /**
     * Takes the first marker whose position equals the given point. On failure the message lists
     * every marker position so the mismatch can be read.
     */
    private static Marker markerAt(GoogleMap map, LatLng at) {
        for (Marker m : map.getMarkers()) if (m.getPosition().equals(at)) return m;
        throw new AssertionError("no marker at " + at + " in " + UserLocationActivityTest.positions(map));
    }

    /** Drags the map with a finger, a step at a time, until its centre is over the place. */
    private static void panTo(GoogleMap map, View mapView, LatLng place) {
        // The view is laid out at 1080x1920 first so its width, height and the projection are
        // real; otherwise the centre would read as 0,0.
        FriendsWorld.layout(mapView);
        // Allows at most ten drags, each capped at 500 px, so a far place takes several passes; if
        // the target is still not centred afterwards the method fails.
        for (int step = 0; step < 10; step++) {
            Point target = map.getProjection().toScreenLocation(place);
            // The finger moves by the vector from the target's screen point to the view's centre,
            // which carries the target to the centre. Example: target at (840,160) gives dx=-300,
            // dy=800, hypot about 854.
            float dx = mapView.getWidth() / 2f - target.x, dy = mapView.getHeight() / 2f - target.y;
            // Within 20 px of the centre counts as arrived.
            if (Math.hypot(dx, dy) < 20) return;
            // For the example above, scale = 500/854, about 0.585, so this drag moves about
            // (-176,468) and the next pass measures again.
            float scale = (float) Math.min(1, 500 / Math.hypot(dx, dy));
            float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            // The gesture is a down at the centre, ten moves 10 ms apart each covering a further
            // tenth of the drag, then an up at the end point.
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                        x + dx * scale * i / 10, y + dy * scale * i / 10, 0));
            }
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx * scale, y + dy * scale, 0));
            // Gives the map time to apply the drag before the next pass reprojects the place.
            Host.run(50);
        }
        throw new AssertionError("could not pan to " + place);
    }

    @Test
    public void showsFriendsOnAMapSearchesAnotherAreaAndATappedMarkerShowsTheirCardAndRoute() {
        FriendsWorld w = new FriendsWorld();
        MainActivity main = FriendsWorld.home(w.me);
        // The list must be loaded with two rows before the map is opened; the end of the test
        // expects the same two names.
        Host.waitFor("the list", () -> FriendsWorld.names(main).size() == 2);
        View tab = FriendsWorld.friendsFragment(main).getView();
        GoogleMap map = UserLocationActivityTest.mapOf((MapFragment) main.getFragmentManager().findFragmentById(R.id.mapView));

        // The same view toggles between list and map; it is tapped again at the end to go back.
        FriendsWorld.tap(main, R.id.view_map_textView);
        // Three markers are expected: me, Cat and Dan.
        Host.waitFor("my friends on the map", () -> map.getMarkers().size() == 3);
        List<LatLng> at = UserLocationActivityTest.positions(map);
        assertTrue(at.toString(), at.contains(ME) && at.contains(CAT) && at.contains(DAN));
        assertEquals(ME, map.getCameraPosition().target);

        // moved to Dan's part of the map, the user asks for the friends there
        View mapView = tab.findViewById(R.id.mapView);
        TextView searchHere = tab.findViewById(R.id.search_this_area_textView);
        // Only a camera move away from the start makes the search button appear, so the test pans
        // instead of searching in place.
        panTo(map, mapView, DAN);
        Host.waitFor("Search this area", () -> searchHere.getVisibility() == View.VISIBLE);
        searchHere.performClick();
        // The button's label returning to the search_this_area string is taken as the sign that
        // the backend has answered.
        Host.waitFor("the answer", () -> searchHere.getText().toString().equals(main.getString(R.string.search_this_area)));
        assertEquals(3, map.getMarkers().size());
        // The latitude must stay within 0.01 degrees of Dan, so the search must not recentre the
        // camera on me.
        assertTrue(Math.abs(map.getCameraPosition().target.latitude - DAN.latitude) < 0.01);   // the camera stays there

        map.performMarkerClick(markerAt(map, DAN));
        ViewPager cards = tab.findViewById(R.id.users_viewPager);
        assertEquals(View.VISIBLE, cards.getVisibility());
        // The shown page is the child whose left edge equals the pager's scroll offset; child
        // order need not follow page order, so child 0 is only a fallback.
        FriendsWorld.layout(cards);
        View card = cards.getChildAt(0);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).getLeft() == cards.getScrollX()) card = cards.getChildAt(i);
        }
        assertEquals("Dan Tester", ((TextView) card.findViewById(R.id.user_title)).getText().toString());
        // Dan has 2 mutual friends because he is reached through both Ann and Bob.
        assertEquals("2 " + main.getString(R.string.mutual_friends_title), ((TextView) card.findViewById(R.id.user_mutual_friends)).getText().toString());
        Host.waitFor("the route to Dan", () -> map.getPolylines().size() == 1);
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(ME, route.get(0));
        assertEquals(DAN, route.get(route.size() - 1));

        // The card's title opens Dan's profile by email, and the install area opens a chat by his
        // chatId.
        card.findViewById(R.id.title_ll).performClick();
        Intent profile = Host.nextStarted(5_000);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(w.dan.email, profile.getStringExtra("emailId"));
        card.findViewById(R.id.app_install_parent_ll).performClick();
        Intent chat = Host.nextStarted(5_000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(w.dan.chatId, chat.getStringExtra("userChatId"));

        // a tap on the map away from the markers puts the card and the route away
        map.performMapClick(new LatLng(37.85, -122.30));
        assertEquals(View.GONE, cards.getVisibility());
        assertEquals(0, map.getPolylines().size());

        // and back to the list, nearest first again
        FriendsWorld.tap(main, R.id.view_map_textView);
        Host.waitFor("the list", () -> FriendsWorld.list(main).getVisibility() == View.VISIBLE
                && FriendsWorld.names(main).equals(java.util.Arrays.asList("Cat Tester", "Dan Tester")));
    }
}
