/*
 * Stand-in for Firebase Crashlytics (a Google service, not rebuilt here): log lines go to
 * android.util.Log under "FirebaseCrashlytics".
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics sInstance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return sInstance;
    }

    public void log(String message) {
        Log.i("FirebaseCrashlytics", message);
    }
}
