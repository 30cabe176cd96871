/*
 * Drives the map screen reached from a friend's profile: it waits for the Google map to be
 * delivered, then checks that markers stand at my position and the friend's, that the single
 * polyline runs from me to them, that the camera targets the friend and that tapping the title row
 * opens the chat with the friend's chat id. A second test has the friend block their location on
 * the backend first, then expects the offline status on the profile and no screen started. mapOf
 * and positions are package-static helpers.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.chat.ChatActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A user's location against mine, with the route (UserLocationActivity). */
public class UserLocationActivityTest extends AppTest {

    /**
     * getMapAsync hands the map to a callback, so a one-element array carries it out of the lambda
     * (captured locals must be effectively final), and the method returns only once Host.waitFor
     * sees it set.
     */
    static GoogleMap mapOf(MapFragment fragment) {
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        Host.waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    /**
     * Marker order is whatever getMarkers gives, so callers test the list with contains.
     */
    static List<LatLng> positions(GoogleMap map) {
        List<LatLng> out = new ArrayList<>();
        for (Marker m : map.getMarkers()) out.add(m.getPosition());
        return out;
    }

    @Test
    public void showsTheFriendAndMeWithTheRouteBetweenAndOpensTheChat() {
        FriendsWorld w = new FriendsWorld();
        MainActivity main = FriendsWorld.home(w.me);
        UserProfileActivity profile = FriendsWorld.openProfile(main, "Cat Tester");
        profile.findViewById(R.id.showDistanceLayout).performClick();
        UserLocationActivity location = Host.follow(UserLocationActivity.class);
        GoogleMap map = mapOf((MapFragment) location.getFragmentManager().findFragmentById(R.id.map_sample));

        // Waits until there is exactly one polyline; with none the route has not arrived, and the
        // next line reads index 0.
        Host.waitFor("the route", () -> map.getPolylines().size() == 1);
        // LatLng equality compares the doubles, so these literals must equal the positions the map
        // receives exactly.
        LatLng me = new LatLng(FriendsWorld.MY_LAT, FriendsWorld.MY_LNG), cat = new LatLng(37.7849, -122.4094);
        assertTrue(positions(map).contains(me) && positions(map).contains(cat));
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        // The route must start at my position and end at the friend's; the points in between are
        // not checked.
        assertEquals(me, route.get(0));
        assertEquals(cat, route.get(route.size() - 1));
        assertEquals(cat, map.getCameraPosition().target);
        assertEquals("Cat Tester", UserProfileActivityTest.text(location, R.id.user_title));

        ((android.view.View) location.findViewById(R.id.user_title).getParent().getParent()).performClick();
        Intent chat = Host.nextStarted(5_000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(w.cat.chatId, chat.getStringExtra("userChatId"));
    }

    @Test
    public void aFriendWhoHidesTheirLocationShowsOfflineAndNoMapOpens() {
        FriendsWorld w = new FriendsWorld();
        // The friend, with their own token, blocks LOCATION for ALL with unblock_time 7200 before
        // my home screen loads, so the profile opened below already sees the block.
        FriendsWorld.call("POST", "/profile/user/" + w.cat.email + "/fire_wall/LOCATION/BLOCK/ALL", w.cat.token, "unblock_time", "7200");
        MainActivity main = FriendsWorld.home(w.me);
        UserProfileActivity profile = FriendsWorld.openProfile(main, "Cat Tester");
        assertEquals(profile.getString(R.string.offline_status), UserProfileActivityTest.text(profile, R.id.user_distance_in_miles));
        profile.findViewById(R.id.showDistanceLayout).performClick();
        // A null from Host.nextStarted means no activity was started within the 1_000 given, so no
        // map opened.
        assertEquals(null, Host.nextStarted(1_000));
    }
}
