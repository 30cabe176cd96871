/*
 * Checks the hangout details screen end to end. The backend is seeded with a hangout hosted by
 * Ben, a stock photo and two guests who answered IN, then Ann opens it from her hangouts tab. The
 * test reads the screen's texts and follows each action in turn: full-screen photo, venue map, and
 * share. The tall screen qualifier on the class lets the whole details page lay out at once, so
 * its texts can be read without scrolling.
 */
package com.minobex.twodegrees.app.hangouts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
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
import com.minobex.twodegrees.app.twodegreefriends.ProfileImageViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Hangout details and sharing. */
@Config(qualifiers = "w360dp-h4000dp")
public class ViewHangoutActivityTest extends AppTest {

    @Test
    public void theHangoutShowsItsPhotoTimeVenueHostGuestsAndAnswerAndIsShared() {
        // Cat is Ben's friend but not Ann's, so Ann sees her only as another guest.
        Accounts.User ann = Accounts.signUp("Ann");
        Accounts.User ben = Accounts.signUp("Ben");
        Accounts.User cat = Accounts.signUp("Cat");
        BackendSetup.befriend(ann, ben);
        BackendSetup.befriend(ben, cat);
        // Builds the hangout's request body without sending it, so a featured image can be added
        // before creation.
        JsonObject body = BackendSetup.hangout(ben, "Taco Night", "Pier Seven Tacos", 37.7993, -122.3977, "ONE_DEGREE", 3);
        // The featured images field holds a JSON array encoded as a string, here one image URL
        // served by the test backend.
        body.addProperty("featured_images", "[\"" + TestServers.backend().url() + "/stock-3.jpg\"]");
        // POST creates the hangout, and the id from the response is needed by the RSVP calls that
        // follow.
        String id = BackendSetup.send(ben, "POST", "/profile/place/check_in", body).get("id").getAsString();
        // An RSVP is a PUT to the same endpoint carrying hangout, user and action.
        JsonObject in = new JsonObject();
        in.addProperty("hangout", id);
        in.addProperty("user", cat.email);
        in.addProperty("action", "IN");
        BackendSetup.send(cat, "PUT", "/profile/place/check_in", in);
        // Ann said she is going
        in.addProperty("user", ann.email);
        BackendSetup.send(ann, "PUT", "/profile/place/check_in", in);
        Device.setLocation(37.7749, -122.4194);
        // Opens the app's home screen as Ann, after the device location has been set.
        MainActivity main = Device.home(ann);
        RecyclerView list = HangoutsFragmentTest.hangoutsTab(main);
        // Polls because the hangouts tab loads its cards asynchronously.
        Host.waitFor("the hangout", () -> HangoutsFragmentTest.names(list).contains("Taco Night"));

        HangoutsFragmentTest.card(list, "Taco Night").findViewById(R.id.details_layout).performClick();
        // Picks up the ViewHangoutActivity started by tapping the card's details.
        ViewHangoutActivity view = Host.follow(ViewHangoutActivity.class);
        RecyclerView guests = view.findViewById(R.id.people_recyclerView);
        // Cat is listed last, so her name showing means the guest list has finished loading.
        Host.waitFor("the guests", () -> Host.texts(view).contains("Cat Tester"));
        List<String> texts = Host.texts(view);
        assertTrue(texts.toString(), texts.contains("Taco Night"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Until ")));
        assertTrue(texts.toString(), texts.contains("Pier Seven Tacos"));
        assertTrue(texts.toString(), texts.contains("Come along to Pier Seven Tacos"));
        // Two guests answered IN, Cat and Ann, and the count does not include Ben, the host.
        assertTrue(texts.toString(), texts.contains("2 People going"));
        assertTrue(texts.toString(), texts.contains(view.getString(R.string.you_are_going)));
        // a plain hangout has no coupon to redeem
        assertTrue(texts.toString(), !texts.contains(view.getString(R.string.redeem_now)));
        // the host, Ann herself, then the other guests
        assertTrue(texts.toString(), texts.indexOf("Ben Tester (Host)") < texts.indexOf("You")
                && texts.indexOf("You") < texts.indexOf("Cat Tester"));
        // Exactly one "You" means Ann is not listed a second time among the other guests.
        assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "You"));

        // the photo: one page; a tap shows it full screen
        ViewPager photos = view.findViewById(R.id.featured_images_pager);
        // One image in featured images gives the pager one page.
        assertEquals(1, photos.getAdapter().getCount());
        photos.getChildAt(0).performClick();
        // Waits up to 2_000 for the next activity start and returns its intent.
        Intent full = Host.nextStarted(2_000);
        assertEquals(ProfileImageViewActivity.class.getName(), full.getComponent().getClassName());
        // The viewer gets the image URL list in the "bundle_cover_pics" extra.
        assertEquals(List.of(TestServers.backend().url() + "/stock-3.jpg"), full.getStringArrayListExtra("bundle_cover_pics"));

        // the venue on the map
        Device.withText(view, "Pier Seven Tacos").performClick();
        HangoutLocationActivity venue = Host.follow(HangoutLocationActivity.class);
        // A one-element array lets the map callback's lambda store the map it receives.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) venue.getFragmentManager().findFragmentById(R.id.map_sample)).getMapAsync(m -> map[0] = m);
        // Polls until the map is ready and carries exactly one marker, the venue's.
        Host.waitFor("the venue's marker", () -> map[0] != null && map[0].getMarkers().size() == 1);
        // Compares latitudes within 1e-6 because they are doubles.
        assertEquals(37.7993, map[0].getMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals("Pier Seven Tacos", map[0].getMarkers().get(0).getTitle());
        assertTrue(Host.texts(venue).contains("Pier Seven Tacos"));

        // share: the share sheet the device offers
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new android.content.pm.ActivityInfo();
        sharer.activityInfo.packageName = "com.example.messages";
        sharer.activityInfo.name = "Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        // Despite its label, this button opens a general chooser, not a Facebook-specific screen,
        // as the next assertions show.
        Device.withText(view, "Share to Facebook").performClick();
        Intent share = Host.nextStarted(2_000);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries a link to the hangout app's site.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.hangout-app.example/"));
    }
}
