/*
 * Builds a backend state that gives Ann two alerts, then checks the home screen's alerts tab and
 * its filter. alertsMade fills the user and hangout fields and must run before a test body uses
 * them. alertsTab selects tab index 1 and waits for its list. filter drives AlertsFilterActivity
 * and hands its result back to MainActivity by hand. annsAlerts reads the backend store directly,
 * keeping only the alerts owned by Ann's chat id.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.BackendSetup;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Device;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.hangouts.activity.ViewHangoutActivity;
import com.minobex.twodegrees.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import backend.Store;

/** Alerts feed and filter. */
public class AlertsFragmentTest extends AppTest {

    /**
     * Set by alertsMade; null until it runs.
     */
    private Accounts.User ann, ben, cat;
    private String hangoutId;

    /**
     * Ann's friends Ben and Cat: Ben (same home town) comes near her, Cat invites her to a hangout;
     * the backend made an alert of each.
     */
    private void alertsMade() {
        ann = Accounts.signUp("Ann");
        ben = Accounts.signUp("Ben");
        cat = Accounts.signUp("Cat");
        BackendSetup.befriend(ann, ben);
        BackendSetup.befriend(ann, cat);
        // Ann and Ben get the same city point, and Ben's current location lies 0.0011 degrees of
        // latitude from it. Cat's location is set elsewhere, and the device is placed at Ann's
        // city point.
        BackendSetup.send(cat, "PUT", "/profile/user/" + cat.email, null, "lat", "40.7411", "lng", "-73.9897");
        BackendSetup.send(ann, "PUT", "/profile/user/" + ann.email, null, "city_lat", "37.7749", "city_lng", "-122.4194");
        BackendSetup.send(ben, "PUT", "/profile/user/" + ben.email, null, "city_lat", "37.7749", "city_lng", "-122.4194",
                "lat", "37.7760", "lng", "-122.4180");
        // Only the "id" of the hosted hangout's JSON is kept, for checking the intent that later
        // opens it.
        hangoutId = BackendSetup.hostHangout(cat, "Taco Night", "Pier Seven Tacos", 37.7993, -122.3977, "ONE_DEGREE", 3).get("id").getAsString();
        // The invite body names Cat as the inviter, the hangout, and Ann as the invited friend.
        JsonObject invite = new JsonObject();
        invite.addProperty("user_chat_id", cat.chatId);
        invite.addProperty("hangout", hangoutId);
        invite.addProperty("friend_chat_id", ann.chatId);
        BackendSetup.send(cat, "POST", "/profile/place/check_in/invite", invite);
        Device.setLocation(37.7749, -122.4194);
    }

