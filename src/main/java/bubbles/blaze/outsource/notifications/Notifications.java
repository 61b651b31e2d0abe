/*
 * Turns the extras of a launch intent into log lines, one per key.
 */
package bubbles.blaze.outsource.notifications;

import android.content.Intent;
import android.os.Bundle;

import com.nortarix.global_module.Logger;

public class Notifications {
    /**
     * Logs the extras that a tapped notification left on the launch intent.
     */
    public static void InitNotificationData(Intent intent) {
        Bundle extras = (intent != null) ? intent.getExtras() : null;
        // A null intent and an intent without extras both end here, so nothing is logged.
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            // Values are printed through %s, so a null value shows as "null" and an array by its
            // identity, not its content.
            Logger.logmsg(Logger.NOTIFICATIONS, "Notification extra [%s] = [%s]", key, extras.get(key));
        }
    }
}
