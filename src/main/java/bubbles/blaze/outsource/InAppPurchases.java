/*
 * Creates a Play Billing client on construction, starts its connection and logs what the billing
 * service reports; the static onStop ends that connection. The client sits in a static field, so
 * onStop reaches the one built last and does nothing if none was built.
 */
package bubbles.blaze.outsource;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.nortarix.global_module.Logger;

/**
 * Keeps a Play Billing connection open while the game runs.
 */
public class InAppPurchases {
    private static BillingClient sBillingClient;

    public InAppPurchases(Activity activity) {
        // The purchases listener only logs the response code; no purchase in the update list is
        // handled here.
        sBillingClient = BillingClient.newBuilder(activity)
                .setListener((billingResult, purchases) ->
                        Logger.logmsg(Logger.IN_APP, "Purchases updated, response code [%d]", billingResult.getResponseCode()))
                .enablePendingPurchases()
                .build();
        // startConnection returns at once. onBillingSetupFinished or onBillingServiceDisconnected
        // arrives later, and neither one reconnects.
        sBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.logmsg(Logger.IN_APP, "Billing setup finished, response code [%d]", billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.logmsg(Logger.IN_APP, "Billing service disconnected");
            }
        });
    }

    public static void onStop() {
        if (sBillingClient != null) {
            sBillingClient.endConnection();
        }
    }
}
