/*
 * One lazily created instance. init stores the configuration and installs the instance as the
 * default handler, remembering the handler it replaces so uncaughtException can pass the exception
 * on.
 */
package com.nortarix.global_module.crashhandler;

import android.content.Intent;
import android.util.Log;

/**
 * On an uncaught exception: logs it, starts the home activity in a new task, then hands the
 * exception to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler sInstance;
    private CrashHandlerConfiguration mConfig;
    private Thread.UncaughtExceptionHandler mPreviousHandler;

    public static synchronized CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    /**
     * Must run before any crash, because uncaughtException reads the configuration's context and
     * home activity without checks.
     */
    public void init(CrashHandlerConfiguration config) {
        mConfig = config;
        // A second init keeps the first previous handler, so this one is never its own successor.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
        Intent intent = new Intent(mConfig.mContext, mConfig.mHomeActivity);
        // NEW_TASK is needed because the stored context is the application context, which cannot
        // start an activity without it; CLEAR_TASK drops the task's old activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mConfig.mContext.startActivity(intent);
        // With no earlier handler, nothing here ends the process after the restart is requested.
        if (mPreviousHandler != null) {
            mPreviousHandler.uncaughtException(thread, throwable);
        }
    }
}
