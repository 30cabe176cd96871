package com.minobex.twodegrees;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: the servers run, and the app's singletons start afresh with the new
 * Application Robolectric makes for each test, as they do when Android starts the app's process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() {
        TestServers.backend();
        Host.newProcess();
    }

    @After
    public void processEnds() {
        Host.endProcess();
    }
}
