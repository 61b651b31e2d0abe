/*
 * Stand-in for Firebase Remote Config (a Google service, not rebuilt here): no config server is
 * reachable, so a fetch fails and values come from the defaults.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig sInstance = new FirebaseRemoteConfig();
    private final Map<String, Object> mDefaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return sInstance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        mDefaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("Remote config server unreachable"));
    }

    public boolean getBoolean(String key) {
        // Only a stored Boolean true counts here; the real class also reads string values such as
        // "true" as true.
        return Boolean.TRUE.equals(mDefaults.get(key));
    }
}
