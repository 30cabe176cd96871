package com.minobex.twodegrees;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the host's part only. Launches SplashScreenActivity as the launcher does,
 * lets the main looper run, follows the screens the app opens and prints the one it lands on.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("backend: " + TestServers.backend().url());
        Host.newProcess();
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashScreenActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity landed = Host.land(Host.launch(launcher), 5_000);
        System.out.println("\n=== screen ===\n" + Host.screen(landed) + "\n==============");
    }
}
