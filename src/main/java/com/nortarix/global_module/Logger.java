/*
 * Writes formatted lines to Android's Log at info level, gated by one static flag that every
 * logging entry point checks before doing any work. The class-aware and multi-tag overloads narrow
 * down to the single-tag logmsg, which formats with the default locale, capitalizes the first
 * letter, adds a trailing period and prefixes the tag with NORTARIX_QA_LOGS. The flag can be set
 * in memory only, or through setJavaLogFlagEnable, which also stores it in shared preferences
 * under KEY_LOGGING. Of the string constants, this class itself reads only GENERAL_TAG,
 * KEY_LOGGING and NORTARIX_QA_LOGS; the rest are values for callers to pass.
 */
package com.nortarix.global_module;

import android.text.TextUtils;
import android.util.Log;

import com.nortarix.global_module.utils.SharedPreferncesManager;

import java.util.Locale;

/**
 * Performs all the log operations, using {@link Log} class.
 *
 * Lines are written only while logging is enabled
 * (see {@link #setLoggingEnabled(boolean)}).
 *
 * */
public class Logger {

    public static final   boolean LOG_ALL_UNDER_GENERAL_APP_TAG = true;

    /**
     * Starts false, so every logmsg overload returns at once until the flag is set. Being public
     * and non-final, it can also be assigned directly, which skips the persistence done by
     * setJavaLogFlagEnable.
     */
    public static boolean sLoggingEnabled = false;
    /**
     * Shared-preferences key under which setJavaLogFlagEnable stores the flag.
     */
    public static final String KEY_LOGGING = "logging_enabled";


    public static boolean isLoggingEnabled(){
        return sLoggingEnabled;
    }

    /**
     * Changes only the in-memory flag; the stored preference keeps its old value.
     */
    public static void setLoggingEnabled(boolean enabled){
        sLoggingEnabled = enabled;
    }





    private static Boolean sIsAllowedLogDevice = null;


    public static final String FIREBASE           = "FireBaseRemoteConfig";
    public static final String FIREBASE_TOKEN     = "nortarix_fb_token";
    public static final String ADS_MODULE         = "AdsModule";
    public static final String ADMOB              = "AdMobAds";
    public static final String MAP_RV             = "nortarix_map_rv";
    public static final String INTER_LOAD_ON_MAGIC= "nortarix_inter_load_magic";
    public static final String ADMOB_NATIVE_BANNER   = "admob_native_banner";
    public static final String MAX_RV             = "nortarix_max_rv";
    public static final String MAX_INTERSTITIAL   = "nortarix_max_interstitial";
    public static final String MAX_BANNER         = "nortarix_max_banner";
    public static final String FYBER_OFFER_WALL   = "fyber_of_wa";
    public static final String APPSFLYER          = "nortarix_appsflyer";
    public static final String OPEN_AD            = "nortarix_app_open_ad";
    public static final String AD_CONSUME         = "nortarix_ad_cons";
    public static final String ADS_QUEUE          = "nortarix_ads_queue";
    public static final String ADS_AI             = "nortarix_ads_ai";
    public static final String IN_APP_SUBSCRIPTION= "nortarix_in_app_subscriptions";
    public static final String IN_APP_AI          = "nortarix_in_app_ai";
    public static final String BRICK_PACKAGE_DATA = "nortarix_brick_pak_date";
    public static final String MAX_MEDIATION      = "nortarix_max_mediation";
    public static final String ADMOB_INITIALIZE   = "nortarix_admob_init";
    public static final String BANNER_WATERFALL   = "nortarix_banner_waterfall";
    public static final String INTERSTITIAL_WATERFALL   = "nortarix_interstitial_waterfall";
    public static final String BACKUP_INTERSTITIAL   = "nortarix_back_up_interstitial";
    public static final String RV_WATERFALL   = "nortarix_rv_waterfall";
    public static final String AUDIO_ADS          = "nortarix_audio_ads";
    public static final String GEO_EDGE           = "nortarix_geo_edge";
    public static final String IN_APP             = "in_app_purchase";
    public static final String SNAP_SHOT          = "nortarix_game_snapshot";
    public static final String GOOGLE_API         = "nortarix_google_api";
    public static final String GOOGLE_SIGN_IN     = "nortarix_google_sign_in";
    public static final String DEVIVE_ID          = "nortarix_android_id";
    public static final String GENERAL_TAG        = "GeneralAllMsg";
    public static final String ADMOB_BANNER       = "AdMobAds_Banner";
    public static final String ADMOB_INTERSTITIAL = "AdMobAds_Interstitial";
    public static final String SAME_AD            = "SameAd";
    public static final String CHURN_ABC_TESTING  = "churn_abc_testing";
    public static final String TEST_SPEED_STACK   = "nortarix_speed_test";
    public static final String LIBRARY_LOAD       = "LibLoadNortarix";
    public static final String NETWORK_BRODCAST_RECEIVER = "netWorkbr";

