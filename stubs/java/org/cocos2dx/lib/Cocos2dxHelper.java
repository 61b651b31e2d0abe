/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper: hands out the engine's activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    public static Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }
}
