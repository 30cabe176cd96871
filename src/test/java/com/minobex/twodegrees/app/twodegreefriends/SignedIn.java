package com.minobex.twodegrees.app.twodegreefriends;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AddressBooks;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.Device;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.chat.XmppConnectionService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The signed-in user's side of the tests: logged in as LoginActivity leaves them (the app's own
 * login call and config fetch, the prefs it saves), the home screen it opens for a synced user, the
 * screens opened from there (Android's part: starting them, stopping the parent, handing results
 * back), the user's taps, picks from the Places picker and the gallery, and the backend's answers
 * read as the user or a friend.
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** Logs the user in through UserServices.login and fetches the config, as LoginActivity does. */
    public static void login(Accounts.User user) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        AtomicInteger code = new AtomicInteger(-1), config = new AtomicInteger(-1);
        UserServices.getInstance(app).login(user.email, user.password, null, null, "EMAIL", AppConstants.USER_MANUAL_LOGIN,
                (status, message, success, detail) -> code.set(status));
        Host.waitFor("login", () -> code.get() >= 0);
        if (code.get() != 4) throw new AssertionError("login answered " + code.get());
        UserServices.getInstance(app).getConfigData((status, message, success, detail) -> config.set(status));
        Host.waitFor("config", () -> config.get() >= 0);
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.savePreference("email", user.email);
        prefs.savePreference("userPassword", user.password);
        prefs.savePreference("tutorialScreen", true);
    }

    /** The home screen LoginActivity opens. */
    public static MainActivity home(Accounts.User user) {
        login(user);
        Bundle bundle = new Bundle();
        bundle.putString("emailId", AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getPreference("userId", ""));
        Host.bindable(XmppConnectionService.class);
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(bundle));
    }

    /** The Account screen, opened from the home screen's menu. */
    public static AccountActivity account(Accounts.User user) {
        MainActivity main = home(user);
        tap(main.findViewById(com.minobex.twodegrees.R.id.login_header_back_iv));
        Host.run(1000);
        tap(main.findViewById(com.minobex.twodegrees.R.id.menu_account));
        return follow(main, AccountActivity.class);
    }

    /** The home screen LoginActivity opens, with the profile tab selected. */
    public static MainActivity profileTab(Accounts.User user) {
        MainActivity main = home(user);
        TabLayout tabs = main.findViewById(com.minobex.twodegrees.R.id.bottom_tabLayout);
        tabs.getTabAt(4).select();
        Host.run(100);
        return main;
    }

    /** Hands the place the user picks in the Places picker the activity opened back to it. */
    public static void pickPlace(Activity activity, String name, double lat, double lng) {
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!PlaceAutocomplete.ACTION_PICK_PLACE.equals(picker.getAction())) throw new AssertionError("no place picker: " + picker);
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                PlaceAutocomplete.resultIntent(new Place("place-" + name.hashCode(), name, name + " address", new LatLng(lat, lng), null)));
    }

    /**
     * Launches the activity the parent starts; the parent goes to the background meanwhile, as on
     * Android: paused, then stopped (its window stops drawing).
     */
    public static <T extends Activity> T follow(Activity parent, Class<T> child) {
        T started = Host.follow(child);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(parent);
        ReflectionHelpers.callInstanceMethod(parent, "performStop", ClassParameter.from(boolean.class, false),
                ClassParameter.from(String.class, "stop"));
        return started;
    }

    /** Once the child finishes, hands its result to the parent, which comes back to the front. */
    public static void returnTo(Activity parent, Activity child) {
        Host.waitFor(child.getClass().getSimpleName() + " to finish", child::isFinishing);
        ShadowActivity shadow = Shadows.shadowOf(child);
        ReflectionHelpers.callInstanceMethod(parent, "performRestart", ClassParameter.from(boolean.class, true));
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        ReflectionHelpers.callInstanceMethod(parent, "performResume", ClassParameter.from(boolean.class, false),
                ClassParameter.from(String.class, "resume"));
        Host.run(50);
    }

    /** A tap on a view the user can see. */
    public static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) throw new AssertionError("not shown: " + view);
        }
        if (!view.performClick() && !(view instanceof android.widget.CompoundButton)) {
            throw new AssertionError("nothing happens on a tap of " + view);
        }
        Host.run(50);
    }

    /** A tap on the view of the activity that shows this text (a button, a row). */
    public static void tap(Activity activity, String text) {
        View view = Device.find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + Host.screen(activity));
        // the tap lands on the text's clickable row
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        tap(view);
    }

    /** The row of a list that shows the text, once the list shows it. */
    public static View rowOf(View list, String text) {
        Host.waitFor("a row " + text, () -> Device.find(list, text) != null);
        View row = Device.find(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** Taps the row of a list that shows the text, once the list shows it. */
    public static void tapRow(ViewGroup list, String text) {
        View row = rowOf(list, text);
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            int position = adapterView.getPositionForView(row);
            adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
        } else {
            tap(row);
        }
        Host.run(50);
    }

    /** What the backend answers to a GET made with this user's token. */
    public static JsonObject get(Accounts.User user, String path) {
        return AddressBooks.get(user, path);
    }

    /** What the backend answers to a GET made with this token. */
    public static JsonObject get(String token, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestServers.backend().url() + path).openConnection();
            c.setRequestProperty("X-TWO_DEGREE-APP_TOKEN", token);
            try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The user's own profile as the backend holds it. */
    public static JsonObject profile(Accounts.User user) {
        return get(user, "/profile/user/" + user.email);
    }

    /** The friend has the user in the phone's address book, synced to the backend. */
    public static void befriend(Accounts.User friend, Accounts.User user) {
        AddressBooks.sync(friend, new String[]{user.name, user.phone});
    }

    /** The user as the backend shows them in the friend's list of friends. */
    public static JsonObject asSeenBy(Accounts.User friend, Accounts.User user) {
        for (com.google.gson.JsonElement e : get(friend, "/profile/user/" + friend.email + "/friends?degree=ONE_DEGREE&page=0")
                .getAsJsonArray("friends")) {
            if (user.email.equals(e.getAsJsonObject().get("email").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(user.email + " is not among " + friend.email + "'s friends");
    }

    /**
     * A picture the user has in the phone's gallery: a real JPEG of the given size, served by the
     * media provider under a content Uri.
     */
    public static Uri galleryPicture(int width, int height, int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", jpeg);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Uri uri = Uri.parse("content://media/external/images/media/" + (1000 + PICTURES.incrementAndGet()));
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        return uri;
    }

    private static final AtomicInteger PICTURES = new AtomicInteger();

    /** The user picks the picture in the gallery the activity opened. */
    public static void pickFromGallery(Activity activity, Uri picture) {
        Intent gallery = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!Intent.ACTION_PICK.equals(gallery.getAction())) throw new AssertionError("no gallery: " + gallery);
        Shadows.shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        Host.run(50);
    }

    /** Size of an image the backend serves, as the backend's bytes decode. */
    public static int[] servedImageSize(String name) {
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new URL(TestServers.backend().url() + "/" + name));
            if (image == null) throw new AssertionError(name + " is not an image");
            return new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
