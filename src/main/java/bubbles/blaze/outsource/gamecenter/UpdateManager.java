/*
 * Lazily created single instance that logs whether the user accepted or cancelled the update flow
 * started with request code 7001.
 */
package bubbles.blaze.outsource.gamecenter;

import android.app.Activity;
import android.content.Intent;

import com.nortarix.global_module.Logger;

/**
 * Follows the result of the in-app update flow.
 */
public class UpdateManager {
    public static final int UPDATE_REQUEST_CODE = 7001;
    private static UpdateManager sInstance;

    public static synchronized UpdateManager getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateManager();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPDATE_REQUEST_CODE) {
            // Only Activity.RESULT_OK counts as accepted; every other result code, custom ones
            // included, is logged as cancelled.
            Logger.logmsg(Logger.GENERAL_TAG, "Update flow %s", resultCode == Activity.RESULT_OK ? "accepted" : "cancelled");
        }
    }
}
