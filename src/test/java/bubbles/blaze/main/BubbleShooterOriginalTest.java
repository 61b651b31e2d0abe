/*
 * Tests of BubbleShooterOriginal's launch, native callbacks and static helpers, each starting from
 * AppTest's fresh launch. Helpers fake the app's install and update times, set private static
 * fields by reflection and build midnight timestamps in the default time zone. Assertions read the
 * native calls and log lines the game writes, or the intents and preferences it leaves behind.
 */
package bubbles.blaze.main;

import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import bubbles.blaze.api.Platform;
import bubbles.blaze.api.dummy.DummyPlatformApi;
import bubbles.blaze.tools.NativeMethodsExecutorManager;

import com.facebook.AccessToken;
import com.nortarix.global_module.utils.SharedPreferncesManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class BubbleShooterOriginalTest extends AppTest {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=bubbles.blaze";

    /**
     * Edits the package info Robolectric reports for the app, so code that reads install and
     * update times sees these values.
     */
    private static void installed(long firstInstallTime, long lastUpdateTime) {
        PackageInfo info = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("bubbles.blaze");
        info.firstInstallTime = firstInstallTime;
        info.lastUpdateTime = lastUpdateTime;
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = BubbleShooterOriginal.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * month is 1-based here and converted to Calendar's 0-based month; clear leaves the time at
     * midnight in the default time zone.
     */
    private static long date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    @Test
    public void startUpStoresSessionCreatesPlatformAndRunsPostFetchActionsOnce() throws Exception {
        BubbleShooterOriginal activity = launch();
        // The 3 s fallback comes after the remote config answer: the actions still run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // One launch counts one session.
        assertEquals(1, SharedPreferncesManager.getInt(BubbleShooterOriginal.SESSION_COUNT, 0));
        // The launch yields the dummy platform, bound to the launched activity.
        assertTrue(Platform.getApiInstance() instanceof DummyPlatformApi);
        assertSame(activity, Platform.getApiInstance().getActivity());
        // The ads line names the user's country, US here, which is outside the EEA.
        assertEquals(1, frequency(messages("IlyonQaLogs>>>>AdsModule"), "No ads served here; country [US]."));
        assertEquals(1, frequency(messages("IlyonQaLogs>>>>memory_usage"), "MemoryBoss is activated."));

        // The game is opened again in the same process: the new activity sets itself up too.
        controller.pause().stop().destroy();
        // No freshProcess runs between the two launches, so static state carries over from the
        // first.
        BubbleShooterOriginal again = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Logs gather across both launches within one test, so the count of 2 is one line from
        // each.
        assertEquals(2, frequency(messages("IlyonQaLogs>>>>AdsModule"), "No ads served here; country [US]."));
        // A null active network plus a connectivity broadcast makes the second activity's receiver
        // report disconnection to the native side.
        shadowOf(again.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        again.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(nativeCalls().contains("notifyNetWorkDisConnected"));
    }

    @Test
    public void engineLoadTellsNetworkStoredEeaAnswerAndReturnedDays() throws Exception {
        // Installed three and a half days ago; the returned-day call below gets 3, so whole days
        // are counted by rounding down.
        long firstInstallTime = System.currentTimeMillis() - 3 * DAY - DAY / 2;
        installed(firstInstallTime, firstInstallTime);
        // A stored answer wins over the country (US, outside the EEA).
        SharedPreferncesManager.setBool("is_location_in_EAA", true);

        BubbleShooterOriginal activity = launch();

        // Exactly these two native calls reach the native side on load, in this order.
        assertEquals(Arrays.asList("notifyNetWorkConnected", "callBackReturnedDayEvent 3"), nativeCalls());
        // The stored true stays; the US country does not overwrite it.
        assertTrue(SharedPreferncesManager.getBool("is_location_in_EAA", false));
        // The launch stamps the intent with a time later than install plus three days, that is,
        // roughly now.
        assertTrue(activity.getIntent().getLongExtra("lastUserReturnEvent", 0) > firstInstallTime + 3 * DAY);
    }

    @Test
    public void networkChangeReachesNativeSideOnlyAfterEngineLoaded() throws Exception {
        BubbleShooterOriginal activity = launch();
        // Dropping the active network makes each following broadcast report disconnection.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // With the load flag false, the broadcast updates the stored connection state but sends
        // nothing to the native side.
        activity.mOnCocosLoadedFinished.set(false);
        activity.sendBroadcast(change);
        idle();
        assertFalse(BubbleShooterOriginal.HasInternetConnection());
        assertFalse(nativeCalls().contains("notifyNetWorkDisConnected"));

        // Once the flag is back, the same broadcast reaches the native side, and only once.
        activity.mOnCocosLoadedFinished.set(true);
        activity.sendBroadcast(change);
        idle();
        assertEquals(1, frequency(nativeCalls(), "notifyNetWorkDisConnected"));
    }

    @Test
    public void queuedNativeCallsWaitForFocusThenRunInOrderPastAFailure() throws Exception {
        launch();
        // After pause, the queue holds new calls, as the unchanged count below shows.
        controller.pause();
        int before = nativeCalls().size();
        String main = BubbleShooterOriginal.class.getName();
        NativeMethodsExecutorManager.addToQueue(main, "callBackInstalledAPK", new Class[]{String.class}, new Object[]{"first"});
        // Null types and args stand for a no-argument method; no method has this name, so this
        // call fails when it runs.
        NativeMethodsExecutorManager.addToQueue(main, "noSuchMethod", null, null);
        NativeMethodsExecutorManager.addToQueue(main, "callBackReturnedDayEvent", new Class[]{int.class}, new Object[]{2});
        // Nothing ran while paused.
        assertEquals(before, nativeCalls().size());

        // Resuming drains the queue in order; the failing middle call is logged and skipped.
        controller.resume();
        List<String> calls = nativeCalls();
        assertEquals(Arrays.asList("callBackInstalledAPK first", "callBackReturnedDayEvent 2"), calls.subList(before, calls.size()));
    }

    @Test
    public void whatsAppShareReportsCompletionOnceOnNextResume() throws Exception {
        BubbleShooterOriginal activity = launch();
        // The share starts an activity for result in a fixed messaging-app package, with the store
        // link in its text.
        BubbleShooterOriginal.shareButtonClicked();
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.whatsapp", share.intent.getPackage());
        assertEquals("Hi, check out this awesome Bubbles Blaze game " + STORE_LINK, share.intent.getStringExtra(Intent.EXTRA_TEXT));

        // A successful result alone reports nothing.
        activity.onActivityResult(share.requestCode, Activity.RESULT_OK, null);
        assertFalse(nativeCalls().contains("callBackShareCompleted"));
        // The first resume after the result sends callBackShareCompleted; the second pause and
        // resume send nothing more, so the count is 1.
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(1, frequency(nativeCalls(), "callBackShareCompleted"));
    }

    @Test
    public void rateUsPrivacyAndTermsOpenTheirLinks() throws Exception {
        BubbleShooterOriginal activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // Each click starts a view intent; the assertions check the intents' data strings in
        // order.
        BubbleShooterOriginal.rateUsClicked();
        assertEquals("market://details?id=bubbles.blaze", shadow.getNextStartedActivity().getDataString());
        BubbleShooterOriginal.privacyAndPolicyClicked();
        assertEquals("http://www.studio.example/privacy-policy/", shadow.getNextStartedActivity().getDataString());
        BubbleShooterOriginal.termsAndConditionsClicked();
        assertEquals("https://www.studio.example/terms-and-conditions/", shadow.getNextStartedActivity().getDataString());

        // No store app: only a browser handles the https page.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With activity checks on, an intent no activity handles throws, so rate-us must fall back
        // to the https store page, the only intent registered below.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers the browser for exactly this https intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK)), browser);
        BubbleShooterOriginal.rateUsClicked();
        assertEquals(STORE_LINK, shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void installedGameIsReportedAndStoredAndAStoredNameReplayedOnce() throws Exception {
        BubbleShooterOriginal activity = launch();
        SharedPreferences log = activity.getSharedPreferences("Purchases_Log", Context.MODE_PRIVATE);
        // commit writes the name before the replay reads it.
        log.edit().putString("installed apk", "com.old.game").commit();

        // Replays the stored name once and leaves an empty string behind.
        activity.CrossPromotionGameInstalledEvent();
        assertEquals("", log.getString("installed apk", null));
        // A package-added broadcast names the new game in its package URI; the receiver reports it
        // and stores it for a later replay.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.new.game")));
        idle();

        assertEquals(1, frequency(nativeCalls(), "callBackInstalledAPK com.old.game"));
        assertEquals(1, frequency(nativeCalls(), "callBackInstalledAPK com.new.game"));
        assertEquals("com.new.game", log.getString("installed apk", null));
    }

    @Test
    public void installWindowMultipliersNeedBothBoundsAndAnInstallInside() throws Exception {
        launch();
        // Install time is 1500 ms after the epoch, and both windows start at 1000.
        installed(1500, 1500);
        setStatic("coins_show_test_multiplier", 3);
        setStatic("coins_show_test_timestamp_start", 1000L);
        setStatic("price_multiplier", 0.5);
        setStatic("begin_timestamp", 1000L);
        // With no end bound, both multipliers stay neutral at 1 and 1.0.
        assertEquals(1, BubbleShooterOriginal.getCoinsAmountMultiplier());
        assertEquals(1, BubbleShooterOriginal.getPriceMultiplier(), 0);

        // The window 1000 to 1500 includes an install at 1500, so the end bound is inclusive and
        // the multipliers become 3 and 0.5.
        setStatic("coins_show_test_timestamp_end", 1500L);
        setStatic("end_timestamp", 1500L);
        assertEquals(3, BubbleShooterOriginal.getCoinsAmountMultiplier());
        assertEquals(0.5, BubbleShooterOriginal.getPriceMultiplier(), 0);

        // 1501 is past the end bound, so both multipliers return to neutral.
        installed(1501, 1501);
        assertEquals(1, BubbleShooterOriginal.getCoinsAmountMultiplier());
        assertEquals(1, BubbleShooterOriginal.getPriceMultiplier(), 0);
    }

    @Test
    public void newUserUpdateDateAndVersion() throws Exception {
        launch();
        // Equal install and update times mean no update happened: the user is new, and is not
        // counted as from an update whatever the limit.
        installed(date(2020, 1, 10), date(2020, 1, 10));
        assertTrue(BubbleShooterOriginal.getIfNewUser());
        assertFalse(BubbleShooterOriginal.getIfFromUpdateWithDateLimit(1, 3, 2020));

        // After a later update the user is not new, and counts as from an update only when the
        // install lies strictly before the limit, whose arguments go day, month, year: a limit one
        // day after the install day gives true, the install day itself false.
        installed(date(2020, 1, 10), date(2021, 1, 10));
        assertFalse(BubbleShooterOriginal.getIfNewUser());
        assertTrue(BubbleShooterOriginal.getIfFromUpdateWithDateLimit(11, 1, 2020));
        assertFalse(BubbleShooterOriginal.getIfFromUpdateWithDateLimit(10, 1, 2020));

        assertEquals(1, BubbleShooterOriginal.getCurrentAppVersionCode());
        assertEquals("1.0", BubbleShooterOriginal.getCurrentAppVersionName());
    }

    @Test
    public void userCountryComesFromSimThenNetworkThenLocale() throws Exception {
        BubbleShooterOriginal activity = launch();
        org.robolectric.shadows.ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
        // The SIM country wins and is upper-cased, so de becomes DE.
        telephony.setSimCountryIso("de");
        telephony.setNetworkCountryIso("fr");
        assertEquals("DE", BubbleShooterOriginal.getUserCountry());
        // An empty SIM country falls through to the network country.
        telephony.setSimCountryIso("");
        assertEquals("FR", BubbleShooterOriginal.getUserCountry());
        // On a CDMA phone the network country is not used, so the default locale's country, US, is
        // returned.
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals("US", BubbleShooterOriginal.getUserCountry());
    }

    @Test
    public void oldWebViewShowsUpdateDialogUpToThreshold() throws Exception {
        // Registers a WebView package whose major version is 91.
        PackageInfo webView = new PackageInfo();
        webView.packageName = BubbleShooterOriginal.GOOGLE_ANDROID_WEBVIEW_PACKAGE_NAME;
        webView.versionName = "91.0.4472.114";
        ShadowWebView.setCurrentWebViewPackage(webView);
        BubbleShooterOriginal activity = launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The positive button opens the WebView store page and records that the alert was shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.google.android.webview", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(SharedPreferncesManager.getBool(BubbleShooterOriginal.SHARED_PREF_KEY_SHOWN_ALERT_WEB_VIEW, false));

        // A version name whose major part is not a number reads as 0.
        webView.versionName = "abc.1";
        assertEquals(0, activity.getWebViewVersion());
        webView.versionName = "92.0.1";
        // Relaunch with the stored flag set and major version 92: no new dialog appears, so the
        // latest dialog is still the first one.
        freshProcess();
        launch();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void clearCacheLogsOutOfFacebookAndClearsAppData() throws Exception {
        BubbleShooterOriginal activity = launch();
        // A Facebook token set before the call is cleared by it.
        AccessToken.setCurrentAccessToken(new AccessToken("token", Collections.<String>emptyList()));
        BubbleShooterOriginal.clearCache();
        assertEquals(null, AccessToken.getCurrentAccessToken());
        // The activity manager shadow records the request to clear the app's user data.
        assertTrue(shadowOf(activity.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
    }

    @Test
    public void focusHidesSystemBarsAndBackGoesPastTheAdsModule() throws Exception {
        BubbleShooterOriginal activity = launch();
        // The six flags that focus must leave set on the decor view; all other bits are masked
        // off.
        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility() & immersive);

        // Back finishes the activity instead of being consumed by the ads module.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedNotificationPermissionIsStored() throws Exception {
        BubbleShooterOriginal activity = launch();
        // The launcher from getRequestPermissionLauncher issues an ordinary permission request,
        // which the test answers with a denial.
        activity.getRequestPermissionLauncher().launch(Manifest.permission.POST_NOTIFICATIONS);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The denial is stored under this key.
        assertTrue(SharedPreferncesManager.getBool("shared_preference_key_has_denied_notification_permission", false));
    }

    @Test
    public void startUpLogsTheAndroidIdAndItsTester() throws Exception {
        // Sets a fixed Android id; the expected log line pairs it with the tester name the game
        // gives that id.
        Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0d48276fc9c23a46");
        launch();
        assertEquals(Collections.singletonList("Android id: 0d48276fc9c23a46, tester: TesterTwo."), messages("IlyonQaLogs>>>>nortarix_android_id"));
    }
}
