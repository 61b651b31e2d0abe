/*
 * Picks and stores the one platform API for the process: createApiInstance chooses it from the
 * activity, and getApiInstance hands back whichever was created last.
 */
package bubbles.blaze.api;

import android.app.Activity;

import bubbles.blaze.api.dummy.DummyPlatformApi;
import bubbles.blaze.api.google.GooglePlatformApi;
import bubbles.blaze.main.BubbleShooterOriginal;

import com.nortarix.global_module.Logger;

/**
 * Holds the platform chosen for this device: Google Play Games where Play services are available,
 * else the dummy platform.
 */
public class Platform {
    private static AbstractPlatformApi sApiInstance;

    public static AbstractPlatformApi createApiInstance(Activity activity) {
        // The cast means only a BubbleShooterOriginal may be passed; any other activity throws
        // ClassCastException.
        if (((BubbleShooterOriginal) activity).isGooglePlayServicesAvailable()) {
            sApiInstance = new GooglePlatformApi(activity);
        } else {
            sApiInstance = new DummyPlatformApi(activity);
        }
        Logger.logmsg(Logger.GOOGLE_API, "Platform API: %s", sApiInstance.getClass().getSimpleName());
        return sApiInstance;
    }

    /**
     * Null until createApiInstance first runs; each later create replaces the stored instance.
     */
    public static AbstractPlatformApi getApiInstance() {
        return sApiInstance;
    }
}
