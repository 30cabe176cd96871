package com.minobex.twodegrees;

import backend.Store;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

    public static JsonObject post(String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(TestServers.backend().url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            String text = read(status == 200 ? c.getInputStream() : c.getErrorStream());
            if (status != 200) {
                throw new AssertionError(path + " -> " + status + " " + text);
            }
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
