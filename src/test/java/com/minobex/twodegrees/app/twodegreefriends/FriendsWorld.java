package com.minobex.twodegrees.app.twodegreefriends;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.Device;
import com.minobex.twodegrees.AddressBooks;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.utils.AppUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A small friends graph on the backend, made the way the app makes it: users sign up, share their
 * positions, and upload their address books as contact cards (POST /address_book/v2/contact_card,
 * with td_ids hashed as the app's sync hashes them). Me (at the device's position) has Ann and
 * Bob in my address book; Ann has Cat and Dan, Bob has Dan. So Ann and Bob are my 1st degree, Cat
 * (through Ann) and Dan (through Ann and Bob) my 2nd degree.
 */
public final class FriendsWorld {

    public static final double MY_LAT = 37.7749, MY_LNG = -122.4194;

    public final Accounts.User me, ann, bob, cat, dan;

    public FriendsWorld() {
        me = Accounts.signUp("Me");
        ann = Accounts.signUp("Ann");
        bob = Accounts.signUp("Bob");
        cat = Accounts.signUp("Cat");
        dan = Accounts.signUp("Dan");
        locate(me, MY_LAT, MY_LNG);
        locate(ann, 37.7800, -122.4194);    // about 570 m from me
        locate(bob, 37.8049, -122.4194);    // about 3.3 km
        locate(cat, 37.7849, -122.4094);    // about 1.4 km
        locate(dan, 37.9049, -122.4194);    // about 14.5 km
        call("PUT", "/profile/user/" + ann.email, ann.token, "gender", "FEMALE");
        call("PUT", "/profile/user/" + cat.email, cat.token, "gender", "FEMALE");
        // my own cards come from this device (so the app finds its device among my syncs)
        syncAddressBook(me, AppUtils.getKeyHash(RuntimeEnvironment.getApplication()).toUpperCase(), ann, bob);
        syncAddressBook(ann, "DEVICE-" + ann.chatId, cat, dan);
        syncAddressBook(bob, "DEVICE-" + bob.chatId, dan);
    }

    public static void locate(Accounts.User u, double lat, double lng) {
        call("PUT", "/profile/user/" + u.email, u.token, "lat", String.valueOf(lat), "lng", String.valueOf(lng),
                "location", "true", "device_type", "ANDROID");
    }

    /**
     * Uploads an address book holding these people (name, phone, email; someone not on the app is
     * a User with just those), as the app's sync posts it.
     */
    public static void syncAddressBook(Accounts.User owner, String deviceId, Accounts.User... contacts) {
        String[][] book = new String[contacts.length][];
        for (int i = 0; i < contacts.length; i++) {
            Accounts.User c = contacts[i];
            book[i] = c.phone.isEmpty() ? new String[]{c.name, c.email} : new String[]{c.name, c.phone, c.email};
        }
        AddressBooks.sync(owner, deviceId, book);
    }

    /** The app on this device, logged in as me before (saved login, tutorial seen), started from the launcher. */
    public static MainActivity home(Accounts.User me) {
        Device.setLocation(MY_LAT, MY_LNG);
        return Device.home(me);
    }

    // ---- reading the friends tab -------------------------------------------------------

