package com.minobex.twodegrees;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.networkservices.UserServices;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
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
                    {"com.minobex.twodegrees.utils.AppUtils", "instance"},
                    // Picasso's loader runs on a thread of its own, which Robolectric ends with each test
                    {"com.squareup.picasso.Picasso", "singleton"}}) {
                java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
            // made now, for this process: a late answer of the last test must not make them for that one's
            Application app = RuntimeEnvironment.getApplication();
            UserServices.getInstance(app);
            ChatServices.getInstance(app);
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The process ends with the test: its windows go, as Android's go with a process, so that a late
     * answer of the servers that reaches the next test finds no screen of this one to lay out; and
     * its database thread finishes, so that no answer of it reaches the next test's main looper.
     */
    public static void endProcess() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View root : new ArrayList<>(windows.getWindowViews())) {
            windows.removeView(root, true);
        }
        if (BaseService.mDBAdapter != null) {
            try {
                java.lang.reflect.Field work = DatabaseAdapter.class.getDeclaredField("executorService");
                work.setAccessible(true);
                ExecutorService database = (ExecutorService) work.get(BaseService.mDBAdapter);
                database.shutdown();
                database.awaitTermination(30, TimeUnit.SECONDS);
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new AssertionError(e);
            }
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

    /** The lifecycle drivers of the activities launched, to pause, stop and resume them later. */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> CONTROLLERS = new java.util.WeakHashMap<>();

    /** Creates, starts and resumes the activity an intent names, as Android does for startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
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
        return launch(started(type));
    }

    /** Waits for the app to start the given activity (without opening it), within 30 s; its intent. */
    public static Intent started(Class<? extends Activity> type) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            Intent next = nextStarted(end - System.currentTimeMillis());
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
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
        List<String> texts = texts(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.addAll(texts(dialog.getWindow().getDecorView()));
        }
        for (String text : texts) {
            out.append("\n  ").append(text);
        }
        return out.toString();
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown under a view. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Android creates a service when the app binds to it (BIND_AUTO_CREATE) and hands its binder to
     * the connection; Robolectric does neither by itself. The service is created now, and binds of
     * intents naming it get its binder.
     */
    public static <T extends Service> T bindable(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        T service = Robolectric.buildService(type, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                intent.getComponent(), service.onBind(intent));
        return service;
    }

    /** The app's activity is in front: the running task's top activity, as ActivityManager tells it. */
    public static void inFront(Activity activity) {
        topActivity(activity.getComponentName());
    }

    public static void inFront(Class<? extends Activity> type) {
        topActivity(new ComponentName(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * The user taps a notification's (or any) pending intent: Android starts the activity it
     * holds (launched here, as follow() does) or sends its broadcast. The activity, or null.
     */
    public static Activity tap(android.app.PendingIntent pending) {
        org.robolectric.shadows.ShadowPendingIntent shadow = shadowOf(pending);
        if (shadow.isActivityIntent()) {
            return launch(shadow.getSavedIntent());
        }
        RuntimeEnvironment.getApplication().sendBroadcast(shadow.getSavedIntent());
        run(100);
        return null;
    }

    /**
     * The user leaves the app for the home screen: another package's activity is on top, and
     * Android tells the app that its UI is hidden.
     */
    public static void toBackground() {
        topActivity(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
    }

    /** The user leaves the app for the home screen from this activity: it pauses and stops. */
    public static void leave(Activity activity) {
        CONTROLLERS.get(activity).pause().stop();
        toBackground();
    }

    /** The user comes back to this activity from the home screen. */
    public static void comeBack(Activity activity) {
        CONTROLLERS.get(activity).restart().resume();
        inFront(activity);
    }

    /**
     * Another app's activity is on top while the app's own screen still shows behind it (the
     * system's permission dialog, a chooser): the app's UI is not hidden.
     */
    public static void otherAppOnTop() {
        topActivity(new ComponentName("com.android.permissioncontroller", "com.android.permissioncontroller.permission.ui.GrantPermissionsActivity"));
    }

    private static void topActivity(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        task.baseActivity = top;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(java.util.Collections.singletonList(task));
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
