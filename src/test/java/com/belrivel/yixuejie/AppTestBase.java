/*
 * Before each test, the shared backend is started if needed, reset, and its HTTP and socket
 * addresses are set as system properties. Subclasses then launch screens, poll the main looper
 * with waitFor until a condition holds, and read the latest toast or the next screen an activity
 * started.
 */
package com.belrivel.yixuejie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.Backend;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs the screens against the backend and chat stand-ins on loopback, fresh state for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Backend backend;

    @Before
    public void resetBackend() {
        // The static field lets later tests reuse the backend started here. Only the reset runs
        // every time.
        if (backend == null) {
            backend = Backend.start();
        }
        backend.reset();
        // @Before runs ahead of each test body, so these properties are set before any screen is
        // launched.
        System.setProperty("yixuejie.baseUrl", backend.baseUrl());
        System.setProperty("yixuejie.socketUrl", backend.socketUrl());
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible, so the
        // returned activity is already on screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Deadline is ten seconds from now. The condition is checked again after every idle pass.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle runs all queued main-thread work, such as posted callbacks and delivered
            // results, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep gives other threads, such as the backend's, time to work between
                // checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen the activity asked Android to start next, or null. */
    protected static String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the
        // following one or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
