/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxRenderer: keeps the frame interval it is given.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
    private static float sAnimationInterval = 1.0f / 60;

    public static void setAnimationIntervalOnJavaAndCpp(float interval) {
        // The interval is only stored here; the engine also hands it to its native code.
        sAnimationInterval = interval;
    }
}
