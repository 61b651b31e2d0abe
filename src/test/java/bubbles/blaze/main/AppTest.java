/*
 * Base for Robolectric tests of BubbleShooterOriginal. Before each test it resets the activity's
 * static flags and the native queue's focus; after each test it drains that queue, stops the
 * watchdog and clears the Facebook token. launch builds the activity through resume, waits for the
 * engine-loading thread, gives window focus and runs the main looper. nativeCalls and messages
 * read back what was logged.
 */
package bubbles.blaze.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bubbles.blaze.tools.NativeMethodsExecutorManager;

import com.facebook.AccessToken;
import com.nortarix.global_module.ANRhandler.ANRhandler;
import com.nortarix.global_module.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts each test as a fresh process would (the activity's process-wide state cleared) and
 * launches the game the way the device does: activity, engine load, window focus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<BubbleShooterOriginal> controller;

    @Before
    public void freshProcess() throws Exception {
        BubbleShooterOriginal.isCocos2dxLoaded = false;
        Field connection = BubbleShooterOriginal.class.getDeclaredField("mHasInternetConnection");
        connection.setAccessible(true);
        // The static field is set back to null by reflection, so the test's first network check
        // starts from no stored answer.
        connection.set(null, null);
        // Calls queued before focus is given wait in the queue.
        NativeMethodsExecutorManager.setActivityOnFocus(false);
        // nativeCalls and messages depend on log output, so logging has to be on.
        Logger.setLoggingEnabled(true);
    }

    @After
    public void endProcess() {
        // Runs what is still queued, so that no call reaches the next test.
        BubbleShooterOriginal.isCocos2dxLoaded = true;
        NativeMethodsExecutorManager.setActivityOnFocus(true);
        NativeMethodsExecutorManager.popAllCollectedCallbacks();
        ANRhandler.stop();
        AccessToken.setCurrentAccessToken(null);
    }

    protected BubbleShooterOriginal launch() throws InterruptedException {
        // setup takes the activity through create, start, resume and a visible layout.
        controller = Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
        // The engine loads on another thread, so the test waits for it before giving focus.
        waitForEngine(controller.get());
        controller.windowFocusChanged(true);
        idle();
        return controller.get();
    }

    /** Waits until ReLinker's thread has loaded the library and left the activity's onCocosLoaded. */
    protected static void waitForEngine(BubbleShooterOriginal activity) throws InterruptedException {
        // Gives the loader 10 seconds, polling every 10 ms.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!activity.mOnCocosLoadedFinished.get() || inOnCocosLoaded()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("engine did not load");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Any thread whose stack holds a frame named onCocosLoaded counts, because the flag alone does
     * not show the method has returned.
     */
    private static boolean inOnCocosLoaded() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if ("onCocosLoaded".equals(frame.getMethodName())) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static void idle() {
        // Runs every task now due on the main looper, including broadcasts and posts made by the
        // code under test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the native side, in order. */
    protected static List<String> nativeCalls() {
        return messages("cocos2dcpp");
    }

    protected static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