    public static final String TWO_ADS_BUG         = "two_inter_bug";
    public static final String CLOCK_WORK_INTER    = "nortarix_clock_work_inter";
    public static final String USER_INACTIVE_INTER = "nortarix_user_inactive_inter";


    public static final String MEDIATOR_PRIORITY = "mediator_priority";


    public static String MEMORY_USAGE = "memory_usage";


    public static final String MOPUB_FULL_MEDIATION     = "MediatorMO";
    public static final String IRON_SOURCE_FULL_MEDIATION = "MediatorIRSO";

    public static final String PAID_EVENET           = "nortarix_paid_event";
    public static final String RV_STORE              = "Nortarix_rv_store";
    public static final String INCREASE_INTERNET     = "nortarix_increase_internet";
    public static final String SURVEY                = "nortarix_survey_button";
    public static final String RUSSIAN_ADS           = "nortarix_russian_ads";
    public static final String IRON_SOURCE_INTERSTITIAL =  "ironsource_interstitial";
    public static final String INTER_TEST_GROUP      = "nortarix_test_group";


    public static final String REWARDED_VIDEOS       = "Rewarded_Videos";
    public static final String PRE_INTERSTITIAL_ERROR= "PreInterstitialLayer";
    public static final String OOM_CLICKED           = "oom_placement_clicked";
    public static final String REWARDED_INTERSTITIAL = "rewarded_interstitial";
    public static final String DYNAMIC_AB_TESTING    = "dynamic_ab_testing";
    public static final String INTER_INSTEAD_VIDEO   = "interForRv";
    public static  String INTER_EXIT                  = "inter_exit";
    public static  String INTER_STATIC                = "inter_static";
    public static final String LEVEL_MOVES           = "ben_levels";
    public static final String FIRE_BASE_REMOTE_CONFIG  = "fbRemoteConfig";
    public static final String HUAWEI_INTERSTITIAL   = "Nortarix_Huawei_interstitial";
    public static final String HUAWEI_VIDEO          = "Nortarix_Huawei_video";
    public static final String HUAWEI_BANNER         = "Nortarix_Huawei_banner";
    public static final String HUAWEI_REMOTE_CONFIG  = "Nortarix_Huawei_remote_config";
    public static final String HUAWEI                = "Nortarix_Huawei_log";

    public static final String OFFLINE_INTERSTITIAL         = "offline_interstitial";
    public static final String OFFLINE_BANNER               = "offline_banner";
    public static final String OFFLINE_ADS                  = "offline_ads";

    public static final String FIREBASE_EVENT               = "FireBaseEvenet";


    public static final String ADMOB_GDPR_CONSENT           = "admob_gdpr_consent";
    public static final String NEW_GDPR                     = "new_gdpr consent";






