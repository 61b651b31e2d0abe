/*
 * Launches the activity once under Robolectric, with log output sent to stdout and logging
 * switched on. It waits for the engine library to load, then gives the window focus and drains the
 * main looper so that start-up work posted there runs.
 */
package bubbles.blaze.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: Robolectric hosts it as a device would. Run with `mvn -q test -Dtest=StartApp`;
 * the app's log goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        // Set before anything logs, so that the start-up lines also reach stdout.
        ShadowLog.stream = System.out;
        // Logging is off until switched on, as a user would from the game's QA menu.
        BubbleShooterOriginal.setJavaLogFlagEnable(true);
        ActivityController<BubbleShooterOriginal> controller = Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
        // The engine library loads on ReLinker's own thread, then onCocosLoaded runs.
        AppTest.waitForEngine(controller.get());
        // Focus is given only after the engine wait, and the final idle runs whatever the load and
        // the focus change posted.
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
