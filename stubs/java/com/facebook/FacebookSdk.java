/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service that is not rebuilt here):
 * initialisation only.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean sInitialized = false;

    public interface InitializeCallback {
        void onInitialized();
    }

    /**
     * Only flags and calls back; the SDK also loads app settings.
     */
    public static synchronized void sdkInitialize(Context applicationContext, InitializeCallback callback) {
        sInitialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