    //AchIevements
    public static final String ACHIEVEMENT   = "qa_achivment";
    public static final String LIDERBOARD    = "qa_liderbord";
    public static final String NOTIFICATIONS = "qa_notifications";
    public static final String SERVER        = "qa_server";
    public static final String SIGMENTATION  = "qa_sigmentation";
    public static final String EVENT         = "qa_event";



    public static final String ACHIEVEMENTS_LEADERBOARD    = "nortarix_achievements_leaderboard";
    public static final String POP_UP_ACHIEVEMENTS         = "pop_up_achievements";

    public static final String SHARE_BUTTON         = "share_button";
    public static final String INTER_ON_START       = "nortarix_inter_on_start";
    public static final String OPEN_AD_ON_START     = "app_open_on_start";
    public static final String FIRE_BALL_ON_START   = "fireball_on_start";


    public static final String ADD_DELAY            = "nortarix_ads_delay";
    public static final String CAROUSEL             = "Carousel";


    public static final String FB_USER_PROPERTIES   = "fb_user_porps";
    public static final String FB_PREDICTION_25     = "fb_prediction_25";
    public static final String REAL_FILL_RATE       = "real_fill_rate";




    public  static final String FACEBOOK_VIDEO_WIDGET       = "fb_video_widget";

    public static final String ORG_LEVEL_SET_ABC_TESTING    = "ORG_LEVEL_SET_ABC_TESTING";
    public static final String FACEBOOK_SDK                 = "NortarixFBSDK";
    public static final String BANNERS_SPECIAL_PLACEMENTS   = "banners_special";

    public static final String DYNAMIC_ABC_LEVELS_SET       = "DynamicAbcLevelsSet";

    public static final String WEB_VIEW_ALERT               = "web_view_alert";



    public static final String ACTIVITY_LIFE_CYCLE     = "activity_life_cycle";
    public static final String PRE_INTERSTITIAL_CONFIG = "preInterstitialConfig";
    public static final String AD_LOADING              = "CP_Ad";

    public static final String NATIVE_ADS_ADMOB_MEDIATION = "NativeAdsAdMob";



    public static final String ILYONFCM = "ILYNFCM";
    public static final String JOLT_STREAK = "jolts_streak";


    //************************************************* PRIMITIVE SPLITTER **********************************************************************//

    public static final String T_4 = "_GNRL_";
    public static final String T_1 = "_BANR_";
    public static final String T_2 = "_INTR_";
    public static final String T_3 = "_RWVD_";
    public static final String T_5 = "_NONE_";
    public static final String T_9 =  "_ADMB_";
    public static final String T_0 = "Jordan";
    public static final String T_7 =  "_FRBS_";
    public static final String T_6 =  "_Z0NE_";
    public static final String T_8 =  "_GDPR_";



    public static final String NATIVE_RATE_US = "native_rate_us";

    public static final String ADMOB_PAID_EVENT = "admob_paid_event";




    /**
     * Prefix joined to every tag by the single-tag logmsg, so GENERAL_TAG is written under
     * "IlyonQaLogs>>>>GeneralAllMsg".
     */
    public static final String NORTARIX_QA_LOGS = "IlyonQaLogs>>>>";


    /**
     * Stores the flag first, then sets it in memory, then logs. Because logmsg checks the flag
     * that was just set, the confirmation line appears only when enabling; passing false writes
     * nothing.
     */
    public static void setJavaLogFlagEnable(boolean flag) {
        SharedPreferncesManager.setBool(KEY_LOGGING , flag);
        setLoggingEnabled(flag);
        logmsg(GENERAL_TAG , "setJavaLogFlagEnable  = " + flag);
    }


    /**
     * Wraps the tag in a one-element array so the class-name prefixing lives only in the array
     * overload. The early check skips allocating that array while logging is off.
     */
    public static void logmsg(Class clazz, String tag, String msgFormat, Object... params) {
        if (!isLoggingEnabled()){
            return;
        }

        logmsg(clazz, new String[] {tag}, msgFormat, params);
    }

