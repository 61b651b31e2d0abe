/*
 * Checks modules wired into the game: the logging switch kept in preferences, Logger's line
 * formatting, the crash handler's restart of the home activity, the ANR watchdog selected by a
 * stored type, the cache cleaner's size limit and the EEA country check. Results are read back as
 * log lines under a tag or as preference values. Some tests launch the activity so that its
 * start-up runs the module under test.
 */
package bubbles.blaze.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import bubbles.blaze.tools.DataCleaner;
import bubbles.blaze.utilities.CompatUtils;

import com.nortarix.global_module.ANRhandler.ANRhandler;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.crashhandler.CrashHandler;
import com.nortarix.global_module.crashhandler.CrashHandlerConfiguration;
import com.nortarix.global_module.utils.SharedPreferncesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ModulesTest extends AppTest {
    /**
     * Logger tags carry the IlyonQaLogs>>>> prefix, as the other lookups in this file show; this
     * tag holds the ANR handler's reports.
     */
    private static final String ANR_TAG = "IlyonQaLogs>>>>nortarix_anr_handler";

    @Test
    public void logFlagIsStoredAndApplied() {
        BubbleShooterOriginal.setJavaLogFlagEnable(false);
        // Each getBool passes the opposite of the expected value as its default, so the assertion
        // proves that the stored flag is read and not the fallback.
        assertFalse(SharedPreferncesManager.getBool(Logger.KEY_LOGGING, true));
        assertFalse(Logger.isLoggingEnabled());
        // While logging is off, capitalize returns an empty string, and logmsg writes nothing
        // under the prefixed tag.
        assertEquals("", Logger.capitalize("quiet"));
        Logger.logmsg("tag", "quiet");
        assertTrue(messages("IlyonQaLogs>>>>tag").isEmpty());

        BubbleShooterOriginal.setJavaLogFlagEnable(true);
        assertTrue(SharedPreferncesManager.getBool(Logger.KEY_LOGGING, false));
        assertTrue(Logger.isLoggingEnabled());
    }

    @Test
    public void loggerPrefixesTagCapitalizesEndsWithPeriodAndKeepsPlaceholderOnBadFormat() {
        Logger.logmsg("tag", "loaded %d", 3);
        Logger.logmsg("tag", "bad %d", "x");
        Logger.logmsg(Logger.NORTARIX_QA_LOGS, "done.");
        Logger.logmsgJni("score %s", "10");
        // Formatted lines get a capital first letter and a final period. A line that already ends
        // in a period gets no second one. A format that fails with its arguments ("bad %d" given a
        // String) logs a fixed notice instead of throwing.
        assertEquals(Arrays.asList("Loaded 3.", "Couldn't format log line message."), messages("IlyonQaLogs>>>>tag"));
        assertEquals(Collections.singletonList("Done."), messages(Logger.NORTARIX_QA_LOGS));
        // logmsgJni takes no tag, and its lines land under GeneralAllMsg.
        assertEquals(Collections.singletonList("Score 10."), messages("IlyonQaLogs>>>>GeneralAllMsg"));
    }

    @Test
    public void crashRestartsHomeActivityAndReachesPreviousHandler() {
        Application app = RuntimeEnvironment.getApplication();
        // The JVM-wide default handler is saved here and restored in finally, so the recording
        // handler and CrashHandler do not leak into later tests.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] seen = new Throwable[1];
        RuntimeException crash = new RuntimeException("crash");
        try {
            // This recording handler is the default when CrashHandler is initialised, so it is the
            // previous handler that the crash must still reach.
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> seen[0] = throwable);
            CrashHandler.getInstance().init(new CrashHandlerConfiguration.Builder(app).setHomeActivity(BubbleShooterOriginal.class).build());
            // The handler is invoked directly instead of throwing, so the test thread survives and
            // the restart intent can be inspected afterwards.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(BubbleShooterOriginal.class.getName(), restart.getComponent().getClassName());
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no calling activity task to join.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // assertSame shows that the very same exception object was passed on to the previous
        // handler.
        assertSame(crash, seen[0]);
    }

    @Test
    public void anrWatchdogStartsOnType2ReportsBlockedMainThreadAndStopsOnType0() throws Exception {
        // The type is stored before launch, so the start-up sees type 2 and starts the watchdog.
        SharedPreferncesManager.setInt(ANRhandler.KEY_TYPE_OF_ANR_HANDLER, 2);
        launch();
        // The main looper is not idled while the test sleeps: the main thread counts as blocked
        // from the second tick on.
        Thread.sleep(2 * ANRhandler.TIMEOUT_MS + 500);
        assertTrue(messages(ANR_TAG).contains("Main thread blocked for over 2000 ms in BubbleShooterOriginal."));

        SharedPreferncesManager.setInt(ANRhandler.KEY_TYPE_OF_ANR_HANDLER, 0);
        // The second launch runs with type 0 stored; the report count taken after it must not grow
        // over the same wait that produced a report above.
        freshProcess();
        launch();
        int reports = messages(ANR_TAG).size();
        Thread.sleep(2 * ANRhandler.TIMEOUT_MS + 500);
        assertEquals(reports, messages(ANR_TAG).size());
    }

    @Test
    public void cacheIsEmptiedPastTheLimitAndKeptUnderIt() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File small = new File(cache, "small");
        try (FileOutputStream out = new FileOutputStream(small)) {
            out.write(new byte[10]);
        }
        // 10 bytes is under the limit, so a direct check keeps the file.
        DataCleaner.getInstance().checkCacheSize();
        assertTrue(small.exists());

        try (RandomAccessFile big = new RandomAccessFile(new File(cache, "big"), "rw")) {
            // The big file is sized to exactly the limit without any data being written, so the
            // cache totals CACHE_SIZE_LIMIT + 10 bytes and is past the limit.
            big.setLength(DataCleaner.CACHE_SIZE_LIMIT);
        }
        // The launch runs the check without the test waiting on it, so the loop polls every 20 ms
        // for up to 10 seconds until small is gone.
        launch();
        long deadline = System.currentTimeMillis() + 10_000;
        while (small.exists() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // An empty listing shows the whole cache was cleared, including the small file, and not
        // just enough to get under the limit.
        assertEquals(0, cache.listFiles().length);
    }

    @Test
    public void eeaCheckKnowsMembersOnly() {
        assertTrue(CompatUtils.checkIfUserFromEAA("DE"));
        // Norway is in the EEA but not the EU, so this case shows the check covers the wider area.
        assertTrue(CompatUtils.checkIfUserFromEAA("NO"));
        assertFalse(CompatUtils.checkIfUserFromEAA("US"));
        assertFalse(CompatUtils.checkIfUserFromEAA(""));
    }
}
