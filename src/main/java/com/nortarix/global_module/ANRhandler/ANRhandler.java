/*
 * Keeps one watchdog thread in a static field and the live activity in a weak reference that
 * setLiveActivity replaces. create, start and stop are synchronized on the class, so the thread is
 * built once and started at most once, and stop clears it so a later start builds a fresh one.
 * getTypeOfANRhandler reads the stored mode from the preferences file.
 */
package com.nortarix.global_module.ANRhandler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.nortarix.global_module.Logger;
import com.nortarix.global_module.utils.SharedPreferncesManager;

import java.lang.ref.WeakReference;

/**
 * Main-thread watchdog: a daemon thread posts a tick to the main looper and reports, with the live
 * activity's name, when the tick has not run within TIMEOUT_MS.
 */
public class ANRhandler {
    public static boolean isActive = true;
    public static final String KEY_TYPE_OF_ANR_HANDLER = "type_of_anr_handler";
    public static final long TIMEOUT_MS = 2000;
    private static final String TAG = "nortarix_anr_handler";
    /**
     * Weak, so the watchdog never keeps a finished activity in memory; a cleared reference is
     * logged as "no activity".
     */
    private static WeakReference<Activity> sLiveActivity = new WeakReference<>(null);
    private static Watchdog sWatchdog;

    public static void setLiveActivity(Activity activity) {
        sLiveActivity = new WeakReference<>(activity);
    }

    /**
     * 0 stops the watchdog, 2 starts it, any other type only creates it.
     */
    public static int getTypeOfANRhandler() {
        // Needs SharedPreferncesManager.init first; with nothing stored, the type is 1.
        return SharedPreferncesManager.getInt(KEY_TYPE_OF_ANR_HANDLER, 1);
    }

    public static synchronized void create() {
        if (sWatchdog == null) {
            sWatchdog = new Watchdog();
        }
    }

    public static synchronized void start() {
        create();
        // A Thread can be started only once; checking for NEW avoids IllegalThreadStateException
        // when start is called again.
        if (sWatchdog.getState() == Thread.State.NEW) {
            sWatchdog.start();
        }
    }

    public static synchronized void stop() {
        if (sWatchdog != null) {
            // The interrupt ends the thread either inside sleep, through the catch, or at the next
            // loop check.
            sWatchdog.interrupt();
            sWatchdog = null;
        }
    }

    private static class Watchdog extends Thread {
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean mTicked;

        Watchdog() {
            super("ANRhandler");
            // A daemon thread, so this thread alone never keeps the process alive.
            setDaemon(true);
        }

        @Override
        public void run() {
            while (!isInterrupted()) {
                // Volatile, so the main thread's write is seen here. Example: with the main thread
                // stuck for 5 s, the rounds ending at 2 s and 4 s both find their tick unrun and
                // log; the queued ticks run once the thread is free.
                mTicked = false;
                mMainHandler.post(() -> mTicked = true);
                try {
                    Thread.sleep(TIMEOUT_MS);
                } catch (InterruptedException e) {
                    return;
                }
                if (!mTicked) {
                    Activity activity = sLiveActivity.get();
                    Logger.logmsg(TAG, "Main thread blocked for over %d ms in %s", TIMEOUT_MS,
                            activity != null ? activity.getClass().getSimpleName() : "no activity");
                }
            }
        }
    }
}
