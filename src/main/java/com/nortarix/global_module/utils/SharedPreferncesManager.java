/*
 * Static access to one private preferences file: init opens it, and every getter and setter then
 * reads or writes through that shared handle.
 */
package com.nortarix.global_module.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class SharedPreferncesManager {
    private static final String PREFERENCES_NAME = "nortarix_shared_preferences";
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        // Must run before any get or set; until then the handle is null and those calls throw
        // NullPointerException.
        sPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lets callers check that precondition before reading.
     */
    public static boolean isInitialised() {
        return sPreferences != null;
    }

    public static SharedPreferences getInstance() {
        return sPreferences;
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return sPreferences.getBoolean(key, defaultValue);
    }

    public static void setBool(String key, boolean value) {
        // The two-argument form writes asynchronously.
        setBool(key, value, true);
    }

    /**
     * async false writes the value to disk before returning.
     */
    public static void setBool(String key, boolean value, boolean async) {
        SharedPreferences.Editor editor = sPreferences.edit().putBoolean(key, value);
        if (async) {
            // apply changes the in-memory values at once and writes to disk later.
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public static int getInt(String key, int defaultValue) {
        return sPreferences.getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        // Always asynchronous; ints have no blocking variant.
        sPreferences.edit().putInt(key, value).apply();
    }
}
