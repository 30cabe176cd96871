/*
 * Drives the home screen shell after sign-in: the five bottom tabs and each tab's header, the side
 * menu entries, back handling, the location service, push notifications and the chat tab's unread
 * badge. FriendsWorld supplies the signed-in users and opens home. Small helpers read tab labels,
 * the header title, view visibility and the class of the next activity started, so each click can
 * be checked against the screen it opens. Pushes are sent while the app is in the background, and
 * the intent their notification opens is launched by hand. The tests then follow MainActivity to
 * the screen it forwards to.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Device;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.OtherPhone;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.chat.TwoDegreesGcmListenerService;
import com.minobex.twodegrees.app.engage.EngageActivity;
import com.minobex.twodegrees.app.hangouts.activity.ViewHangoutActivity;
import com.minobex.twodegrees.location.LocationUpdateService;
import com.minobex.twodegrees.networkservices.ChatServices;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home shell (MainActivity): tabs, side menu, header actions, badge, push routing, location updates. */
public class MainActivityTest extends AppTest {

    /**
     * The application under test, used for system services and their shadows.
     */
    private static final Application APP = RuntimeEnvironment.getApplication();

    private static String started() {
        // Gives the class name of the next activity started within 2000 ms, or null if none
        // starts, so assertEquals reports a mismatch instead of throwing.
        Intent next = Host.nextStarted(2_000);
        return next == null ? null : next.getComponent().getClassName();
    }