    /**
     * The single string becomes the only format argument, and the line goes under GENERAL_TAG. A
     * format like "%s" therefore receives it, and a format with no specifier ignores it.
     */
    public static void logmsgJni(String msgFormat, String params) {
        logmsg(GENERAL_TAG, msgFormat, params);

    }

    /**
     * Prints through Throwable.printStackTrace to standard error, not through Log, and only while
     * logging is enabled. A null argument throws NullPointerException when enabled but is ignored
     * when disabled.
     */
    public static void printStackTrace(Exception e) {
        if (!isLoggingEnabled()){
            return;
        }

        e.printStackTrace();
    }





    /**
     * With a class, the format becomes its simple name, " - " and the capitalized format. For
     * example, class AdsLoader with "loaded %d" gives "AdsLoader - Loaded %d". An anonymous class
     * has an empty simple name, giving " - Loaded %d". With a null class, the format passes
     * through unchanged. Capitalize can't return "" here because the enabled check has already
     * passed.
     */
    public static void logmsg(Class clazz, String[] tags, String msgFormat, Object... params) {
        if (!isLoggingEnabled()){
            return;
        }

        logmsg(tags,
                (clazz != null) ? (clazz.getSimpleName() + " - " + capitalize(msgFormat)) : msgFormat, params);
    }

    /**
     * A null array writes nothing. Each tag is formatted and written separately, so three tags
     * produce three identical lines, and null or empty entries are dropped by the single-tag
     * overload.
     */
    public static void logmsg(String[] tags, String msgFormat, Object... params) {
        if (!isLoggingEnabled()){
            return;
        }

        if (tags != null) {
            for (String tag : tags) {
                logmsg(tag, msgFormat, params);
            }
        }
    }


    public static void logmsg(String tag, String msgFormat, Object... params) {
        if (!isLoggingEnabled()){
            return;
        }

        // A null or empty tag or format writes nothing, even when params are given.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msgFormat)) {
            return;
        }

        String groupTag;
        // Fallback text that is written when formatting throws. For example, "%d" with no params
        // raises a format exception, and that exception is swallowed.
        String line = "Couldn't format log line message";

        try {
            // The default locale affects numbers, so "%.1f" with 2.5 gives "2.5" in an English
            // locale and "2,5" in a German one. Capitalizing before formatting raises only the
            // first character of the pattern, not of a leading argument: "%s" with "ok" stays
            // "ok".
            line = String.format(Locale.getDefault(), capitalize(msgFormat), params);
        } catch (Exception ignored) {

        }

        // Formatting can yield an empty string, as with "%s" and an empty argument, and such lines
        // are not written.
        if (TextUtils.isEmpty(line)) return;

        // "Ad loaded" becomes "Ad loaded." and "Done." is left alone, but any other ending still
        // gets a period, so "Why?" becomes "Why?.".
        if (!line.endsWith(".")) {
            line += ".";
        }

        // Passing NORTARIX_QA_LOGS itself as the tag keeps the prefix from being doubled. Every other
        // tag is prefixed, so "AdsModule" is written under NORTARIX_QA_LOGS + "AdsModule".
        if(!tag.equals(NORTARIX_QA_LOGS)) {
            groupTag = NORTARIX_QA_LOGS + tag;
            Log.i(groupTag, line);
        } else {
            groupTag = NORTARIX_QA_LOGS;
            Log.i(groupTag, line);
        }
    }



    /**
     * Returns "" while logging is disabled, so callers outside this class get an empty string
     * rather than their input. Null or empty input is returned as is. Otherwise only the first
     * char is uppercased with the default locale, as in "admob ready" to "Admob ready".
     */
    public static String capitalize(final String line) {
        if (!isLoggingEnabled()){
            return "";
        }

        if(TextUtils.isEmpty(line)) return line;
        return line.substring(0, 1).toUpperCase() + line.substring(1);
    }

}
