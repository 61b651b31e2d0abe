/*
 * Stand-in for the studio's cross-promotion module (a house-ads service, not rebuilt here): it
 * shows no ads and logs the calls it gets under "CrossPromotion".
 */
package com.nortarix.crosspromotion;

import android.app.Activity;
import android.util.Log;

import com.nortarix.global_module.BridgeInterfaceHeader;

public class CrossPromotion {
    private static final String TAG = "CrossPromotion";
    private static CrossPromotion sInstance;

    public static void initCrossPromotion(Activity activity, BridgeInterfaceHeader bridge) {
        sInstance = new CrossPromotion();
        Log.i(TAG, "initCrossPromotion");
    }

    public static CrossPromotion getInstance() {
        return sInstance;
    }

    public void setJavaLoggingEnabled() {
        Log.i(TAG, "setJavaLoggingEnabled");
    }

    public static void nativeOpened() {
        Log.i(TAG, "nativeOpened");
    }
}