    private static List<String> tabNames(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.bottom_tabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Every tab must have a custom view with a tab_name_textView, or this throws.
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_name_textView)).getText().toString());
        }
        return names;
    }

    private static void selectTab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getTabAt(position).select();
        // The extra 100 ms lets the tab change swap the page and header before the test reads
        // them.
        Host.run(100);
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.module_title)).getText().toString();
    }

    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeHasFiveTabsAMenuAndHeaderActionsAndStartsLocationUpdates() {
        FriendsWorld w = new FriendsWorld();
        MainActivity main = FriendsWorld.home(w.me);
        assertEquals(Arrays.asList("Friends", "Alerts", "Hangouts", "Chats", "Profile"), tabNames(main));
        Host.waitFor("the friends list", () -> !FriendsWorld.rows(main).isEmpty());

        // the home screen started the location service; run as Android runs it, it posts the device's position
        Intent service;
        // Drains the started-services queue until it finds LocationUpdateService, skipping any
        // other service home started. The result is null if the queue runs out first.
        do {
            service = shadowOf(APP).getNextStartedService();
        } while (service != null && !service.getComponent().getClassName().equals(LocationUpdateService.class.getName()));
        assertTrue("LocationUpdateService started", service != null);
        // The position is set before the service starts, so the backend latitude must become
        // exactly 37.78.
        Device.setLocation(37.7800, -122.4100);
        // Starts the service with the intent home used, as the system would.
        Robolectric.buildService(LocationUpdateService.class, service).create().startCommand(0, 1);
        Host.waitFor("my new position on the backend",
                () -> Double.valueOf(37.78).equals(TestServers.backend().store().account(w.me.email).lat));

        // header actions of the friends tab
        assertTrue(shown(main, R.id.engage_layout) && shown(main, R.id.invite_layout));
        main.findViewById(R.id.engage_layout).performClick();
        assertEquals(EngageActivity.class.getName(), started());
        main.findViewById(R.id.invite_layout).performClick();
        assertEquals(InviteContactsActivity.class.getName(), started());

        // each tab shows its own page and header
        selectTab(main, 1);
        assertEquals("Alerts", title(main));
        // The Alerts header swaps the friends actions for the filter button.
        assertTrue(shown(main, R.id.alertsFilter) && !shown(main, R.id.engage_layout));
        main.findViewById(R.id.alertsFilter).performClick();
        assertEquals(AlertsFilterActivity.class.getName(), started());
        selectTab(main, 2);
        // On Hangouts the same alertsFilter view is reused, with its text set to the new hangout
        // option.
        assertEquals(main.getString(R.string.new_hangout_option), ((TextView) main.findViewById(R.id.alertsFilter)).getText().toString());
        selectTab(main, 3);
        assertEquals(main.getString(R.string.home_chats_title), title(main));
        selectTab(main, 4);
        assertEquals(main.getString(R.string.my_profile), title(main));
        assertTrue(shown(main, R.id.myprofileEdit) && !shown(main, R.id.alertsFilter));
        // Back from a tab other than Friends returns to tab 0 instead of offering to quit.
        main.onBackPressed();
        Host.run(100);
        assertEquals(0, ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getSelectedTabPosition());
        assertTrue(FriendsWorld.friendsFragment(main).isVisible() && shown(main, R.id.engage_layout));

        // the side menu: account, refer, about, help, and the sponsored event the config names
        main.findViewById(R.id.login_header_back_iv).performClick();
        // Waits 300 ms so the side menu can open before its entries are checked.
        Host.run(300);
        assertTrue(shown(main, R.id.menu_dynamic_event));
        assertEquals("Me Tester", ((TextView) main.findViewById(R.id.menu_user_name_text)).getText().toString());
        main.findViewById(R.id.menu_account).performClick();
        assertEquals(AccountActivity.class.getName(), started());
        main.findViewById(R.id.menu_refer).performClick();
        assertEquals(EarnCashActivity.class.getName(), started());
        main.findViewById(R.id.menu_about).performClick();
        assertEquals(AboutActivity.class.getName(), started());
        main.findViewById(R.id.menu_help).performClick();
        assertEquals(SwipeTutorialActivity.class.getName(), started());
        main.findViewById(R.id.menu_dynamic_event).performClick();
        assertEquals(DynamicEventActivity.class.getName(), started());

        // back on the friends tab asks before quitting
        main.onBackPressed();
        android.app.AlertDialog quit = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dg_msg_quit_app), shadowOf(quit).getMessage().toString());
        assertTrue(!main.isFinishing());
        quit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(50);      // the button's message waits for the next frame
        assertTrue(main.isFinishing());
    }

    /** A push as the GCM service gets it while the app is in the background; the intent its notification opens. */
    private static Intent notificationFor(String customJson) {
        // The only running task is topped by the launcher, so no app activity is in front when the
        // push arrives.
        android.app.ActivityManager.RunningTaskInfo launcher = new android.app.ActivityManager.RunningTaskInfo();
        launcher.topActivity = new android.content.ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        shadowOf((android.app.ActivityManager) APP.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(launcher));
        Intent push = new Intent(APP, TwoDegreesGcmListenerService.class).putExtra("from", "sender")
                .putExtra("alert", "Hello from Two Degrees").putExtra("custom", customJson);
        // Delivers the push as the system starts the service.
        Robolectric.buildService(TwoDegreesGcmListenerService.class, push).create().startCommand(0, 1);
        android.app.NotificationManager nm = (android.app.NotificationManager) APP.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The test reads the notification posted with id 0; null means no notification was posted
        // for this payload.
        android.app.Notification shown = shadowOf(nm).getNotification(0);
        assertTrue("a notification for " + customJson, shown != null);
        // The PendingIntent's saved intent is what tapping the notification would launch.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        // Android replaces the extras of an updated PendingIntent (FLAG_UPDATE_CURRENT), where
        // Robolectric merges them into the last one's; a fresh one for the next push does as Android.
        shown.contentIntent.cancel();
        return opens;
    }

    /** The activity the app starts next, waited for but not launched. */
    private static Intent awaitStart(Class<?> type) {
        // The long 30 s wait leaves room for the forwarding screen to start the target activity.
        Intent next = Host.nextStarted(30_000);
        assertTrue("the app started " + type.getSimpleName(), next != null);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aTappedPushOpensItsScreenOnTopOfHome() {
        FriendsWorld w = new FriendsWorld();
        FriendsWorld.home(w.me);       // logged in before; the app then went to the background
        // Waits for a 200 ms spell with no activity start, so a start left over from opening home
        // is not taken for the push's target.
        Host.waitFor("home settled", () -> Host.nextStarted(200) == null);

        // A LOCATION push carrying Dan's chat id, email and degree must open his profile with
        // those email and degree extras.
        Host.launch(notificationFor("{\"push_type\":\"LOCATION\",\"chat_id\":\"" + w.dan.chatId + "\",\"email\":\""
                + w.dan.email + "\",\"name\":\"Dan Tester\",\"degree\":\"TWO_DEGREE\"}"));
        // The notification opens MainActivity, which in turn starts the screen the push names.
        Host.follow(MainActivity.class);
        Intent profile = awaitStart(UserProfileActivity.class);
        assertEquals(w.dan.email, profile.getStringExtra("emailId"));
        assertEquals("TWO_DEGREE", profile.getStringExtra("friendType"));

        // SOCIAL_PROMOTION carries no other field and leads to EarnCashActivity.
        Host.launch(notificationFor("{\"push_type\":\"SOCIAL_PROMOTION\"}"));
        Host.follow(MainActivity.class);
        awaitStart(EarnCashActivity.class);

        // H_INVITE passes its "hid" on as the hangout_id extra, here "42".
        Host.launch(notificationFor("{\"push_type\":\"H_INVITE\",\"hid\":\"42\"}"));
        Host.follow(MainActivity.class);
        assertEquals("42", awaitStart(ViewHangoutActivity.class).getStringExtra("hangout_id"));
    }

    @Test
    public void chatMessagesArrivingShowTheirCountOnTheChatsTab() {
        FriendsWorld w = new FriendsWorld();
        MainActivity main = FriendsWorld.home(w.me);
        Host.waitFor("chat connected", () -> ChatServices.getInstance(APP).isXmppConnected());
        // A further 5 s run gives the connected chat service time to start listening.
        Host.run(5_000);               // the chat service listens for messages once connected
        // Tab 3 is Chats, whose custom view holds the unread count.
        TextView badge = ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getTabAt(3).getCustomView()
                .findViewById(R.id.notification_count_textView);
        // No badge is visible before any message arrives.
        assertTrue(badge.getVisibility() != View.VISIBLE);

        // Ann chats from a second connection. The finally block hangs her up even if a wait fails.
        XMPPConnection ann = FriendsWorld.chatOnline(w.ann);
        try {
            FriendsWorld.sendChat(ann, w.ann, w.me, "Hi there");
            // Each incoming message raises the count by one: "1" after the first, "2" after the
            // second.
            Host.waitFor("a badge of 1", () -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1"));
            FriendsWorld.sendChat(ann, w.ann, w.me, "Coffee?");
            Host.waitFor("a badge of 2", () -> badge.getText().toString().equals("2"));
        } finally {
            OtherPhone.hangUp(ann);
        }
    }
}
