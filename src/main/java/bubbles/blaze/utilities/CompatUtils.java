/*
 * Two helpers: the display refresh rate, read through the Cocos2d-x activity's context, and a
 * check of a country code against a fixed set of EEA codes.
 */
package bubbles.blaze.utilities;

import android.content.Context;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CompatUtils {
    /**
     * The European Economic Area: the EU members, Iceland, Liechtenstein and Norway.
     */
    private static final Set<String> EEA_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO"));

    /**
     * The refresh rate of the default display, in frames per second.
     */
    public static float getFps() {
        // Needs Cocos2dxActivity.getContext() to be set, because the window service is taken from
        // it.
        WindowManager wm = (WindowManager) Cocos2dxActivity.getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getRefreshRate();
    }

    public static boolean checkIfUserFromEAA(String countryCode) {
        // Matches exact upper-case two-letter codes: "DE" gives true, while "de" and null give
        // false.
        return EEA_COUNTRIES.contains(countryCode);
    }
}
