/*
 * Runs the main Cocos2d-x activity of the game: it starts the Facebook, Firebase analytics, in-app
 * purchase, ads, remote config and cross-promotion modules, loads the native library, and serves
 * static helpers that native code calls through the static _activity reference. Native callbacks
 * are not called directly. They are named as strings to NativeMethodsExecutorManager.addToQueue
 * and run when popAllCollectedCallbacks is called from onResume or from onWindowFocusChanged once
 * the window has focus and the device is awake and unlocked. Ads, MemoryBoss and the ANR handler
 * start in performPostFirebaseFetchActions, which runs once: after the remote config fetch
 * completes, or after a 3-second fallback message, whichever comes first. onCocosLoaded runs its
 * body once, after the native library loads, and queues the initial network, rewarded-video, EEA
 * and returned-day notifications. Activity lifecycle events and activity results are forwarded to
 * AdsModule and the other modules.
 */
package bubbles.blaze.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.webkit.WebViewCompat;

import bubbles.blaze.R;
import bubbles.blaze.analytics.FireBaseAnalytics;
import bubbles.blaze.api.Platform;
import bubbles.blaze.outsource.Facebook;
import bubbles.blaze.outsource.InAppPurchases;
import bubbles.blaze.outsource.gamecenter.UpdateManager;
import bubbles.blaze.outsource.notifications.Notifications;
import bubbles.blaze.tools.DataCleaner;
import bubbles.blaze.tools.NativeMethodsExecutorManager;
import bubbles.blaze.utilities.CompatUtils;
import bubbles.blaze.utilities.NetworkSwitchDetector;
import bubbles.blaze.utilities.OnNetWorkStateChanged;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.getkeepsafe.relinker.ReLinker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.crosspromotion.CrossPromotionTracker;
import com.nortarix.crosspromotion.PromotionalAd;
import com.nortarix.global_module.ANRhandler.ANRhandler;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.MemoryBoss;
import com.nortarix.global_module.remoteconfig.OnFireBaseRemoteConfigFetchCompleted;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.global_module.utils.SharedPreferncesManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.InterstitialPreLayer;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxReflectionHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class BubbleShooterOriginal extends Cocos2dxActivity implements CrossPromotionTracker, OnNetWorkStateChanged {

    /**
     * Store URI tried first by _rateUsClicked; the HTTPS form below is used when no app handles
     * this one, and it is also the link put into the share text.
     */
    private static final String M_RATE_LINK = "market://details?id=bubbles.blaze";
    private static final String M_RATE_LINK_HTTP = "https://play.google.com/store/apps/details?id=bubbles.blaze";
    /**
     * Preference key set to true whenever the old-WebView dialog is shown; this class only writes
     * it.
     */
    public static final String SHARED_PREF_KEY_SHOWN_ALERT_WEB_VIEW = "shown_alert_web_view";
    public static final String GOOGLE_ANDROID_WEBVIEW_PACKAGE_NAME = "com.google.android.webview";
    /**
     * Preference key for the session counter that onCreate increments once per creation that
     * passes the task-root check.
     */
    public static final String SESSION_COUNT = "SESSION_COUNT";
    public static final boolean DEBUG_WEB_VIEW_ALERT_DOALIG = false;
    /**
     * Leading WebView version number at or below which showAlertDialogForOldWebView offers the
     * update dialog.
     */
    public static final int WEB_VIEW_VERSION_THRESHOLD = 91;
    /**
     * Static, so it outlives the activity; resolveWhatsAppInstalled only ever sets it to true,
     * never back to false.
     */
    private static boolean mIsWhatsAppInstalled;
    /**
     * Set in onCreate and read by every static helper below, so those helpers need onCreate to
     * have passed the task-root check first.
     */
    public static BubbleShooterOriginal _activity;
    public Facebook facebook;
    private static final String termsLink = "https://www.studio.example/terms-and-conditions/";
    private static final String privacyLink = "http://www.studio.example/privacy-policy/";
    /**
     * Links shareButtonClicked to the matching branch in onActivityResult.
     */
    private static final int SHARE_REQUEST_CODE = 75321;
    /**
     * Set by onActivityResult on RESULT_OK and consumed by onResume with compareAndSet, so each
     * completed share queues the native callback at most once.
     */
    private final AtomicBoolean mShareCompleted = new AtomicBoolean(false);
    /**
     * Three states: null until onCocosLoaded reads ConnectivityManager or a network callback
     * arrives, then true or false. It is static, so a later activity skips the initial query.
     */
    private static Boolean mHasInternetConnection;
    /**
     * Static counterpart of mOnCocosLoadedFinished, set in onCocosLoaded and not reset in this
     * class.
     */
    public static boolean isCocos2dxLoaded = false;
    /**
     * Set once per activity. Native callbacks for sharing and network changes are queued only
     * after it is true.
     */
    public final AtomicBoolean mOnCocosLoadedFinished = new AtomicBoolean(false);
    /**
     * Makes performPostFirebaseFetchActions run once per activity, whichever comes first: the
     * remote config completion callback or the 3-second INITIALIZE_ADS fallback message.
     */
    final AtomicBoolean mHasPerformedPostFirebaseFetchActions = new AtomicBoolean(false);
    /**
     * Root view of the GL surface, captured during onCreate.
     */
    public ViewGroup mActivityContentView;
    /**
     * Package-added receiver; registered by CrossPromotionGameInstalledEvent and unregistered in
     * onDestroy when non-null.
     */
    public BroadcastReceiver br;
    public static String strSegmentation = "";
    /**
     * Created in onCreate and fed from onActivityResult for results that carry data.
     */
    public static CallbackManager callbackManager;
    public static InAppPurchases inapp;
    private static String user_property = "";
    private boolean mResolvingError = false;
    /**
     * Created only when remote config turns MemoryBoss on.
     */
    private MemoryBoss mMemoryBoss;
    private InterstitialPreLayer mPreInterstitialLayer;

    /**
     * Maps the unset state to false, so this reports no connection until the first reading.
     */
    public static boolean HasInternetConnection() {
        return (mHasInternetConnection != null) ? mHasInternetConnection : false;
    }

    /**
     * Created in onCreate; onDestroy and onNetWorkConnected null-check it, while the other
     * lifecycle methods call it directly.
     */
    public AdsModule mAdsModule;

    /**
     * Native entry points are invoked by name through NativeMethodsExecutorManager.addToQueue;
     * renaming one requires changing the matching string literal in this class.
     */
    public static native void callBackInstalledAPK(String apkName);

    public static native void callBackReturnedDayEvent(int numberOfDays);

    public static native void callBackShareCompleted();

    public static native void notifyNetWorkConnected();

    public static native void notifyNetWorkDisConnected();

    public FireBaseAnalytics _FireBaseAnalytics;
    /**
     * Connectivity receiver, registered in onCocosLoaded and unregistered in onDestroy when
     * non-null.
     */
    private NetworkSwitchDetector mNetWorkSatetReceiver;

    public AdsModule getAdsModule() {
        return mAdsModule;
    }

    /**
     * Opens the privacy page with request code 100, which no branch of onActivityResult matches,
     * so the result only reaches the forwarded modules. If no activity can view the URI, the
     * exception is printed and CrossPromotion.nativeOpened is skipped.
     */
    private void _privacyAndPolicyClicked() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent launchNewIntent = new Intent(Intent.ACTION_VIEW);

                    launchNewIntent.setData(Uri.parse(privacyLink));
                    BubbleShooterOriginal.this.startActivityForResult(launchNewIntent, 100);
                    CrossPromotion.nativeOpened();

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();

                }
            }
        });

    }

    /**
     * Same flow as _privacyAndPolicyClicked, with the terms link.
     */
    private void _termsAndConditionsClicked() {

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent launchNewIntent = new Intent(Intent.ACTION_VIEW);

                    launchNewIntent.setData(Uri.parse(termsLink));
                    BubbleShooterOriginal.this.startActivityForResult(launchNewIntent, 100);
                    CrossPromotion.nativeOpened();

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Does two things: first it replays an install name saved by an earlier broadcast, then it
     * registers the receiver for future package installs.
     */
    public void CrossPromotionGameInstalledEvent() {
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For a package: URI the scheme-specific part is the package name;
                // package:com.example.game yields com.example.game.
                String apkName = intent.getData().getEncodedSchemeSpecificPart();
                NativeMethodsExecutorManager.addToQueue(BubbleShooterOriginal.class.getName(), "callBackInstalledAPK", new Class[]{String.class}, new Object[]{apkName});
                // The name is also saved under "installed apk", and the next call of this method
                // queues it again and clears it.
                SharedPreferences preferences = _activity.getSharedPreferences("Purchases_Log", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = preferences.edit();
                prefsEditor.putString("installed apk", apkName);
                prefsEditor.commit();
            }
        };


        SharedPreferences preferences = _activity.getSharedPreferences("Purchases_Log", Context.MODE_PRIVATE);
        // The empty string marks that no install is pending; resetting it to "" after queuing
        // means each saved name is replayed once.
        if (!(preferences.getString("installed apk", "").equals(""))) {
            try {
                String apkName = preferences.getString("installed apk", "");
                if (!apkName.equals("")) {
                    NativeMethodsExecutorManager.addToQueue(BubbleShooterOriginal.class.getName(), "callBackInstalledAPK", new Class[]{String.class}, new Object[]{apkName});
                    SharedPreferences.Editor prefsEditor = preferences.edit();
                    prefsEditor.putString("installed apk", "");
                    prefsEditor.commit();
                }

            } catch (UnsatisfiedLinkError e) {
            }
        }

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED intents carry package: data, so without this scheme the filter
        // would match none of them.
        filter.addDataScheme("package");
        this.registerReceiver(br, filter);
    }

    /**
     * Dismissal of a promotional ad needs no handling here.
     */
    @Override
    public void adDissmissed(PromotionalAd promotionalAd) {
    }

    /**
     * Holds the activity weakly, so a pending delayed message does not keep a finished activity
     * reachable.
     */
    public static class GeneralHandler extends Handler {

        public static final int INITIALIZE_ADS = 0;

        private final WeakReference<BubbleShooterOriginal> mActivity;

        public GeneralHandler(@NonNull Looper l, BubbleShooterOriginal activity) {
            super(l);
            mActivity = new WeakReference<BubbleShooterOriginal>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == INITIALIZE_ADS) {

                // If the activity has been collected, the message is dropped. The compareAndSet
                // shares its once-only guard with the remote config callback.
                BubbleShooterOriginal activity = mActivity.get();
                if (activity != null && activity.mHasPerformedPostFirebaseFetchActions.compareAndSet(false, true)) {
                    activity.performPostFirebaseFetchActions();
                }
            }
        }
    }

    private GeneralHandler mGeneralHandler;

    /**
     * Created lazily on the calling thread's looper; the first call comes from onCreate on the
     * main thread, so messages are handled there.
     */
    private GeneralHandler getGeneralHandler() {

        if (mGeneralHandler == null) {
            mGeneralHandler = new GeneralHandler(Looper.myLooper(), this);
        }

        return mGeneralHandler;
    }

    /**
     * Order: share bookkeeping, then UpdateManager, AdsModule, Platform, Facebook and finally
     * super. The share flag is only recorded here; the native callback waits for onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (SHARE_REQUEST_CODE == requestCode) {
            Logger.logmsg(Logger.SHARE_BUTTON, "Opening share intent with req code [%d] and result code [%s]", SHARE_REQUEST_CODE, Activity.RESULT_OK == resultCode ? "Ok" : "Canceled");

            if (Activity.RESULT_OK == resultCode) {
                mShareCompleted.set(true);
            }
        }

        UpdateManager.getInstance().onActivityResult(requestCode, resultCode, data);

        getAdsModule().onActivityResult(requestCode);
        if (Platform.getApiInstance() != null) {
            Platform.getApiInstance().onActivityResult(requestCode, resultCode, data);
        }

        // Only results that carry data reach the Facebook manager.
        if (data != null && callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        // The ads module gets the back press first; when it returns true the press is consumed and
        // the activity stays.
        if(getAdsModule().onBackPressed()){
            return;
        }
        super.onBackPressed();
    }

    /* enables hardware acceleration for the window, except on Android 9 (API 28): */
    private void activateAccelerator(){
        if ( Build.VERSION.SDK_INT != Build.VERSION_CODES.P){
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }
    /**
     * Order matters: _activity must be set before getIfNewUser and the static helpers run, and
     * mAdsModule must exist before remote config or the fallback timer can call
     * performPostFirebaseFetchActions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When another activity lies below this one in the task, creation stops here with
        // _activity, mAdsModule and the handlers left unset.
        if (!isTaskRoot()) {
            return;
        }

        _activity = this;

        ANRhandler.setLiveActivity(this);

        Platform.createApiInstance(this);

        // onCreate already runs on the UI thread, so this runnable runs at once rather than later.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activateAccelerator();
                mActivityContentView = (ViewGroup) getGLSurfaceView().getRootView();
            }
        });

        // Keeps the screen from dimming while the game runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        _activity.facebook = new Facebook();
        FacebookSdk.sdkInitialize(_activity.getApplicationContext(), new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
            }
        });

        inapp = new InAppPurchases(this);

        _FireBaseAnalytics = new FireBaseAnalytics();

        if (_FireBaseAnalytics.isEnabled()) {
            _FireBaseAnalytics.initSdK(this);
        }

        callbackManager = CallbackManager.Factory.create();

        // One bridge instance is shared by the ads module, the remote config manager and cross
        // promotion.
        BridgeInterfaceMethods bridge = new BridgeInterfaceMethods();
        bridge.getSharedPreferncesInstance();
        mAdsModule = new AdsModule(bridge);

        RemoteConfigManger.getInstance(bridge);
        // getIfNewUser reads package info through _activity, which was assigned above.
        RemoteConfigManger.initLocalABCategory(BubbleShooterOriginal.getIfNewUser());

        // The fetch starts before the fallback timer; whichever finishes first claims
        // mHasPerformedPostFirebaseFetchActions.
        initRemoteConfig(bridge);
        // This here is a safe guard in case Firebase fetch will never call the on complete listener
        getGeneralHandler().sendEmptyMessageDelayed(GeneralHandler.INITIALIZE_ADS, 3_000);

        CrossPromotion.initCrossPromotion(_activity, bridge);
        if (SharedPreferncesManager.getBool(Logger.KEY_LOGGING, false)) {
            CrossPromotion.getInstance().setJavaLoggingEnabled();
        }

        // Notification data comes from the launching intent.
        Notifications.InitNotificationData(getIntent());

        // Loading may complete asynchronously, and the rest of onCreate does not wait for
        // onCocosLoaded.
        loadCocos2dx();

        // Example: a stored count of 4 becomes 5; a missing key counts as 0, so the first session
        // stores 1.
        int _sessionCount = SharedPreferncesManager.getInt(SESSION_COUNT, 0) + 1;
        SharedPreferncesManager.setInt(SESSION_COUNT, _sessionCount);

        QaTool.getInstance().logDeviceId();
        resolveWhatsAppInstalled();

        // Registered during onCreate because activity result launchers must be registered before
        // the activity starts. Below Android 13 the launcher stays null, and
        // getRequestPermissionLauncher returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            mRequestPermissionLauncher =
                    registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                        if (!isGranted) {
                            // Only a denial is recorded; a grant leaves the preference as it was.
                            SharedPreferncesManager.setBool("shared_preference_key_has_denied_notification_permission", true);
                        }
                    });
        }
    }

    private ActivityResultLauncher<String> mRequestPermissionLauncher;

    public ActivityResultLauncher<String> getRequestPermissionLauncher() {
        return mRequestPermissionLauncher;
    }

    /**
     * A result of 0 means the version could not be read, and no dialog is shown. Example: 90 is at
     * or below WEB_VIEW_VERSION_THRESHOLD, so the dialog appears; 100 is above it, so the case is
     * only logged.
     */
    private void showAlertDialogForOldWebView() {

        final int webViewVersionCode = getWebViewVersion();

        if (0 != webViewVersionCode) {
            Logger.logmsg(Logger.WEB_VIEW_ALERT, "WebView package version code is [%d]", webViewVersionCode);

            if (webViewVersionCode <= WEB_VIEW_VERSION_THRESHOLD) {
                showWarningDialogForOldWebViewVersion();
            } else {
                Logger.logmsg(Logger.WEB_VIEW_ALERT, "WebView package version code is > than [%d]. Therefore not showing the dialog", WEB_VIEW_VERSION_THRESHOLD);
            }
        } else {
            Logger.logmsg(Logger.WEB_VIEW_ALERT, "WebView version number is 0");
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. The positive button opens the store
     * page for the WebView package and falls back to the web page when no store app handles the
     * market URI. The preference is written as soon as the dialog is shown, whatever the user
     * chooses.
     */
    private void showWarningDialogForOldWebViewVersion() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Update Android System WebView")
                .setMessage("The Android System WebView installed\non your device is out of date\nand may cause the app to be unstable.\nUpdate it now?")
                .setPositiveButton("SURE", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (DialogInterface.BUTTON_POSITIVE == which) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GOOGLE_ANDROID_WEBVIEW_PACKAGE_NAME)));
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + GOOGLE_ANDROID_WEBVIEW_PACKAGE_NAME)));
                    }
                }
            }
        })
                .setNegativeButton("NO", null)
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(false)
                .show();

        SharedPreferncesManager.setBool(SHARED_PREF_KEY_SHOWN_ALERT_WEB_VIEW, true);
    }

    /**
     * Returns the number before the first dot of the WebView versionName, or 0 when there is no
     * package, the name is empty, or that part is not an integer. Example: "95.0.4638.74" gives
     * 95.
     */
    public int getWebViewVersion() {
        final PackageInfo info = WebViewCompat.getCurrentWebViewPackage(this);
        if (null != info) {
            final String fullVersionName = info.versionName;

            if (!TextUtils.isEmpty(fullVersionName)) {
                Logger.logmsg(Logger.WEB_VIEW_ALERT, "Wev view full version name is [%s]", fullVersionName);

                try {
                    // split takes a regular expression, so the dot must be escaped; an unescaped
                    // dot would match every character.
                    final String[] elem = fullVersionName.split("\\.");
                    return Integer.parseInt(elem[0]);
                } catch (NumberFormatException e) {
                    Logger.logmsg(Logger.WEB_VIEW_ALERT, "Could not parse string [%s]", fullVersionName);
                    e.printStackTrace();
                }
            } else {
                Logger.logmsg(Logger.WEB_VIEW_ALERT, "Wev view full version name is empty");
            }
        } else {
            Logger.logmsg(Logger.WEB_VIEW_ALERT, "PackageInfo for Wev view is empty");
        }

        return 0;
    }

    /**
     * Walks every installed application once per onCreate; a match sets the static flag, and a
     * miss leaves any earlier true in place.
     */
    private void resolveWhatsAppInstalled() {
        PackageManager packageManager = _activity.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            if ("com.whatsapp".contentEquals(packageInfo.packageName)) {
                mIsWhatsAppInstalled = true;
            }
        }
    }

    /**
     * The completion callback runs whether or not the fetch succeeded, so ads still start with
     * whatever config is available.
     */
    private void initRemoteConfig(final BridgeInterfaceMethods bridge) {
        FirebaseCrashlytics.getInstance().log("initRemoteConfig start");
        final RemoteConfigManger remoteConfigManger = RemoteConfigManger.getInstance(bridge);

        remoteConfigManger.fetchFireBaseRemoteConfig(this, new OnFireBaseRemoteConfigFetchCompleted() {
            @Override
            public void onFetchCompleted(boolean isSuccessful) {
                // Cancels the fallback message; if that message is already being handled, the
                // compareAndSet below still keeps the actions to a single run.
                getGeneralHandler().removeMessages(GeneralHandler.INITIALIZE_ADS);

                if (mHasPerformedPostFirebaseFetchActions.compareAndSet(false, true)) {
                    performPostFirebaseFetchActions();
                }
            }
        });
    }

    /**
     * Uses getUserCountry for ad setup. MemoryBoss and the ANR handler read remote config values,
     * so this runs only after a fetch attempt or the timeout.
     */
    private void performPostFirebaseFetchActions() {
        getAdsModule().initializeAds(BubbleShooterOriginal.getUserCountry());
        memoryBossInit();
        initANRhandler();
    }

    private void memoryBossInit() {

        // MemoryBoss starts only when remote config enables it and the device is on API 14 or
        // higher.
        if (RemoteConfigManger.getInstance().getIsMemoryBossActive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Logger.logmsg(Logger.MEMORY_USAGE, "MemoryBoss is activated");
            mMemoryBoss = new MemoryBoss();

            // Registers MemoryBoss with the activity so it receives the system's memory and
            // configuration callbacks.
            registerComponentCallbacks(mMemoryBoss);
        } else {
            Logger.logmsg(Logger.MEMORY_USAGE, "MemoryBoss is not activated");
        }
    }

    /**
     * Uses isInteractive from API 20 and isScreenOn before it; a missing PowerManager counts as
     * awake.
     */
    private static boolean isDeviceAsleep() {

        PowerManager pm = (PowerManager) _activity.getApplicationContext().getSystemService(Context.POWER_SERVICE);

        if (null == pm) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return !pm.isInteractive();
        } else {
            //noinspection deprecation
            return !pm.isScreenOn();
        }
    }

    /**
     * True while the keyguard restricts input, which keeps onWindowFocusChanged from flushing
     * native callbacks on the lock screen.
     */
    private static boolean isDeviceLocked() {

        KeyguardManager keyguardManager = (KeyguardManager) _activity.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);

        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    private void loadCocos2dx() {
        // Loads the cocos native library, then continues in onCocosLoaded().
        ReLinker.loadLibrary(_activity, "cocos2dcpp", new ReLinker.LoadListener() {
            @Override
            public void failure(Throwable throwable) {
                Log.e("ReLinker Studio", "Load cocos native library is failed");
                // Falls back to the platform loader, which throws UnsatisfiedLinkError if it also
                // fails; in that case onCocosLoaded is not scheduled. On success, onCocosLoaded
                // runs 2000 ms later on the main thread.
                System.loadLibrary("cocos2dcpp");
                // The retry posts to the main looper, so onCocosLoaded runs on the main thread on
                // this path.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onCocosLoaded();
                    }
                }, 2000);
            }

            @Override
            public void success() {
                Log.i("ReLinker Studio", "Load cocos native library successfully");
                onCocosLoaded();
            }
        });

    }

    /**
     * Ratio of physical pixels to density-independent pixels; 2.0 means 100 dp is drawn as 200 px.
     */
    public float getDensityFactor() {

        return _activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Decor view size in pixels; it is 0 until the first layout pass.
     */
    public int getScreenWidth() {

        return this.getWindow().getDecorView().getWidth();
    }

    public int getScreenHeight() {

        return this.getWindow().getDecorView().getHeight();
    }

    /**
     * Starts from INTERRUPTED, so an exception thrown by the check counts as unavailable; only
     * SUCCESS returns true.
     */
    public boolean isGooglePlayServicesAvailable() {

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = ConnectionResult.INTERRUPTED;

        try {
            result = googleAPI.isGooglePlayServicesAvailable(_activity);
        } catch (Exception e) {
        }

        return result == ConnectionResult.SUCCESS;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();

        getAdsModule().onStart(_activity);

    }

    @Override
    protected void onStop() {
        super.onStop();

        // The ads module is stopped after the base class, then the purchase module.
        getAdsModule().onStop(_activity);

        InAppPurchases.onStop();
    }

    @Override
    protected void onDestroy() {

        // The ads module is torn down first, then each receiver that was registered, then the base
        // class.
        if (getAdsModule() != null) {
            getAdsModule().onDestroy(this);
        }

        if (br != null) {
            this.unregisterReceiver(br);
        }

        if (null != mNetWorkSatetReceiver) {
            unregisterReceiver(mNetWorkSatetReceiver);
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();

        //Keep it here - means that
        //activity lost focus
        NativeMethodsExecutorManager.setActivityOnFocus(false);

        // The ads module is paused after the focus flag is cleared.
        getAdsModule().onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // The focus flag follows every change, while queued native calls run only when focus is
        // gained on an unlocked, awake device.
        NativeMethodsExecutorManager.setActivityOnFocus(hasFocus);

        if (hasFocus && !isDeviceLocked() && !isDeviceAsleep()) {
            hideNavigationBar();
            NativeMethodsExecutorManager.popAllCollectedCallbacks();
        }
    }

    /**
     * Does nothing below Android 10. The six flag values are read by name through reflection,
     * combined with OR, and passed to setSystemUiVisibility. The sticky-immersive flag lets bars
     * reappear briefly after a swipe and then hide again. Only NullPointerException is caught and
     * logged.
     */
    public void hideNavigationBar() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        try {
            int hideNavLayout = Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
            int fullscreenLayout = Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
            int hideNav = Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            int fullscreen = Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN");
            int immersiveSticky = Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            int stable = Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");
            int flags = hideNavLayout | stable | fullscreenLayout | hideNav | fullscreen | immersiveSticky;
            Object[] params = {flags};
            Class[] paramTypes = {int.class};
            Cocos2dxReflectionHelper.invokeInstanceMethod(getWindow().getDecorView(), "setSystemUiVisibility", paramTypes, params);
        } catch (NullPointerException e) {
            Log.e("studioQa", "hideVirtualButton", e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        getAdsModule().onResume(this);

        // Because of the short-circuit, the share flag is not consumed before native code loads;
        // it stays set for a later resume.
        if (mOnCocosLoadedFinished.get() && mShareCompleted.compareAndSet(true, false)) {
            Logger.logmsg(Logger.SHARE_BUTTON, "Activity resumed. Calling back to C++ notifying share completed");
            NativeMethodsExecutorManager.addToQueue(BubbleShooterOriginal.class.getName(), "callBackShareCompleted", null, null);
        }

        //Here we keep it for case when activity
        //actually got the focus and callbacks may be called
        NativeMethodsExecutorManager.setActivityOnFocus(true);

        // Any exception from the flush is swallowed so resuming continues.
        try {
            NativeMethodsExecutorManager.popAllCollectedCallbacks();
        } catch (Exception ex) {
        }
    }

    /**
     * Logs out of Facebook, then on API 19 and higher clears all of the app's user data through
     * ActivityManager; below that it only empties the Cocos2dxPrefsFile preferences.
     */
    public static void clearCache() {
        /* log out of facebook: */
        if (LoginManager.getInstance() != null) LoginManager.getInstance().logOut();

        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            ((ActivityManager) _activity.getApplicationContext().getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData();
        } else {
            Cocos2dxHelper.getActivity().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().clear().commit();
        }

    }

    /**
     * Exceptions from Crashlytics are swallowed, so calls from native code never fail because of
     * logging.
     */
    public static void crashlyticsLog(String message) {
        try {
            FirebaseCrashlytics.getInstance().log(message);
        } catch (Exception e) {
        }
    }

    /**
     * Listens for CONNECTIVITY_ACTION; NetworkSwitchDetector is given this activity, which
     * implements OnNetWorkStateChanged.
     */
    private void registerNetwotkStateBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mNetWorkSatetReceiver = new NetworkSwitchDetector(this);
        registerReceiver(mNetWorkSatetReceiver, intentFilter);
    }

    private void onCocosLoaded() {

        // Runs its body once per activity. A second call, including one from the delayed load path,
        // does nothing.
        if (mOnCocosLoadedFinished.compareAndSet(false, true)) {
            // Example: a rate of 30 sets an interval of 1/30, about 0.033 s per frame; 60 or more
            // keeps the default.
            final float fps = CompatUtils.getFps();
            if (fps < 60) {
                Cocos2dxRenderer.setAnimationIntervalOnJavaAndCpp(1.0f / fps);
            }

            // The connection is queried only if no callback has set it yet, and the matching
            // notification is queued so native code starts from a known state.
            if (mHasInternetConnection == null) {
                ConnectivityManager cm = (ConnectivityManager) BubbleShooterOriginal.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                mHasInternetConnection = (activeNetwork != null && activeNetwork.isConnected());
                if (mHasInternetConnection) {
                    NativeMethodsExecutorManager.addToQueue(BubbleShooterOriginal.class.getName(), "notifyNetWorkConnected", null, null);
                } else {
                    NativeMethodsExecutorManager.addToQueue(BubbleShooterOriginal.class.getName(), "notifyNetWorkDisConnected", null, null);
                }
            }

            isCocos2dxLoaded = true;
            getAdsModule().setIsCocosLoaded(true);

            // The dialog is posted to the UI thread because this method may run on the thread that
            // called the ReLinker listener.
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialogForOldWebView();
                    }
                });
            } catch (Exception ex) {
                Logger.logmsg(Logger.WEB_VIEW_ALERT, "Could not  show alert dialog");
            }

            // A rewarded video that became available before native code loaded is reported now.
            if(getAdsModule().getIsShouldCallVideoAvailable()) {
                NativeMethodsExecutorManager.addToQueue(AdsModule.class.getName(), "callBackVideoAvailable", new Class[]{boolean.class}, new Object[]{true});
                Logger.logmsg(Logger.REWARDED_VIDEOS, "Notifying to C++ video is available on cocos loaded", true);
            }
            registerNetwotkStateBroadcastReceiver();

            // A stored "is_location_in_EAA" value takes precedence; without it, the EEA flag is
            // derived from the country code.
            if(!getAdsModule().getIsLocationSaved()) {
                boolean isInEea;
                final SharedPreferences sharedPreferences = AdsModule.sBridge.getSharedPreferncesInstance();

                if (sharedPreferences != null && sharedPreferences.contains("is_location_in_EAA")) {
                    isInEea = sharedPreferences.getBoolean("is_location_in_EAA", false);
                } else {
                    isInEea = CompatUtils.checkIfUserFromEAA(getUserCountry());
                }
                NativeMethodsExecutorManager.addToQueue(AdsModule.class.getName(), "setUserInEea", new Class[]{boolean.class}, new Object[]{isInEea});
            }

            // Written to the default preferences, separately from the Purchases_Log file that
            // CrossPromotionGameInstalledEvent uses.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BubbleShooterOriginal._activity);
                if (prefs != null) {
                    SharedPreferences.Editor edit = prefs.edit();
                    if (edit != null) {
                        edit.putBoolean("cp installed event active", true);
                        edit.apply();
                    }
                }

            // Checks the cache size on an AsyncTask worker, off the main thread.
            new dataCleanerInBackground().execute();

            // Because this body runs once per activity, the returned-day check happens once per
            // activity.
            handleReturendDayEvent();

        }
    }

    private static int coins_show_test_multiplier = 1;
    private static long coins_show_test_timestamp_start = 0;
    private static long coins_show_test_timestamp_end = 0;

    /**
     * Returns the multiplier only when both bounds are non-zero and firstInstallTime falls between
     * them inclusive, in epoch milliseconds; otherwise 1. Example: bounds 1000 and 2000 with
     * install 1500 give the multiplier, and install 2500 gives 1.
     */
    public static int getCoinsAmountMultiplier() {

        if (coins_show_test_timestamp_start == 0 || coins_show_test_timestamp_end == 0)
            return 1;

        long first_install_date = 0;

        try {
            PackageInfo packageInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            first_install_date = packageInfo.firstInstallTime;

        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (first_install_date >= coins_show_test_timestamp_start && first_install_date <= coins_show_test_timestamp_end)
            return coins_show_test_multiplier;
        else
            return 1;
    }

    private static double price_multiplier = 1;
    private static long begin_timestamp = 0;
    private static long end_timestamp = 0;


    /**
     * Same rule as getCoinsAmountMultiplier: price_multiplier applies only to installs inside the
     * inclusive window, and both bounds at 0 turn it off.
     */
    public static double getPriceMultiplier() {

        if (begin_timestamp == 0 || end_timestamp == 0)
            return 1;

        long first_install_date = 0;

        try {
            PackageInfo packageInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            first_install_date = packageInfo.firstInstallTime;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 1;
        }
        if (first_install_date >= begin_timestamp && first_install_date <= end_timestamp)
            return price_multiplier;
        else
            return 1;
    }

    /**
     * Returns 0 when package info cannot be read.
     */
    public static int getCurrentAppVersionCode() {
        int toRet = 0;

        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            Log.i("AppInfo", "pInfo.versionCode : " + pInfo.versionCode);
            toRet = pInfo.versionCode;

        } catch (Exception e) {

        }
        return toRet;
    }

    /**
     * Returns the empty string when package info cannot be read.
     */
    public static String getCurrentAppVersionName() {
        String toRet = "";

        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            Log.i("AppInfo", "pInfo.versionName : " + pInfo.versionName);
            toRet = pInfo.versionName;

        } catch (Exception e) {

        }
        return toRet;
    }

    /**
     * True when the first install time equals the last update time, meaning the app has not been
     * updated since install; false when lookup fails.
     */
    public static boolean getIfNewUser() {
        boolean toRet = false;
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            Log.i("AppInfo", "pInfo.firstInstallTime : " + pInfo.firstInstallTime);
            Log.i("AppInfo", "pInfo.lastUpdateTime : " + pInfo.lastUpdateTime);
            if (pInfo.firstInstallTime == pInfo.lastUpdateTime) {
                toRet = true;
            }

        } catch (Exception e) {

        }

        return toRet;
    }

    /**
     * True only for updated installs whose first install precedes local midnight at the start of
     * the given day. monthToCheck is 1-based and converted to Calendar's 0-based months, so 1
     * becomes January. Any exception gives false.
     */
    public static boolean getIfFromUpdateWithDateLimit(int dayToCheck, int monthToCheck, int yearToCheck) {
        boolean toRet = false;
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            Log.i("AppInfo", "pInfo.firstInstallTime : " + pInfo.firstInstallTime);
            Log.i("AppInfo", "pInfo.lastUpdateTime : " + pInfo.lastUpdateTime);
            if (pInfo.firstInstallTime == pInfo.lastUpdateTime) {
                return false;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, yearToCheck);
            calendar.set(Calendar.MONTH, (monthToCheck - 1));
            calendar.set(Calendar.DAY_OF_MONTH, dayToCheck);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Date dateToCheck = calendar.getTime();
            if (pInfo.firstInstallTime < dateToCheck.getTime()) {
                return true;
            }
        } catch (Exception e) {

        }
        return toRet;
    }

    /**
     * Static entry point for native code; it goes through _activity, so onCreate must have set it.
     */
    public static void rateUsClicked() {
        BubbleShooterOriginal._activity._rateUsClicked();
    }


    public void _rateUsClicked() {
        try {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cross promotion is told before the store launch is attempted, so it is told
                    // even when both attempts fail.
                    CrossPromotion.nativeOpened();
                    Intent launchNewIntent = new Intent(Intent.ACTION_VIEW);
                    try {
                        launchNewIntent.setData(Uri.parse(M_RATE_LINK));
                        BubbleShooterOriginal.this.startActivityForResult(launchNewIntent, 100);

                    } catch (ActivityNotFoundException e) {
                        // The same intent is reused with the HTTPS link when no app handles the
                        // market URI.
                        launchNewIntent.setData(Uri.parse(M_RATE_LINK_HTTP));
                        BubbleShooterOriginal.this.startActivityForResult(launchNewIntent, 100);
                    }
                }
            });
        } catch (ActivityNotFoundException e) {

        }

    }


    /**
     * Builds a plain-text share with the app name and store link, limited by setPackage to the
     * single app that isWhatsappInstalled checks for. The result returns to onActivityResult under
     * SHARE_REQUEST_CODE.
     */
    public static void shareButtonClicked() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(Locale.getDefault(), "Hi, check out this awesome %s game %s", BubbleShooterOriginal._activity.getString(R.string.app_name), M_RATE_LINK_HTTP));
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        Logger.logmsg(Logger.SHARE_BUTTON, "Opening share intent with req code [%d]", SHARE_REQUEST_CODE);
        BubbleShooterOriginal._activity.startActivityForResult(sendIntent, SHARE_REQUEST_CODE);
    }


    /**
     * These ad IDs come from string resources, so they follow the resource configuration.
     */
    public static String getAppId() {
        return (_activity.getResources().getString(R.string.admob_app_id));
    }

    public static String getBannerId() {
        return (_activity.getResources().getString(R.string.admob_banner_ad_unit_id));
    }

    public static String getInterstitialId() {
        return (_activity.getResources().getString(R.string.admob_interstitial_ad_unit_id));
    }

    public static String getRewardedVideoId() {
        return (_activity.getResources().getString(R.string.admob_rewardedvideo_ad_unit_id));
    }


    /**
     * Tries the SIM country, then the network country unless the phone type is CDMA, then the
     * locale's country. Only two-letter codes are taken from telephony, and they are upper-cased,
     * so "de" becomes "DE". Any exception yields "".
     */
    public static String getUserCountry() {
        try {
            final TelephonyManager tm = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountryIso = tm.getSimCountryIso();
            if (simCountryIso != null && simCountryIso.length() == 2) {
                Logger.logmsg("StudioQaLogs>>>>GDPR", "country from sim: " + simCountryIso);
                return simCountryIso.toUpperCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                final String networkCountryIso = tm.getNetworkCountryIso();
                if (networkCountryIso != null && networkCountryIso.length() == 2) {
                    Logger.logmsg("StudioQaLogs>>>>GDPR", "country from network: " + networkCountryIso);
                    return networkCountryIso.toUpperCase(Locale.US);
                }
            }
                // The locale fallback is returned as is, even when empty, and is upper-cased with
                // the default locale.
                return _activity.getResources().getConfiguration().locale.getCountry().toUpperCase();

        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Example: manufacturer "Maker" with model "Maker One" gives "Maker One"; model "One" gives
     * "Maker One".
     */
    public static String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Returns the app's data directory from ApplicationInfo, or "" when package lookup fails.
     */
    public static String getDataDirPath() {
        String dataDir = "";
        ApplicationInfo applicationInfo;

        try {
            applicationInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0).applicationInfo;
        } catch (PackageManager.NameNotFoundException e) {
            return dataDir;
        }

        dataDir = applicationInfo.dataDir;

        if (null == dataDir || dataDir == "") {
            dataDir = "";
        }

        return dataDir;
    }

    /**
     * Counts the large and xlarge screen-size buckets as tablets; normal and small do not.
     */
    public static boolean isTablet() {
        boolean large = ((_activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE);
        boolean xlarge = ((_activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE);
        return (large || xlarge);
    }

    public static void privacyAndPolicyClicked() {
        BubbleShooterOriginal._activity._privacyAndPolicyClicked();
    }

    public static void termsAndConditionsClicked() {
        BubbleShooterOriginal._activity._termsAndConditionsClicked();
    }

    /**
     * The flag is both saved and applied at once; onCreate reads the saved value to turn on
     * cross-promotion logging.
     */
    public static void setJavaLogFlagEnable(boolean isEnable) {
        Log.i("studioqalogs", String.format(Locale.getDefault(), "Log Flag was set to %b", isEnable));
        SharedPreferncesManager.setBool(Logger.KEY_LOGGING, isEnable, false);
        Logger.setJavaLogFlagEnable(isEnable);
    }

    public static boolean isWhatsappInstalled() {
        return mIsWhatsAppInstalled;
    }

    @Override
    public void onNetWorkConnected() {
        // The static flag is updated even before native code loads, while ad reloading and the
        // native notice wait until it has.
        mHasInternetConnection = true;

        if (mOnCocosLoadedFinished.get()) {

            // Ads are reloaded only after the ads module finished initializing.
            if (getAdsModule() != null && getAdsModule().getAdsInititlized()) {
                getAdsModule().loadAllAds();
            }

            NativeMethodsExecutorManager.addToQueue(BubbleShooterOriginal.class.getName(), "notifyNetWorkConnected", null, null);
        }
    }

    @Override
    public void onNetWorkDisconnected() {
        // As with connecting, the native notice is queued only after onCocosLoaded.
        mHasInternetConnection = false;

        if (mOnCocosLoadedFinished.get()) {
            NativeMethodsExecutorManager.addToQueue(BubbleShooterOriginal.class.getName(), "notifyNetWorkDisConnected", null, null);
        }
    }

    /**
     * Runs DataCleaner's cache-size check on a worker thread.
     */
    private class dataCleanerInBackground extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            DataCleaner.getInstance().checkCacheSize();
            return null;
        }
    }

    /**
     * Does nothing unless ANRhandler is active. Type 0 stops the handler after creation, type 2
     * starts it, and any other type leaves it just created.
     */
    private void initANRhandler() {
        final int type = ANRhandler.getTypeOfANRhandler();
        if (ANRhandler.isActive) {
            ANRhandler.create();
            if (type == 0) {
                ANRhandler.stop();
            } else if (type == 2) {
                ANRhandler.start();
            }
        }
    }

    /**
     * Counts whole days since the last return event stored in the intent, or since first install.
     * Example: 3.5 days elapsed, 302,400,000 ms, gives 3. Writing currentTime back into the intent
     * makes a later check on the same intent measure from now.
     */
    private void handleReturendDayEvent() {
        PackageInfo packageInfo = null;

        try {
            packageInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }

        long firstInstallDate = packageInfo.firstInstallTime;
        long currentTime = System.currentTimeMillis();
        long lastOpenTime = 0;

        if (getIntent().getExtras() != null) {
            // When extras exist but lack the key, the first install time is used as the default.
            lastOpenTime = getIntent().getExtras().getLong("lastUserReturnEvent", packageInfo.firstInstallTime);
        } else {
            lastOpenTime = firstInstallDate;
        }

        long elapsed = currentTime - lastOpenTime;

        // 86,400,000 ms fits in int arithmetic before being widened to long.
        long oneDay = 1000 * 60 * 60 * 24;

        if (elapsed >= oneDay) {
            int days = (int) (elapsed / oneDay);

            if (days > 0) {
                NativeMethodsExecutorManager.addToQueue(BubbleShooterOriginal.class.getName(), "callBackReturnedDayEvent", new Class[]{int.class}, new Object[]{days});
                getIntent().putExtra("lastUserReturnEvent", currentTime);
            }
        }
    }
}
