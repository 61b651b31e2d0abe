/*
 * Stand-in for the studio's ads module (an ad service, not rebuilt here): no ads are served, so
 * there is never a video, and the back key is never taken. setUserInEea stores the answer in the
 * bridge's preferences; getIsLocationSaved reports whether this module was given it.
 * callBackVideoAvailable is the native game's.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;

import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.Logger;

public class AdsModule {
    public static BridgeInterfaceHeader sBridge;
    private static boolean sIsLocationSaved = false;

    public static native void callBackVideoAvailable(boolean isAvailable);

    public AdsModule(BridgeInterfaceHeader bridge) {
        sBridge = bridge;
        sIsLocationSaved = false;
    }

    public static void setUserInEea(boolean isInEea) {
        sBridge.getSharedPreferncesInstance().edit().putBoolean("is_location_in_EAA", isInEea).apply();
        sIsLocationSaved = true;
        Logger.logmsg(Logger.ADS_MODULE, "User in EEA: %b", isInEea);
    }

    public static boolean hasVideoAd() {
        return false;
    }

    public void initializeAds(String countryCode) {
        Logger.logmsg(Logger.ADS_MODULE, "No ads served here; country [%s]", countryCode);
    }

    public boolean getAdsInititlized() {
        return false;
    }

    public void loadAllAds() {
    }

    public void setIsCocosLoaded(boolean isCocosLoaded) {
    }

    public boolean getIsShouldCallVideoAvailable() {
        return false;
    }

    public boolean getIsLocationSaved() {
        return sIsLocationSaved;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
