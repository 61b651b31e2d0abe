/*
 * Helps identify tester devices. logDeviceId reads the device's Android ID and looks it up in a
 * fixed table of known IDs. It logs the ID together with the matching tester name, or "none" when
 * the ID is not in the table. The instance is held through a weak reference, so getInstance
 * recreates it whenever the previous one has been garbage-collected.
 */
package bubbles.blaze.main;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.nortarix.global_module.Logger;

import org.cocos2dx.lib.Cocos2dxHelper;

public class QaTool {
    /**
     * Immutable lookup table from device ID to tester name; more than one ID can map to the same
     * name.
     */
    private final static Map<String, String> DEVICES  =
            Collections.unmodifiableMap(new HashMap<String, String>() {{
                put("0b13a95b3154e408", "TesterOne");
                put("0d48276fc9c23a46", "TesterTwo");
                put("72fed27c4ecfbee7", "TesterOne");
            }});


    private static WeakReference<QaTool> sInstance;

    private static byte mIsQaDevice = 0;


    private String getAndroidId() {
        // The ID is read only while the Cocos activity exists and is neither destroyed nor
        // finishing, and its context and content resolver are non-null. If any check fails, the
        // fallback string below is returned, and it matches no table entry.
        if(Cocos2dxHelper.getActivity()!=null && !Cocos2dxHelper.getActivity().isDestroyed() && !Cocos2dxHelper.getActivity().isFinishing())
        {
            Context ctx = Cocos2dxHelper.getActivity().getApplicationContext();
            if (ctx!=null)
            {
                ContentResolver contentResolver = ctx.getContentResolver();
                if(contentResolver!=null){
                    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
                }
            }
        }
        return "Unknown_android_id";
    }

    public static QaTool getInstance() {
        // A new instance is created both on first use and after the weakly held one has been
        // garbage-collected.
        if (sInstance == null || sInstance.get() == null) {
            sInstance = new WeakReference<>(new QaTool());
        }
        return sInstance.get();
    }

    public void logDeviceId() {
        final String androidId = getAndroidId();
        final String tester = DEVICES.get(androidId);
        Logger.logmsg(Logger.DEVIVE_ID, "Android id: %s, tester: %s", androidId, tester != null ? tester : "none");
    }

    // Every device is treated as a QA device.
    public static boolean isQaDevice(final String deviceId) {
        return true;
    }
}
