/*
 * Starts the AppsFlyer SDK through one lazily created shared instance: getInstance builds it on
 * first call, and initAppsFlyer, given the Application, configures the SDK and then starts it.
 */
package bubbles.blaze.analytics;

import android.app.Application;

import bubbles.blaze.R;

import com.appsflyer.AppsFlyerLib;
import com.nortarix.global_module.Logger;

public class AppsFlyerAnalytics {
    private static AppsFlyerAnalytics sInstance;

    public static synchronized AppsFlyerAnalytics getInstance() {
        if (sInstance == null) {
            sInstance = new AppsFlyerAnalytics();
        }
        return sInstance;
    }

    public boolean isEnabled() {
        return true;
    }

    public void initAppsFlyer(Application application) {
        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
        // The dev key comes from string resources, and init must come before start; the null
        // leaves no conversion listener attached.
        appsFlyerLib.init(application.getString(R.string.appsflyer_dev_key), null, application);
        appsFlyerLib.start(application);
        Logger.logmsg(Logger.APPSFLYER, "AppsFlyer SDK initialised and started");
    }
}