    public static DegreeFriendsFragment friendsFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DegreeFriendsFragment) return (DegreeFriendsFragment) f;
        }
        throw new AssertionError("no friends tab");
    }

    public static RecyclerView list(MainActivity main) {
        return friendsFragment(main).getView().findViewById(R.id.friends_recyclerView);
    }

    /** The rows the list shows, laid out: one text line per row ("name | mutual | distance"). */
    public static List<String> rows(MainActivity main) {
        RecyclerView list = list(main);
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.app_title);
            if (name == null) continue;
            out.add(name.getText() + " | " + ((TextView) row.findViewById(R.id.app_category)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.app_install)).getText());
        }
        return out;
    }

    /** The names in the list, in order. */
    public static List<String> names(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (String row : rows(main)) out.add(row.substring(0, row.indexOf(" | ")));
        return out;
    }

    /** Waits until the list shows exactly these names, in this order. */
    public static void waitForNames(MainActivity main, String... names) {
        List<String> want = java.util.Arrays.asList(names);
        Host.waitFor("list " + want, () -> names(main).equals(want));
    }

    public static View row(MainActivity main, String name) {
        RecyclerView list = list(main);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.app_title);
            if (title != null && title.getText().toString().equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name + " in " + names(main));
    }

    public static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    public static void tap(MainActivity main, int id) {
        friendsFragment(main).getView().findViewById(id).performClick();
    }

    /** Pulls the friends list down until it refreshes, and waits for it to have done so. */
    public static void refresh(MainActivity main) {
        com.dinuscxj.refresh.RecyclerRefreshLayout refresh = friendsFragment(main).getView().findViewById(R.id.refresh_layout);
        layout(refresh);
        long t = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (float y = 150; y <= 900; y += 50) {
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 300, 900, 0));
        Host.waitFor("the list refreshed", () -> !refresh.isRefreshing());
    }

    /** Opens a friend's profile from the friends list, as the user does, and waits for the backend's answers. */
    public static UserProfileActivity openProfile(MainActivity main, String name) {
        Host.waitFor(name + " listed", () -> names(main).contains(name));
        ((com.minobex.twodegrees.utils.SwipeLayout) row(main, name).findViewById(R.id.chat_fav_swipe)).getSurfaceView().performClick();
        UserProfileActivity profile = Host.follow(UserProfileActivity.class);
        Host.waitFor("the mutual friends", () -> ((RecyclerView) profile.findViewById(R.id.mf_View)).getAdapter() != null);
        return profile;
    }

    public static String fullName(Accounts.User u) {
        return u.name + " Tester";
    }

    // ---- chat, as another user's phone does it -----------------------------------------

    /** Another user's chat client, logged in to the chat server and shown as available. */
    public static org.jivesoftware.smack.XMPPConnection chatOnline(Accounts.User u) {
        try {
            org.jivesoftware.smack.XMPPConnection c = new backend.ChatServer.Session(
                    new org.jivesoftware.smack.ConnectionConfiguration(com.minobex.twodegrees.BuildConfig.CHAT_DOMAIN));
            c.connect();
            c.login(u.chatId, u.chatId, "Android");
            return c;
        } catch (org.jivesoftware.smack.XMPPException e) {
            throw new AssertionError(e);
        }
    }

    /** A chat message in the app's JSON form, sent from one user's client to another user. */
    public static void sendChat(org.jivesoftware.smack.XMPPConnection from, Accounts.User sender, Accounts.User to, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        body.addProperty("sid", sender.chatId);
        body.addProperty("sname", fullName(sender));
        body.addProperty("rid", to.chatId);
        body.addProperty("rname", fullName(to));
        body.addProperty("type", "1");
        body.addProperty("msgts", System.currentTimeMillis() / 1000);
        body.addProperty("mediaURL", "");
        org.jivesoftware.smack.packet.Message m = new org.jivesoftware.smack.packet.Message(
                to.chatId + "@" + com.minobex.twodegrees.BuildConfig.CHAT_DOMAIN, org.jivesoftware.smack.packet.Message.Type.chat);
        m.setBody(body.toString());
        from.sendPacket(m);
    }

    // ---- HTTP, as the app's servers get it ---------------------------------------------

    public static JsonObject call(String method, String path, String token, String... form) {
        return Accounts.send(token, method, path, null, form);
    }

    /** Uploads a small picture as the user's PROFILE_IMAGE or FEATURED_IMAGE (a cover photo); its stored name. */
    public static String uploadImage(Accounts.User u, String kind) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            String boundary = "----twodegrees" + System.nanoTime();
            HttpURLConnection c = (HttpURLConnection) new URL(TestServers.backend().url() + "/profile/user/" + u.email
                    + "/images/" + kind).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("X-TWO_DEGREE-APP_TOKEN", u.token);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.png\"\r\n"
                        + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(png.toByteArray());
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            String text = Accounts.read(c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream());
            JsonObject answer = new com.google.gson.JsonParser().parse(text).getAsJsonObject();
            if (kind.equals("PROFILE_IMAGE")) return answer.get("profile_image").getAsString();
            JsonArray all = answer.getAsJsonArray("featured_image");
            return all.get(all.size() - 1).getAsString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