    private static RecyclerView alertsTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getTabAt(1).select();
        // alertsList is null until the tab's fragment view is attached, hence the wait before it
        // is returned.
        Host.waitFor("the alerts tab", () -> main.findViewById(R.id.alertsList) != null);
        return main.findViewById(R.id.alertsList);
    }

    /**
     * Walks every alert in the store and keeps those whose ownerId equals Ann's chat id.
     */
    private List<Store.Alert> annsAlerts() {
        List<Store.Alert> out = new ArrayList<>();
        for (Store.Alert a : TestServers.backend().store().alerts) {
            if (a.ownerId.equals(ann.chatId)) out.add(a);
        }
        return out;
    }

    /**
     * The new_alerts preference is set before home opens, so the tab icon starts from
     * alerts_unselected_new. Opening the tab must then list Cat's invite and Ben's home town
     * alert, change the icon and update Ann's alerts on the backend.
     */
    @Test
    public void theAlertsTabListsTheAlertsMarksThemSeenAndATapOpensTheHangoutOrTheProfile() {
        alertsMade();
        // the push of a new alert set the badge
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).savePreference("new_alerts", true);
        MainActivity main = Device.home(ann);
        ImageView tabIcon = ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getTabAt(1).getCustomView().findViewById(R.id.tab_icon_imageView);
        assertEquals(R.drawable.alerts_unselected_new, shadowOf(tabIcon.getDrawable()).getCreatedFromResId());

        RecyclerView list = alertsTab(main);
        // Both the attached child views and the adapter must count 2, so the rows are laid out
        // before their texts are read.
        Host.waitFor("the alerts", () -> list.getChildCount() == 2 && list.getAdapter().getItemCount() == 2);
        List<String> texts = Host.texts(main);
        assertTrue(texts.toString(), texts.contains("Cat Tester invited you to Taco Night."));
        assertTrue(texts.toString(), texts.contains("Ben Tester") && texts.contains("0 friends in common"));
        // the badge cleared; the NEW alerts were marked seen on the backend
        assertTrue(shadowOf(tabIcon.getDrawable()).getCreatedFromResId() != R.drawable.alerts_unselected_new);
        // Waits until every alert Ann owns has the status "UN_READ"; allMatch is true on an empty
        // list.
        Host.waitFor("alerts marked seen", () -> annsAlerts().stream().allMatch(a -> a.status.equals("UN_READ")));

        // Row 0 is the hangout invite and opens ViewHangoutActivity with the hangout id, while row
        // 1 opens Ben's profile by email.
        list.getChildAt(0).performClick();
        Intent hangout = Host.nextStarted(5_000);
        assertEquals(ViewHangoutActivity.class.getName(), hangout.getComponent().getClassName());
        assertEquals(hangoutId, hangout.getStringExtra("hangout_id"));

        list.getChildAt(1).performClick();
        Intent profile = Host.nextStarted(5_000);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ben.email, profile.getStringExtra("emailId"));
    }

    /** The user picks a kind on the filter screen, and MainActivity gets the choice back. */
    private static void filter(MainActivity main, String kind) {
        // The app does not get the filter's result by itself here, so the test takes the intent
        // main started for a result and delivers RESULT_OK with the filter's result intent.
        Device.withText(main, "Filter").performClick();
        Activity filter = Host.follow(AlertsFilterActivity.class);
        Device.withText(filter, kind).performClick();
        Device.withText(filter, "Done").performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    @Test
    public void theFilterNarrowsTheAlertsToTheChosenKindAtAnyHour() {
        // an afternoon on the phone's clock: the filter asks for the alerts made before now
        TimeZone zone = TimeZone.getDefault();
        // Picks a zone where the local hour is 14. At UTC hour 9 the offset is floorMod(5, 24) =
        // 5, giving "GMT+5". At UTC hour 20 it is floorMod(-6, 24) = 18, which is over 12 and
        // becomes -6, giving "GMT-6".
        int offset = Math.floorMod(14 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", offset > 12 ? offset - 24 : offset)));
        // The default zone is JVM-wide, so the finally block puts it back for later tests.
        try {
            alertsMade();
            MainActivity main = Device.home(ann);
            RecyclerView list = alertsTab(main);
            Host.waitFor("the alerts", () -> list.getChildCount() == 2 && list.getAdapter().getItemCount() == 2);

            // Pressing Done with no choice made finishes the filter with a null result intent.
            Device.withText(main, "Filter").performClick();
            Activity filter = Host.follow(AlertsFilterActivity.class);
            // Done before choosing anything: no choice comes back
            Device.withText(filter, "Done").performClick();
            assertTrue(filter.isFinishing());
            assertEquals(null, shadowOf(filter).getResultIntent());

            // "School" matches nothing and shows the empty text. "Home town" leaves Ben alone, and
            // "All" brings both rows back with the same tap targets as before.
            filter(main, "School");
            Host.waitFor("no school alerts", () -> list.getChildCount() == 0);
            assertTrue(Host.texts(main).toString(), Host.texts(main).contains("No alerts yet. Check back later."));

            filter(main, "Home town");
            Host.waitFor("the home town alert", () -> list.getChildCount() == 1);
            assertTrue(Host.texts(main).contains("Ben Tester"));
            assertTrue(!Host.texts(main).contains("Cat Tester"));
            assertTrue(!Host.texts(main).contains("No alerts yet. Check back later."));

            filter(main, "All");
            Host.waitFor("both alerts", () -> list.getChildCount() == 2);
            assertTrue(Host.texts(main).toString(), Host.texts(main).contains("Cat Tester invited you to Taco Night."));
            list.getChildAt(0).performClick();
            Intent hangout = Host.nextStarted(5_000);
            assertEquals(ViewHangoutActivity.class.getName(), hangout.getComponent().getClassName());
            assertEquals(hangoutId, hangout.getStringExtra("hangout_id"));
            list.getChildAt(1).performClick();
            assertEquals(ben.email, Host.nextStarted(5_000).getStringExtra("emailId"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
