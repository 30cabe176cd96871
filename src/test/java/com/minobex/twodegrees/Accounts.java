package com.minobex.twodegrees;

import backend.Store;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** Accounts that exist on the backend before a test: signed up and verified as a user would. */
public final class Accounts {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    public static final class User {
        public String name, email, password, phone, countryCode = "1", chatId, token;
    }

    private Accounts() {
    }

    /** Signs a user up by email (POST /profile/user) and verifies the phone with the PIN the backend issued. */
    public static User signUp(String name) {
        int n = SEQUENCE.incrementAndGet();
        User u = new User();
        long stamp = System.nanoTime() % 1_000_000;
        u.name = name;
        u.email = name.toLowerCase() + "." + stamp + "." + n + "@mail.example";
        u.password = "secret" + n;
        u.phone = String.format("415%07d", (stamp * 10 + n) % 10_000_000);
        JsonObject made = post("/profile/user", "name", name, "name_last", "Tester", "email", u.email,
                "password", u.password, "profile_type", "EMAIL", "phone_number", u.phone, "country_code", u.countryCode,
                "gender", "MALE", "zip", "94103", "lat", "37.7749", "lng", "-122.4194");
        u.chatId = made.get("chat_id").getAsString();
        u.token = made.get("access_token").getAsString();
        Store store = TestServers.backend().store();
        post("/profile/user/" + u.email + "/PHONE_NUMBER/verify", "pin", store.lastPin(u.phone));
        return u;
    }

    /** The login the app keeps after "remember me" (what the splash reads on the next start). */
    public static void saveLogin(User u) {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.savePreference("userId", u.email);
        prefs.savePreference("userPassword", u.password);
        prefs.savePreference("userLogintype", AppConstants.USER_MANUAL_LOGIN);
    }

    /** The owner's phone book, as the app uploads it in a contacts sync: each contact by name, email and phone. */
    public static void knows(User owner, User... contacts) {
        String[][] book = new String[contacts.length][];
        for (int i = 0; i < contacts.length; i++) {
            book[i] = new String[]{contacts[i].name + " Tester", contacts[i].email, contacts[i].phone};
        }
        AddressBooks.sync(owner, book);
    }

    /** Logs the user in with the app's own login call, as the login screen does; the app then holds the user. */
    public static void logIn(User u) {
        saveLogin(u);
        final int[] status = {-1};
        UserServices.getInstance(RuntimeEnvironment.getApplication()).login(u.email, u.password, null, null, "EMAIL", 1,
                (code, message, synced, title) -> status[0] = code);
        Host.waitFor("the login", () -> status[0] != -1);
        if (status[0] != 4) {
            throw new AssertionError("login of " + u.email + " answered " + status[0]);
        }
    }

    /** Two users become chat buddies, as the app makes them when one opens a chat with the other (CH5). */
    public static void chatBuddies(User a, User b) {
        postAs(a, "/chat/buddy/" + a.chatId + "/" + b.chatId, "count", "0", "degree", "1");
    }

    public static JsonObject post(String path, String... form) {
        return postAs(null, path, form);
    }

    /** A form POST with the user's access token (null: none), as the app's calls carry it. */
    public static JsonObject postAs(User caller, String path, String... form) {
        return send(caller == null ? null : caller.token, "POST", path, null, form);
    }

    /**
     * A call to the backend with an access token (null = none), with a JSON body (as the app's
     * Retrofit calls send) or else a form body.
     */
    public static JsonObject send(String token, String method, String path, JsonObject json, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(TestServers.backend().url() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("X-TWO_DEGREE-APP_TOKEN", token);
            }
            if (!method.equals("GET") && !method.equals("DELETE")) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", json != null ? "application/json; charset=UTF-8" : "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write((json != null ? json.toString() : body.toString()).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            String text = read(status == 200 ? c.getInputStream() : c.getErrorStream());
            if (status != 200) {
                throw new AssertionError(method + " " + path + " -> " + status + " " + text);
            }
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
