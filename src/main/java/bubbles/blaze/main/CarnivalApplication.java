/*
 * Application class that prepares process-wide services before any activity runs. Multidex is
 * installed when the base context attaches. onCreate then sets up shared preferences, the logging
 * flags, the crash handler, the optional ANR handler and AppsFlyer, in that order. Preferences
 * come first because the logging flags are read from them.
 */
package bubbles.blaze.main;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import bubbles.blaze.analytics.AppsFlyerAnalytics;

import com.nortarix.global_module.ANRhandler.ANRhandler;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.crashhandler.CrashHandler;
import com.nortarix.global_module.crashhandler.CrashHandlerConfiguration;
import com.nortarix.global_module.utils.SharedPreferncesManager;

public class CarnivalApplication extends MultiDexApplication{
	private static final String TAG = "CarnivalApplication";

	//--------------------------------------------------------------------------------

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
	}

	public static int GENERAL_TRACKER = 0;

	public AppsFlyerAnalytics _AppsFlyerAnalytics;

	//--------------------------------------------------------------------------------

	public CarnivalApplication() {
		super();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs the secondary dex files as soon as the base context is attached, before any
		// classes from them are loaded.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		SharedPreferncesManager.init(this);
		// KEY_LOGGING defaults to false, so logging stays off unless the stored flag is set. The
		// same value is copied into Logger.sLoggingEnabled further down.
		Logger.setJavaLogFlagEnable(SharedPreferncesManager.getBool(Logger.KEY_LOGGING, false));
		// The crash handler is configured with BubbleShooterOriginal as its home activity.
		CrashHandlerConfiguration config = new CrashHandlerConfiguration.Builder(this)
				.setHomeActivity(BubbleShooterOriginal.class)
				.build();
		CrashHandler.getInstance().init(config);

		// The ANR handler is created only when its static isActive flag is set.
		if (ANRhandler.isActive){
			ANRhandler.create();
		}

		Logger.sLoggingEnabled = SharedPreferncesManager.getBool(Logger.KEY_LOGGING, false);

		// get the appsflyerAnalytics singleton instance
		_AppsFlyerAnalytics = AppsFlyerAnalytics.getInstance();
		// AppsFlyer is initialised with this application only when the singleton reports that it
		// is enabled; otherwise only a log line is written.
		if(_AppsFlyerAnalytics.isEnabled()) {
			Logger.logmsg(Logger.APPSFLYER, "Carnival app asking to init AppsFlyer SDK");
			_AppsFlyerAnalytics.initAppsFlyer(this);
		}
		else {
			Logger.logmsg(Logger.APPSFLYER, "AppsFlyer is not enabled");
		}
	}

}
