/*
 * Wraps the Firebase Remote Config instance in one shared manager, created by the first
 * getInstance(bridge) call; later callers can use getInstance() with no arguments. The memory-boss
 * flag defaults to true until a fetch activates a value. The A/B category lives in the bridge's
 * preferences, not in remote config.
 */
package com.nortarix.global_module.remoteconfig;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.Logger;

import java.util.Collections;
import java.util.Random;

/**
 * Fetches Firebase Remote Config and answers from it, and keeps the local A/B category.
 */
public class RemoteConfigManger {
    public static final String KEY_IS_MEMORY_BOSS_ACTIVE = "is_memory_boss_active";
    public static final String KEY_LOCAL_AB_CATEGORY = "local_ab_category";
    private static RemoteConfigManger sInstance;
    private final BridgeInterfaceHeader mBridge;
    private final FirebaseRemoteConfig mRemoteConfig;

    private RemoteConfigManger(BridgeInterfaceHeader bridge) {
        mBridge = bridge;
        mRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Sets the local default, which getIsMemoryBossActive returns until fetched values are
        // activated or when the key is absent remotely.
        mRemoteConfig.setDefaultsAsync(Collections.<String, Object>singletonMap(KEY_IS_MEMORY_BOSS_ACTIVE, true));
    }

    public static synchronized RemoteConfigManger getInstance(BridgeInterfaceHeader bridge) {
        // The first bridge wins; a different bridge passed later is ignored.
        if (sInstance == null) {
            sInstance = new RemoteConfigManger(bridge);
        }
        return sInstance;
    }

    public static RemoteConfigManger getInstance() {
        // Null until the bridge form of getInstance has run.
        return sInstance;
    }

    /**
     * A new user is given an A/B category (0 or 1) once; it is stored and never changed.
     */
    public static void initLocalABCategory(boolean isNewUser) {
        // Reads sInstance, so getInstance(bridge) must have been called first.
        SharedPreferences preferences = sInstance.mBridge.getSharedPreferncesInstance();
        // Existing users never get a category, and a stored category is kept even for a new user.
        if (isNewUser && !preferences.contains(KEY_LOCAL_AB_CATEGORY)) {
            int category = new Random().nextInt(2);
            preferences.edit().putInt(KEY_LOCAL_AB_CATEGORY, category).apply();
            Logger.logmsg(Logger.DYNAMIC_AB_TESTING, "New user got local A/B category [%d]", category);
        }
    }

    public void fetchFireBaseRemoteConfig(Activity activity, final OnFireBaseRemoteConfigFetchCompleted listener) {
        // The listener runs on completion whether or not the fetch succeeded, and receives false
        // when it failed.
        mRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            Logger.logmsg(Logger.FIRE_BASE_REMOTE_CONFIG, "Remote config fetch completed, successful: %b", task.isSuccessful());
            listener.onFetchCompleted(task.isSuccessful());
        });
    }

    public boolean getIsMemoryBossActive() {
        return mRemoteConfig.getBoolean(KEY_IS_MEMORY_BOSS_ACTIVE);
    }
}
