/*
 * Stand-in for the AppsFlyer SDK (an attribution service; the served SDK stops at init here for
 * want of modules that no registry serves): init and start are logged under "AppsFlyer".
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    /**
     * Only logs; unlike AppsFlyer's SDK, the conversion listener is ignored.
     */
    public AppsFlyerLib init(String devKey, Object conversionDataListener, Context context) {
        Log.i("AppsFlyer", "init with dev key " + devKey);
        return this;
    }

    public void start(Context context) {
        Log.i("AppsFlyer", "start");
    }
}
