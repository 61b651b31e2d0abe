/*
 * Supplies the shared module's bridge interface with this app's objects. The activity, its content
 * view, its permission launcher and the background drawable all come from the static
 * BubbleShooterOriginal._activity. The context comes from Cocos2dxActivity, video ad availability
 * from AdsModule, and analytics from FirebaseAnalytics. Native calls requested through the bridge
 * are put on the NativeMethodsExecutorManager queue. The ad and purchase reporting callbacks have
 * empty bodies here. The activity-based accessors read the static field at call time, so it must
 * already be set when they are called.
 */
package bubbles.blaze.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import bubbles.blaze.R;
import bubbles.blaze.tools.NativeMethodsExecutorManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.utils.SharedPreferncesManager;
import com.nortarix.monetization.ads.AdsModule;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BridgeInterfaceMethods implements BridgeInterfaceHeader {
    @Override
    public void addToNativeMethodsQueue(String myTargetClassName, String myTargetMethodName, Class[] myParamTypes, Object[] myParams) {
        Log.i("CallBackExecutorManager", "addToNativeMethodsQueue !");
        // The target class name, method name, parameter types and argument values are handed to
        // the queue unchanged, as they arrived.
        NativeMethodsExecutorManager.addToQueue(myTargetClassName, myTargetMethodName, myParamTypes, myParams);
    }

    @Override
    public void reportEventInterstitialShown(String placementId) {
    }

    @Override
    public void reportEventInterstitialTap(String placementId) {
    }

    @Override
    public void reportVideoStarted(String placementId) {
    }

    @Override
    public void reportEventBannerShown(String placementId) {
    }

    @Override
    public void reportEventBannerTap(String placementId) {
    }

    @Override
    public void reportVideoEnded(String placementId) {
    }

    @Override
    public void reportVideoTap(String placementId) {
    }

    @Override
    public void reportEventAdOpenTap() {

    }

    @Override
    public Activity getActivity() {
        return BubbleShooterOriginal._activity;
    }

    @Override
    public Context getContext() {
        return Cocos2dxActivity.getContext();
    }

    @Override
    public Drawable getBgDrawable() {
        // R.drawable.bg is resolved afresh from the activity's resources on every call.
        return BubbleShooterOriginal._activity.getResources().getDrawable(R.drawable.bg);
    }

    @Override
    public ViewGroup getActivityContentView() {
        return BubbleShooterOriginal._activity.mActivityContentView;
    }

    @Override
    public ActivityResultLauncher<String> getRequestPermissionLauncher() {
        return BubbleShooterOriginal._activity.getRequestPermissionLauncher();
    }

    @Override
    public FirebaseAnalytics getFireBaseAnalyticsInstance() {
        // FirebaseAnalytics.getInstance returns the process-wide instance, so repeated calls share
        // one object.
        return FirebaseAnalytics.getInstance(BubbleShooterOriginal._activity);
    }

    @Override
    public void trackEventAppsFlyerPaidEvent(final String currency, final long amount, final String type, final int quantity, final String itemId, final String purchaseToken) {
    }

    @Override
    public boolean isCocosLoaded(){
        // Reads the static load flag kept on the activity class; nothing here waits for loading to
        // finish.
        return BubbleShooterOriginal.isCocos2dxLoaded;
    }
    @Override
    public boolean hasVideoAd(){
        return AdsModule.hasVideoAd();
    }
    @Override
    public SharedPreferences getSharedPreferncesInstance(){
        // Lazily initialises the preferences manager with the Cocos context when it has not yet
        // been initialised. CarnivalApplication.onCreate normally initialises it first, so this
        // branch acts as a fallback.
        if(!SharedPreferncesManager.isInitialised()) {
            SharedPreferncesManager.init(getContext());
        }
        return SharedPreferncesManager.getInstance();
    }
}
