/*
 * Feeds pushes straight into TwoDegreesGcmListenerService and checks what the user sees. Each test
 * first decides whether a saved login and the chat service exist, and whether the app is in front,
 * in the background, not running, or covered by another app. It then calls push, reads the
 * notification under id 0, taps its content intent and follows the activities that start, often
 * through the splash screen to home and on to the target. The push type in the custom JSON picks
 * that target: a chat, earn cash, a profile, a hangout or home. A push without the custom JSON, or
 * a nearby push without its degree, shows nothing.
 */
package com.minobex.twodegrees.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.OtherPhone;
import com.minobex.twodegrees.SplashScreenActivity;
import com.minobex.twodegrees.app.hangouts.activity.ViewHangoutActivity;
import com.minobex.twodegrees.app.twodegreefriends.EarnCashActivity;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;
import com.minobex.twodegrees.app.twodegreefriends.UserProfileActivity;
import com.minobex.twodegrees.utils.AppPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Pushes, their notifications, and the screens a tap opens through the splash. */
public class PushNotificationsTest extends AppTest {

    /** A push as Play services hands it to the app's listener service: alert text and the custom JSON. */
    private static void push(String alert, JSONObject custom) {
        // The RECEIVE action and a sender make the intent look like a delivered message; the alert
        // string is what the tests expect as the notification text.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234567890")
                .putExtra("alert", alert);
        // Passing null leaves the custom extra out altogether, the case
        // aPushWithoutItsDataShowsNothing checks.
        if (custom != null) {
            intent.putExtra("custom", custom.toString());
        }
        // The service controller calls onCreate and then onStartCommand, with flags 0 and start id
        // 1, on the calling thread, so the tests read the notification right after push returns.
        Robolectric.buildService(TwoDegreesGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The notification shown under id 0, which all the app's pushes use. Android 8 and later show
     * it only on a channel, or for an app that targets a version below 26.
     */
    private static Notification shown() {
        // getNotification gives null when nothing is posted under the id, and the assertNull
        // checks in the tests rely on that.
        Notification n = shadowOf(notifications()).getNotification(0);
        // A null notification passes this check, so an absent notification is reported by the
        // caller's own assertion instead of failing here.
        assertTrue(n == null || n.getChannelId() != null || RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion < 26);
        return n;
    }

    private static String text(Notification n) {
        // Reads the content text, which the notification builder stores under EXTRA_TEXT.
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** A user of the app whose login is saved on the phone, with contacts synced once. */
    private static Accounts.User savedUser(String name, Accounts.User... contacts) {
        Accounts.User u = Accounts.signUp(name);
        Accounts.knows(u, contacts);
        Accounts.saveLogin(u);
        return u;
    }

    @Test
    public void aChatPushOpensTheChatThroughTheSplash() throws Exception {
        Accounts.User ben = Accounts.signUp("Ben");
        Accounts.User ann = savedUser("Ann", ben);
        try (OtherPhone bens = new OtherPhone(ben)) {
            // The message is sent and the second phone closed before the app acts, so it reaches
            // the app only through the push below and the chat history.
            bens.sendText(ann, "Lunch?");
        }
        Host.bindable(XmppConnectionService.class);
        // Ann's app is not running: the backend pushes the message
        Host.toBackground();
        // The custom JSON names the sender, and its chat_id decides which chat opens, as the
        // userChatId extra asserted below shows.
        push("Ben: Lunch?", new JSONObject().put("name", "Ben Tester").put("chat_id", ben.chatId).put("email", ben.email));
        assertEquals("Ben: Lunch?", text(shown()));

        Activity splash = Host.tap(shown().contentIntent);
        assertTrue(splash instanceof SplashScreenActivity);
        ChatActivity chat = Host.follow(ChatActivity.class);
        assertEquals(ben.chatId, chat.getIntent().getStringExtra("userChatId"));
        assertTrue(Host.texts(chat).contains("Ben Tester"));
        // The bubbles must equal the one message exactly, so the loaded history shows it once.
        Host.waitFor("the history", () -> ChatActivityTest.bubbles(chat).equals(java.util.List.of("Lunch?")));
    }

    @Test
    public void socialPromotionOpensEarnCashThroughTheSplashOrAtOnceWhenTheAppIsInFront() throws Exception {
        savedUser("Ann", Accounts.signUp("Ben"));
        Host.bindable(XmppConnectionService.class);
        JSONObject custom = new JSONObject().put("push_type", "SOCIAL_PROMOTION");
        // With the app in front, the content intent targets EarnCashActivity itself;
        // getSavedIntent reads the intent wrapped in the PendingIntent without firing it.
        Host.inFront(MainActivity.class);
        push("Earn $5 for each friend", custom);
        Intent direct = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals(EarnCashActivity.class.getName(), direct.getComponent().getClassName());

        // In the background the same push type goes through the splash to home, which keeps
        // push_type in its intent and starts EarnCashActivity.
        Host.toBackground();
        push("Earn $10 for each friend", custom);
        assertEquals("Earn $10 for each friend", text(shown()));
        assertTrue(Host.tap(shown().contentIntent) instanceof SplashScreenActivity);
        MainActivity home = Host.follow(MainActivity.class);
        assertEquals("SOCIAL_PROMOTION", home.getIntent().getStringExtra("push_type"));
        Host.started(EarnCashActivity.class);
    }

    @Test
    public void aNearbyFriendPushOpensTheProfileAndShowsOnlyWhenTheAppIsAway() throws Exception {
        Accounts.User ben = Accounts.signUp("Ben");
        savedUser("Ann", ben);
        Host.bindable(XmppConnectionService.class);
        JSONObject custom = new JSONObject().put("push_type", "LOCATION").put("chat_id", ben.chatId)
                .put("email", ben.email).put("name", "Ben Tester").put("degree", "ONE_DEGREE");
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

        // in front: no notification, but the alerts tab is told
        Host.inFront(MainActivity.class);
        push("Ben is nearby", custom);
        assertNull(shown());
        // The preference defaults to false here, so true means the push set it.
        assertTrue(prefs.getPreference("new_alerts", false));

        // away, without the degree the push is incomplete: nothing shows
        Host.toBackground();
        // Copying through a string gives an independent object, so removing degree leaves custom
        // whole for the complete push that follows.
        JSONObject incomplete = new JSONObject(custom.toString());
        incomplete.remove("degree");
        push("Ben is nearby", incomplete);
        assertNull(shown());

        push("Ben is nearby", custom);
        assertEquals("Ben is nearby", text(shown()));
        // The tap reaches home first, and home opens the profile with the sender's chat id, email
        // and the degree as friendType.
        Host.tap(shown().contentIntent);
        Host.follow(MainActivity.class);
        Intent profile = Host.started(UserProfileActivity.class);
        assertEquals(ben.chatId, profile.getStringExtra("userChatId"));
        assertEquals(ben.email, profile.getStringExtra("emailId"));
        assertEquals("ONE_DEGREE", profile.getStringExtra("friendType"));
    }

    @Test
    public void nearbyAndSyncPushesShowWhenTheAppIsNotRunningAtAll() throws Exception {
        // Unlike the other tests, there is no saved login, no bindable service and no call to
        // toBackground.
        Accounts.User ben = Accounts.signUp("Ben");
        // the app was killed: the system lists no running task
        push("Ben is nearby", new JSONObject().put("push_type", "LOCATION").put("chat_id", ben.chatId)
                .put("email", ben.email).put("name", "Ben Tester").put("degree", "ONE_DEGREE"));
        assertEquals("Ben is nearby", text(shown()));
        // Both pushes use id 0, so the sync notification replaces the nearby one, and its text is
        // what shown reads.
        push("Your contacts are synced", new JSONObject().put("push_type", "SYNC"));
        assertEquals("Your contacts are synced", text(shown()));
    }

    @Test
    public void aHangoutPushOpensTheHangout() throws Exception {
        savedUser("Ann", Accounts.signUp("Ben"));
        Host.bindable(XmppConnectionService.class);
        Host.inFront(MainActivity.class);
        push("Ben invited you to Brunch", new JSONObject().put("push_type", "H_INVITE").put("hid", "h-42"));
        // Unlike the nearby and sync pushes, a hangout invite is shown even with the app in front,
        // and it also sets new_alerts.
        assertEquals("Ben invited you to Brunch", text(shown()));
        assertTrue(AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getPreference("new_alerts", false));
        Host.tap(shown().contentIntent);
        Host.follow(MainActivity.class);
        // The hid value from the push arrives at the hangout screen as hangout_id, along with the
        // push type.
        Intent hangout = Host.started(ViewHangoutActivity.class);
        assertEquals("h-42", hangout.getStringExtra("hangout_id"));
        assertEquals("H_INVITE", hangout.getStringExtra("push_type"));
    }

    @Test
    public void aSyncPushShowsOnlyWhenTheAppIsAwayAndOpensHome() throws Exception {
        savedUser("Ann", Accounts.signUp("Ben"));
        Host.bindable(XmppConnectionService.class);
        JSONObject custom = new JSONObject().put("push_type", "SYNC");
        Host.inFront(MainActivity.class);
        // In front, a sync push shows nothing; only the second push, sent from the background, can
        // be tapped.
        push("Your contacts are synced", custom);
        assertNull(shown());
        Host.toBackground();
        push("Your contacts are synced", custom);
        Host.tap(shown().contentIntent);
        assertEquals("SYNC", Host.follow(MainActivity.class).getIntent().getStringExtra("push_type"));
        // the splash registered the phone for pushes (GCMRegister keeps the token)
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // The preference starts as an empty string, so a non-empty value means a token was stored
        // after the splash ran.
        Host.waitFor("the push token", () -> !prefs.getPreference("saredPreferenceNotificationId", "").isEmpty());
    }

    @Test
    public void aPushWithoutItsDataShowsNothing() {
        Host.toBackground();
        // Only the alert reaches the service, with no custom extra.
        push("Something happened", null);
        assertNull(shown());
    }

    @Test
    public void anUpshotPushOpensItsPageThroughTheSplash() {
        savedUser("Ann", Accounts.signUp("Ben"));
        Host.bindable(XmppConnectionService.class);
        Host.toBackground();
        // This push uses other extras than the app's own pushes: a capitalized Alert key and an
        // appData JSON with a deep link instead of custom.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234567890")
                .putExtra("Alert", "Invite friends, earn cash").putExtra("appData", "{\"deepLink\":\"twodegrees://open?page=earn\"}");
        Robolectric.buildService(TwoDegreesGcmListenerService.class, intent).create().startCommand(0, 1);
        // It is taken as the first of all notifications rather than through shown, which looks
        // only at id 0.
        Notification upshot = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Invite friends, earn cash", text(upshot));
        Host.tap(upshot.contentIntent);
        Intent splash = Host.started(SplashScreenActivity.class);
        // The page parameter of the deep link reaches the splash as the keytype extra.
        assertEquals("earn", splash.getStringExtra("keytype"));
        // The recorded splash intent is launched here so the path can be followed on to home.
        Host.launch(splash);
        Host.follow(MainActivity.class);
    }

    @Test
    public void aChatMessageWhileAnotherAppIsOnTopIsNotifiedAndOpensTheChat() throws Exception {
        Accounts.User ben = Accounts.signUp("Ben");
        Accounts.User ann = savedUser("Ann", ben);
        Accounts.logIn(ann);
        Host.bindable(XmppConnectionService.class);
        MainActivity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("emailId", ann.email).putExtra("USER_LOGIN", true));
        Host.inFront(home);
        ChatActivityTest.chatLoggedIn();
        // The app is logged in and connected to chat before another app covers it, so the message
        // comes over the live connection while the app is not shown.
        Host.otherAppOnTop();
        try (OtherPhone bens = new OtherPhone(ben)) {
            bens.sendText(ann, "Are you around?");
            // The wait sits inside the try block, while the second phone is still open.
            Host.waitFor("the notification", () -> shown() != null);
        }
        // The text names the sender and does not repeat the message body.
        assertEquals("You have a new message from Ben", text(shown()));
        Host.tap(shown().contentIntent);
        MainActivity again = Host.follow(MainActivity.class);
        // The tap reaches home first, with push_type set to chat_notification, and home then opens
        // the chat with the sender's chat id.
        assertEquals("chat_notification", again.getIntent().getStringExtra("push_type"));
        ChatActivity chat = Host.follow(ChatActivity.class);
        assertEquals(ben.chatId, chat.getIntent().getStringExtra("userChatId"));
    }
}
