/*
 * Callback pair that NetworkSwitchDetector calls, one method per state.
 */
package bubbles.blaze.utilities;

/**
 * Told when the device's network connection comes or goes.
 */
public interface OnNetWorkStateChanged {
    void onNetWorkConnected();

    void onNetWorkDisconnected();
}
