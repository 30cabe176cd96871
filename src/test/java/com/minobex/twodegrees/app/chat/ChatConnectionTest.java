/*
 * Checks that the app's chat connection follows the app's lifecycle and the network, watching the
 * effects from outside the app. Each test creates accounts and makes XmppConnectionService
 * bindable before it opens the home screen. Presence is then read from a second phone's roster,
 * delivered messages from the app's chat table, and service binding from the shadow application's
 * lists of bound and unbound connections. One test reaches into the live Smack connection by
 * reflection, breaks its socket, and then times how quickly the app reconnects.
 */
package com.minobex.twodegrees.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.design.widget.TabLayout;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.BuildConfig;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.OtherPhone;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;
import com.minobex.twodegrees.networkservices.ChatServices;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The chat connection's upkeep: presence with the app's comings and goings, network loss and return. */
public class ChatConnectionTest extends AppTest {

    /**
     * The instance is looked up through the application context each time, so the isXmppConnected
     * checks below see the same ChatServices object the app uses.
     */
    private static ChatServices chat() {
        return ChatServices.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Ann's app on its home screen, connected to chat, with Ben as a chat buddy whose phone is online. */
    private static MainActivity homeOf(Accounts.User ann) {
        // The account is logged in before the launch, and the same email goes along as the emailId
        // extra with USER_LOGIN set to true.
        Accounts.logIn(ann);
        MainActivity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("emailId", ann.email).putExtra("USER_LOGIN", true));
        Host.inFront(main);
        ChatActivityTest.chatLoggedIn();
        return main;
    }

    /** A field of Smack's connection: the network under it is what the test takes away. */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own runtime class, not its superclasses, so
        // the field has to be declared on that concrete class or NoSuchFieldException is thrown;
        // setAccessible lets a private field be read.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static boolean seesOnline(OtherPhone phone, Accounts.User whom) {
        // The buddy's JID is the chat id joined to the build's chat domain, and isAvailable is
        // false for an unavailable presence, so this turns false once the server marks the user
        // offline.
        return phone.roster().getPresence(whom.chatId + "@" + BuildConfig.CHAT_DOMAIN).isAvailable();
    }

    @Test
    public void presenceFollowsTheAppToTheBackgroundAndBack() {
        Accounts.User ann = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        Accounts.chatBuddies(ann, ben);
        Host.bindable(XmppConnectionService.class);
        try (OtherPhone bens = new OtherPhone(ben)) {
            MainActivity main = homeOf(ann);
            Host.waitFor("Ben sees Ann online", () -> seesOnline(bens, ann));

            // The message below is sent only after the offline presence is seen, so it has to be
            // delivered when the app returns rather than live.
            Host.leave(main);
            Host.waitFor("Ben sees Ann offline", () -> !seesOnline(bens, ann));
            // what Ben writes meanwhile waits on the server
            bens.sendText(ann, "Call me when you are back");

            Host.comeBack(main);
            Host.waitFor("Ben sees Ann online again", () -> seesOnline(bens, ann));
            // Exactly one row is expected: the message sent while the app was away.
            Host.waitFor("Ann's app gets the message", () -> ChatActivityTest.chatTable().size() == 1);
            assertTrue(ChatActivityTest.chatTable().get(0).contains("Call me when you are back"));
        }
    }

    @Test
    public void theConnectionComesBackWhenTheNetworkReturns() throws Exception {
        Accounts.User ann = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        Accounts.chatBuddies(ann, ben);
        // The service instance is kept because its getConnection hands the test the live Smack
        // connection that is broken further down.
        XmppConnectionService service = Host.bindable(XmppConnectionService.class);
        try (OtherPhone bens = new OtherPhone(ben)) {
            MainActivity main = homeOf(ann);
            ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getTabAt(3).select();
            Host.run(500);
            Host.waitFor("Ben sees Ann online", () -> seesOnline(bens, ann));

            // the network goes: the connection to the chat server breaks
            ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network is how the shadow ConnectivityManager reports no connection;
            // the broadcast then lets the app's receivers see the change.
            shadowOf(cm).setActiveNetworkInfo(null);
            main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The connection and its writer and reader threads are captured before anything
            // breaks, so the later checks look at these very objects, and the reconnect has to
            // bring this same connection back to authenticated.
            XMPPConnection connection = service.getConnection();
            Thread writer = (Thread) field(field(connection, "packetWriter"), "writerThread");
            Thread reader = (Thread) field(field(connection, "packetReader"), "readerThread");
            ((java.net.Socket) field(connection, "socket")).shutdownInput();
            // Changing the shadow network info does not touch the real socket, so the socket's
            // input side is shut just above; the reader then hits end of stream and the connection
            // drops.
            Host.waitFor("the connection lost", () -> !chat().isXmppConnected());
            // the broken connection's threads end before the network comes back
            Host.waitFor("the lost connection's threads end", () -> !writer.isAlive() && !reader.isAlive());

            // it returns
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // The clock starts before the return broadcast, so the 4 s limit covers the app's
            // whole reaction, from the broadcast to an authenticated connection.
            long returned = System.currentTimeMillis();
            main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Host.waitFor("the connection back", () -> chat().isXmppConnected() && connection.isAuthenticated());
            // the app reconnects at once; Smack's own retry would wait 5 s at least
            assertTrue(System.currentTimeMillis() - returned < 4_000);
            Host.waitFor("Ben sees Ann online again", () -> seesOnline(bens, ann));
            // A fresh live message after the reconnect must land as the only chat row.
            bens.sendText(ann, "You're back");
            Host.waitFor("Ann's app gets the message", () -> ChatActivityTest.chatTable().size() == 1);
        }
    }

    @Test
    public void wifiOffUnbindsTheChatServiceAndWifiOnBindsItAgain() {
        Accounts.User ann = Accounts.signUp("Ann");
        Host.bindable(XmppConnectionService.class);
        Accounts.logIn(ann);
        MainActivity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("emailId", ann.email).putExtra("USER_LOGIN", true));
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // One bound connection means the home screen has bound the chat service once before wifi
        // is touched.
        Host.waitFor("the chat service bound", () -> app.getBoundServiceConnections().size() == 1);
        Host.run(100);

        WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The shadow WifiManager only records the new state, so the state-change broadcast is sent
        // by hand for the app to act on.
        wifi.setWifiEnabled(false);
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        // Both lists are checked, so the condition holds only once the single connection has moved
        // from bound to unbound.
        Host.waitFor("the chat service unbound", () -> app.getUnboundServiceConnections().size() == 1
                && app.getBoundServiceConnections().isEmpty());

        // wifi back: the home screen binds the chat service again (after waiting 5 s)
        wifi.setWifiEnabled(true);
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        // This mirrors the wait above: one connection bound again and none left in the unbound
        // list.
        Host.waitFor("the chat service bound again", () -> app.getBoundServiceConnections().size() == 1
                && app.getUnboundServiceConnections().isEmpty());
        // Rebinding must happen without the home screen finishing.
        assertFalse(main.isFinishing());
    }
}
