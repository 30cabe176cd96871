package com.minobex.twodegrees;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What Android does for the app in the tests: runs the main looper (its clock too) while the app's
 * background threads answer, starts the activities the app starts, and reads back what a screen shows.
 */
public final class Host {

    static {
        // Android opens http URLs with OkHttp (a POST body may be written without setDoOutput, for
        // one); the JVM's own HttpURLConnection differs, so the host gives the app Android's kind.
        java.net.URL.setURLStreamHandlerFactory(new com.squareup.okhttp.OkUrlFactory(new com.squareup.okhttp.OkHttpClient()));
    }

    private Host() {
    }

    /**
     * A new process for the app: Robolectric makes a new Application for each test, while the app's
     * singletons (static fields) would keep the last one; they start empty again, as in a new process.
     */
    public static void newProcess() {
        // A display draws a frame every 16 ms of the clock; Robolectric would otherwise run the next
        // frame at once, and a screen that relayouts itself on every frame would never let go.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        try {
            for (String[] field : new String[][]{
                    {"com.minobex.twodegrees.networkservices.UserServices", "userServices"},
                    {"com.minobex.twodegrees.networkservices.ChatServices", "chatServices"},
                    {"com.minobex.twodegrees.networkservices.ApiDataServices", "twoDegreeService"},
                    {"com.minobex.twodegrees.networkservices.BaseService", "mDBAdapter"},
                    {"com.minobex.twodegrees.utils.AppPreferences", "instance"},
                    {"com.minobex.twodegrees.utils.AppUtils", "instance"}}) {
                java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 30 s of real time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    /** Runs the main looper for the given time of its clock. */
    public static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates, starts and resumes the activity an intent names, as Android does for startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started, once it has (null if it starts none within the time). */
    public static Intent nextStarted(long waitMillis) {
        long end = System.currentTimeMillis() + waitMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null || System.currentTimeMillis() > end) {
                return next;
            }
            sleep(20);
        }
    }

    /** Waits for the app to start the given activity and launches it. */
    public static <T extends Activity> T follow(Class<T> type) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            Intent next = nextStarted(end - System.currentTimeMillis());
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return launch(next);
            }
        }
        throw new AssertionError("the app did not start " + type.getSimpleName());
    }

    /** Follows the activities the app starts from here until it starts none for a while; the last one. */
    public static Activity land(Activity from, long quietMillis) {
        Activity current = from;
        Intent next;
        while ((next = nextStarted(quietMillis)) != null) {
            if (next.getComponent() != null) {
                current = launch(next);
            }
        }
        return current;
    }

    /** The activity's name and the texts shown on it (and on its dialog, if one shows). */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        for (String text : texts) {
            out.append("\n  ").append(text);
        }
        return out.toString();
    }

    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
