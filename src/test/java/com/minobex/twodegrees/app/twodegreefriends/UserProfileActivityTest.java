/*
 * Seeds the test backend through FriendsWorld, opens a second-degree friend's profile from the
 * home screen and checks what it shows and what each button starts; a second test stars and
 * unstars a user and reads the outcome both from the backend Store and from the two-degree list.
 * Started intents are checked one at a time with awaitStart, in the order of the clicks, since
 * each check takes one intent. text is package-static so the location test reuses it.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.chat.ChatActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

/** A user's profile and its buttons, and the star on the profile. */
public class UserProfileActivityTest extends AppTest {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView has no child rows before layout, so the list is laid out through
     * FriendsWorld.layout first; only rows attached as children are read.
     */
    static List<String> mutualNames(UserProfileActivity profile) {
        RecyclerView list = profile.findViewById(R.id.mf_View);
        FriendsWorld.layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.contact_tile)).getText().toString());
        }
        return names;
    }

    @Test
    public void showsPhotosAgeDistanceSimilaritiesMutualFriendsAndLastCheckInAndItsButtonsOpenTheirScreens() {
        FriendsWorld w = new FriendsWorld();
        // Key/value pairs giving both users the same city; the hometown check below relies on it.
        String sanFrancisco[] = {"city_source", "GOOGLE_PLACES", "city_lat", "37.7749", "city_lng", "-122.4194"};
        // concat appends the date of birth to the city pairs, so one PUT sends eight strings, four
        // pairs.
        FriendsWorld.call("PUT", "/profile/user/" + w.dan.email, w.dan.token, concat(sanFrancisco, "dob", "1990-6-5 00:00:00"));
        FriendsWorld.call("PUT", "/profile/user/" + w.me.email, w.me.token, concat(sanFrancisco, "dob", "1985-6-5 00:00:00"));
        // Only the profile image's returned value is kept, to compare with the profilePic extra
        // the picture click sends.
        String picture = FriendsWorld.uploadImage(w.dan, "PROFILE_IMAGE");
        FriendsWorld.uploadImage(w.dan, "FEATURED_IMAGE");
        // Two featured uploads are why the cover pager's count below must be 2.
        FriendsWorld.uploadImage(w.dan, "FEATURED_IMAGE");
        FriendsWorld.call("POST", "/profile/place/check_in", w.dan.token, "user", w.dan.chatId, "source", "FOUR_SQUARE",
                "venue_id", "v1", "title", "Blue Bottle Coffee", "lat", "37.90", "lng", "-122.42");
        MainActivity main = FriendsWorld.home(w.me);

        UserProfileActivity profile = FriendsWorld.openProfile(main, "Dan Tester");
        // The adapter is set only after the photos load, so the count is read after this wait and
        // not at once.
        Host.waitFor("the cover photos", () -> ((android.support.v4.view.ViewPager) profile.findViewById(R.id.coverPhotosPager)).getAdapter() != null);
        assertEquals(2, ((android.support.v4.view.ViewPager) profile.findViewById(R.id.coverPhotosPager)).getAdapter().getCount());
        assertEquals("Dan Tester", text(profile, R.id.user_name));
        assertEquals("2°", text(profile, R.id.twodegree_text_on_profile_image));
        // Worked from today's date so the expectation keeps matching: Period.between counts whole
        // years, so the day before the 5 June birthday gives one year fewer than the day itself.
        int age = Period.between(LocalDate.of(1990, 6, 5), LocalDate.now()).getYears();
        assertEquals(age + ", Male", text(profile, R.id.user_gender));
        assertEquals("9 miles away", text(profile, R.id.user_distance_in_miles));
        assertTrue(profile.findViewById(R.id.similaritiesLyt).getVisibility() == View.VISIBLE);
        assertEquals("San Francisco, California", text(profile, R.id.userHomeTownText));
        // Sorted before comparing because the rows' order is not what is checked.
        assertEquals(Arrays.asList("Ann Tester", "Bob Tester"), sorted(mutualNames(profile)));
        assertEquals("Blue Bottle Coffee", text(profile, R.id.last_check_in));

        // the buttons
        profile.findViewById(R.id.user_profile_image).performClick();
        Intent picture1 = awaitStart(ProfileImageViewActivity.class);
        assertEquals(picture, picture1.getStringExtra("profilePic"));
        // Robolectric only records started intents, so the viewer is launched by hand from the
        // captured one to see it load the picture.
        ProfileImageViewActivity viewer = Host.launch(picture1);
        Host.waitFor("the picture", () -> ((android.widget.ImageView) viewer.findViewById(R.id.profile_image_view)).getDrawable() != null);
        assertFalse(viewer.isFinishing());

        profile.findViewById(R.id.sendMessagesLayout).performClick();
        assertEquals(w.dan.chatId, awaitStart(ChatActivity.class).getStringExtra("userChatId"));
        profile.findViewById(R.id.showDistanceLayout).performClick();
        assertEquals(w.dan.email, awaitStart(UserLocationActivity.class).getStringExtra("emailId"));
        profile.findViewById(R.id.showRecentCheckinLayout).performClick();
        assertEquals(w.dan.email, awaitStart(CheckInHistoryActivity.class).getStringExtra("emailId"));

        profile.findViewById(R.id.engage_layout).performClick();
        Host.waitFor("engaged", () -> text(profile, R.id.engageTextView).equals(profile.getString(R.string.engaged)));
        // Read straight from the backend store: my account's engages map, keyed by the other
        // user's chat id, must hold ENGAGE.
        assertEquals("ENGAGE", TestServers.backend().store().account(w.me.email).engages.get(w.dan.chatId));
    }

    /** The star on the profile, and the list agrees once asked again. */
    @Test
    public void theStarOnAProfileFavouritesAndUnfavouritesTheUser() {
        FriendsWorld w = new FriendsWorld();
        MainActivity main = FriendsWorld.home(w.me);
        UserProfileActivity profile = FriendsWorld.openProfile(main, "Cat Tester");
        // The account object is fetched once; the waits below read its favorites as they change,
        // so they depend on the store updating this same object.
        Store.Account me = TestServers.backend().store().account(w.me.email);

        profile.findViewById(R.id.fav_layout).performClick();
        Host.waitFor("starred", () -> me.favorites.contains(w.cat.chatId));
        // The profile is finished so the taps below act on the home screen with the profile gone.
        profile.finish();
        FriendsWorld.tap(main, R.id.one_degree_textView);
        FriendsWorld.waitForNames(main, "Ann Tester", "Bob Tester");
        FriendsWorld.tap(main, R.id.two_degree_textView);
        // Waits for both the name and its visible star, since the row can show before the star
        // state does.
        Host.waitFor("Cat starred in the list",
                () -> FriendsWorld.names(main).contains("Cat Tester")
                        && FriendsWorld.row(main, "Cat Tester").findViewById(R.id.favImage).getVisibility() == View.VISIBLE);

        UserProfileActivity again = FriendsWorld.openProfile(main, "Cat Tester");
        again.findViewById(R.id.fav_layout).performClick();
        Host.waitFor("unstarred", () -> !me.favorites.contains(w.cat.chatId));
    }

    /**
     * Fails with the expected class in the message when nothing started within 10_000, then checks
     * the class; each call consumes one started intent.
     */
    private static Intent awaitStart(Class<?> type) {
        Intent next = Host.nextStarted(10_000);
        assertTrue("the app started " + type.getSimpleName(), next != null);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static List<String> sorted(List<String> names) {
        // Sorts a copy, so the caller's list keeps its order.
        List<String> copy = new ArrayList<>(names);
        java.util.Collections.sort(copy);
        return copy;
    }

    /**
     * Example: a of 6 strings and b of 2 give a copy of length 8 whose last two slots, null after
     * copyOf, are filled from b.
     */
    private static String[] concat(String[] a, String... b) {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
