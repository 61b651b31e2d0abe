/*
 * Contract the host game implements for the shared module: a way to queue calls to the native
 * side, hooks that report ad events, accessors for the activity, its views, preferences and
 * analytics, and queries about engine and ad state.
 */
package com.nortarix.global_module;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * What the shared module asks of the game that hosts it.
 */
public interface BridgeInterfaceHeader {
    /**
     * The parameters mirror NativeMethodsExecutorManager.addToQueue: class name, static method
     * name, parameter types and arguments.
     */
    void addToNativeMethodsQueue(String myTargetClassName, String myTargetMethodName, Class[] myParamTypes, Object[] myParams);

    /**
     * Each ad report names the placement it came from; reportEventAdOpenTap takes none.
     */
    void reportEventInterstitialShown(String placementId);

    void reportEventInterstitialTap(String placementId);

    void reportVideoStarted(String placementId);

    void reportEventBannerShown(String placementId);

    void reportEventBannerTap(String placementId);

    void reportVideoEnded(String placementId);

    void reportVideoTap(String placementId);

    void reportEventAdOpenTap();

    Activity getActivity();

    Context getContext();

    Drawable getBgDrawable();

    ViewGroup getActivityContentView();

    ActivityResultLauncher<String> getRequestPermissionLauncher();

    FirebaseAnalytics getFireBaseAnalyticsInstance();

    void trackEventAppsFlyerPaidEvent(String currency, long amount, String type, int quantity, String itemId, String purchaseToken);

    boolean isCocosLoaded();

    boolean hasVideoAd();

    SharedPreferences getSharedPreferncesInstance();
}
