/*
 * Tests the hangouts tab, which is the third bottom tab of MainActivity. The screen is very tall
 * so every card is laid out as a RecyclerView child and can be read directly. The static helpers
 * select the tab, read card names top to bottom, narrow them to a test's own hangouts because the
 * backend is shared, find one card, and pick a popup menu option. The three tests cover sorting,
 * filtering, favourites and the map; a past hangout in another hemisphere being left out; and
 * taking a sponsored deal and checking its coupon's QR code.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.BackendSetup;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Device;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Browse hangouts (on a tall screen, where the whole list shows). */
@Config(qualifiers = "w360dp-h4000dp")
public class HangoutsFragmentTest extends AppTest {

    private Accounts.User ann;

    /**
     * Selects tab index 2, then waits, because the tab's fragment attaches its list only after the
     * selection has been handled.
     */
    public static RecyclerView hangoutsTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getTabAt(2).select();
        Host.waitFor("the hangouts tab", () -> main.findViewById(R.id.hangouts_recyclerView) != null);
        return main.findViewById(R.id.hangouts_recyclerView);
    }

    /** The hangouts tab's own views (the friends tab has a map too). */
    public static View tab(MainActivity main) {
        // Lookups done inside this view resolve ids such as mapView to the hangouts tab's own
        // views.
        return main.getSupportFragmentManager().findFragmentByTag("Hangouts").getView();
    }

    /** The hangout names the list shows, top to bottom. */
    public static List<String> names(RecyclerView list) {
        // Reads only children that are currently laid out, which on this tall screen is the whole
        // list; children without a name view are skipped.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.hangout_name_textView);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * The given hangouts as the list shows them, top to bottom (the backend is shared by the tests:
     * deals of other tests' users nearby may be listed too).
     */
    public static List<String> mine(RecyclerView list, String... names) {
        // retainAll keeps the shown order and drops everything not named. Example: shown [Other,
        // Taco Night, Coffee Hour] with names ("Coffee Hour","Taco Night") gives [Taco Night,
        // Coffee Hour].
        List<String> shown = names(list);
        shown.retainAll(List.of(names));
        return shown;
    }

    /** The card of the hangout with this name. */
    public static View card(RecyclerView list, String name) {
        // Returns the first card with that exact name and fails with the names on screen
        // otherwise.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.hangout_name_textView);
            if (shown != null && shown.getText().toString().equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no card of " + name + " in " + names(list));
    }

    /** Taps the option of the popup menu that shows this text. */
    public static void choose(String option) {
        // Reads the most recent popup Robolectric recorded, so this must run right after the tap
        // that opens the menu.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Device.withText(popup.getContentView(), option).performClick();
    }

    @Test
    public void hangoutsListSortsFiltersFavouritesAndShowsOnTheMap() {
        ann = Accounts.signUp("Ann");
        Accounts.User ben = Accounts.signUp("Ben");
        Accounts.User cat = Accounts.signUp("Cat");
        // Both hosts are Ann's friends, so their ONE_DEGREE hangouts can reach her.
        BackendSetup.befriend(ann, ben);
        BackendSetup.befriend(ann, cat);
        BackendSetup.hostHangout(ben, "Taco Night", "Pier Seven Tacos", 37.7993, -122.3977, "ONE_DEGREE", 3);
        BackendSetup.hostHangout(cat, "Coffee Hour", "Harbor Coffee Roasters", 37.7883, -122.4057, "ONE_DEGREE", 5);
        // Coffee Hour's venue lies closer to this point than Taco Night's, which sets the
        // nearest-first order checked below.
        Device.setLocation(37.7749, -122.4194);
        MainActivity main = Device.home(ann);
        RecyclerView list = hangoutsTab(main);
        // nearest first
        Host.waitFor("the hangouts near Ann", () -> mine(list, "Coffee Hour", "Taco Night").equals(List.of("Coffee Hour", "Taco Night")));

        Device.withText(main, "Sort").performClick();
        choose("Ending soon");
        // The Ending soon sort has to reverse that order.
        Host.waitFor("the hangout ending first on top", () -> mine(list, "Coffee Hour", "Taco Night").equals(List.of("Taco Night", "Coffee Hour")));

        // favourite Taco Night: the heart fills and the backend keeps it
        card(list, "Taco Night").findViewById(R.id.ivFavoriteDeal).performClick();
        // The backend must have stored exactly one favourite before the heart is checked.
        Host.waitFor("the favourite", () -> TestServers.backend().store().account(ann.email).favoriteHangouts.size() == 1);
        Host.waitFor("the filled heart", () -> shadowOf(((android.widget.ImageView) card(list, "Taco Night").findViewById(R.id.ivFavoriteDeal))
                .getDrawable()).getCreatedFromResId() == R.drawable.fav_filled);

        Device.withText(main, "Filter").performClick();
        choose("Favorites");
        // This uses names and not mine, so no other test's hangout may appear under Favorites.
        Host.waitFor("the favourites", () -> names(list).equals(List.of("Taco Night")));
        assertTrue(Host.texts(main).contains("Favorites"));

        Device.withText(main, "Filter").performClick();
        choose("Current Hangouts");
        Host.waitFor("all current hangouts", () -> mine(list, "Coffee Hour", "Taco Night").size() == 2);
        // the map shows Ann and each hangout's venue
        Device.withText(main, "View Map").performClick();
        // The one-element array lets the async callback hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) tab(main).findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        // At least three markers are needed: Ann plus two venues; other tests' nearby hangouts may
        // add more.
        Host.waitFor("the markers", () -> map[0] != null && map[0].getMarkers().size() >= 3);
        List<String> at = new ArrayList<>();
        for (Marker m : map[0].getMarkers()) at.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        // The first marker must be Ann's own position.
        assertEquals("37.7749,-122.4194", at.get(0));
        assertTrue(at.toString(), at.contains("37.7993,-122.3977") && at.contains("37.7883,-122.4057"));
        // a tap on a venue's marker shows that hangout's card
        List<String> shown = names(list);
        map[0].performMarkerClick(map[0].getMarkers().get(at.indexOf("37.7883,-122.4057")));
        Host.run(100);
        android.support.v4.view.ViewPager cards = tab(main).findViewById(R.id.hangout_viewPager);
        assertEquals(View.VISIBLE, cards.getVisibility());
        // The pager's page must equal Coffee Hour's index in the list.
        assertEquals(shown.indexOf("Coffee Hour"), cards.getCurrentItem());
    }

    @Test
    public void southOfTheEquatorAHangoutThatHasEndedIsNotAmongTheCurrentOnes() {
        ann = Accounts.signUp("Ann");
        Accounts.User eve = Accounts.signUp("Eve");
        BackendSetup.befriend(ann, eve);
        // Ann lives in Sydney
        BackendSetup.send(ann, "PUT", "/profile/user/" + ann.email, null, "lat", "-33.8688", "lng", "151.2093");
        BackendSetup.hostHangout(eve, "Harbour Picnic", "Barangaroo Reserve", -33.8587, 151.2017, "ONE_DEGREE", 3);
        // hangout only builds the request, so start and end can be replaced with a fixed past time
        // before it is posted.
        JsonObject brunch = BackendSetup.hangout(eve, "Bondi Brunch", "Bondi Pavilion", -33.8915, 151.2767, "ONE_DEGREE", 3);
        brunch.addProperty("start", "2020-01-05T08:00:00");
        brunch.addProperty("end", "2020-01-05T10:00:00");
        BackendSetup.send(eve, "POST", "/profile/place/check_in", brunch);
        Device.setLocation(-33.8688, 151.2093);
        MainActivity main = Device.home(ann);
        RecyclerView list = hangoutsTab(main);
        // Waiting for the current hangout first makes sure the list has loaded before Bondi
        // Brunch's absence is checked.
        Host.waitFor("Eve's hangout", () -> names(list).contains("Harbour Picnic"));
        assertEquals(List.of("Harbour Picnic"), mine(list, "Harbour Picnic", "Bondi Brunch"));
    }

    @Test
    public void aSponsoredDealIsTakenAndItsCouponShowsAsAQrCodeOfThisHangoutAndUser() {
        ann = Accounts.signUp("Ann");
        BackendSetup.syncContacts(ann);
        // Dan is not made Ann's friend here, so the deal's listing does not depend on a
        // friendship.
        Accounts.User dan = Accounts.signUp("Dan");
        TestServers.backend().store().giveBusinessPlan(dan.chatId, "Union Pizza Co", -1);
        JsonObject deal = BackendSetup.hangout(dan, "Free Slice", "Union Square Pizza", 37.7890, -122.4089, "NONE", 3);
        deal.addProperty("radius", 5.0);
        // The deal is tied to the business record the store made for Dan.
        deal.addProperty("profile_business", TestServers.backend().store().account(dan.chatId).business.get("pbid").getAsString());
        deal.addProperty("description", "One free slice per guest");
        // The backend's answer carries the hangout's id, which is used for the RSVP check and the
        // expected QR code.
        JsonObject made = BackendSetup.send(dan, "POST", "/profile/place/check_in", deal);
        Device.setLocation(37.7749, -122.4194);
        MainActivity main = Device.home(ann);
        RecyclerView list = hangoutsTab(main);
        Host.waitFor("the deal", () -> mine(list, "Free Slice").size() == 1);

        android.widget.Button button = card(list, "Free Slice").findViewById(R.id.get_deal_button);
        assertEquals("GET THIS DEAL", button.getText().toString());
        button.performClick();
        // Taking the deal must record Ann's RSVP as IN under her chatId before the button changes.
        Host.waitFor("Ann is in", () -> "IN".equals(TestServers.backend().store().places.get(made.get("id").getAsString()).rsvps.get(ann.chatId)));
        Host.waitFor("the coupon button", () -> ((android.widget.Button) card(list, "Free Slice").findViewById(R.id.get_deal_button))
                .getText().toString().equals("SHOW COUPON"));

        // The same button, now SHOW COUPON, opens the coupon dialog.
        card(list, "Free Slice").findViewById(R.id.get_deal_button).performClick();
        android.app.AlertDialog coupon = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(coupon.isShowing());
        android.widget.ImageView qr = coupon.findViewById(R.id.qr_imageView);
        String code = Device.scanQrCode(((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap()).getText();
        // the code made for this hangout and Ann
        com.minobex.twodegrees.app.hangouts.model.Hangout h = new com.google.gson.Gson().fromJson(made, com.minobex.twodegrees.app.hangouts.model.Hangout.class);
        assertEquals(new com.minobex.twodegrees.app.hangouts.QRCodeEncryptionUtils().getEncryptedQRCode(h,
                com.minobex.twodegrees.networkservices.UserServices.getInstance(main).getLoggedInUser()), code);
        assertEquals("One free slice per guest", ((TextView) coupon.findViewById(R.id.coupon_detail_textView)).getText().toString());
    }
}
