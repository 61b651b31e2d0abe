/*
 * Reports analytics as always enabled and creates the Firebase Analytics instance for an activity,
 * logging that it did.
 */
package bubbles.blaze.analytics;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.global_module.Logger;

public class FireBaseAnalytics {
    public boolean isEnabled() {
        return true;
    }

    public void initSdK(Activity activity) {
        // The returned instance is dropped; the call is made so the SDK gets set up.
        FirebaseAnalytics.getInstance(activity);
        Logger.logmsg(Logger.FIREBASE_EVENT, "Firebase Analytics initialised");
    }
}
