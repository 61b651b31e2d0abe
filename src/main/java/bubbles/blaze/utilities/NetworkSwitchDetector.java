/*
 * A broadcast receiver built with a listener: for each connectivity-action broadcast it reads the
 * active network from ConnectivityManager and calls the listener's connected or disconnected
 * method.
 */
package bubbles.blaze.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nortarix.global_module.Logger;

/**
 * On each connectivity change, tells the listener whether the active network is connected.
 */
public class NetworkSwitchDetector extends BroadcastReceiver {
    private final OnNetWorkStateChanged mListener;

    public NetworkSwitchDetector(OnNetWorkStateChanged listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action return without calling the listener.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Having no active network counts as disconnected, and so does a network that exists but
        // is not connected.
        boolean connected = activeNetwork != null && activeNetwork.isConnected();
        Logger.logmsg(Logger.NETWORK_BRODCAST_RECEIVER, "Network connected: %b", connected);
        // The listener hears every broadcast, even when the state has not changed since the last
        // one.
        if (connected) {
            mListener.onNetWorkConnected();
        } else {
            mListener.onNetWorkDisconnected();
        }
    }
}
