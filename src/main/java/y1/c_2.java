/*
 * Holds one Play Billing client and passes each call straight through to it, with no state or
 * checks of its own. Only launchBillingFlow's answer is changed, into the app's h_2, so callers
 * read a and b instead of the library's BillingResult.
 */
package y1;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

/**
 * Play Billing's BillingClient under the name the subscription screen calls it by. Each method
 * hands the call on to the BillingClient it wraps.
 */
public final class c_2 {
    /**
     * Public, so a caller can also reach the library client directly and skip these methods.
     */
    public final BillingClient client;

    public c_2(BillingClient client) {
        this.client = client;
    }

    /** startConnection. */
    public void h(BillingClientStateListener listener) {
        // Setup ends in the listener's onBillingSetupFinished, which d_2 turns into u.
        client.startConnection(listener);
    }

    /** isReady. */
    public boolean d() {
        return client.isReady();
    }

    /** endConnection. */
    public void c() {
        client.endConnection();
    }

    /** queryProductDetailsAsync. */
    public void f(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        client.queryProductDetailsAsync(params, listener);
    }

    /** queryPurchasesAsync. */
    public void g(QueryPurchasesParams params, PurchasesResponseListener listener) {
        client.queryPurchasesAsync(params, listener);
    }

    /** acknowledgePurchase. */
    public void a(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        client.acknowledgePurchase(params, listener);
    }

    /** launchBillingFlow. */
    public h_2 e(Activity activity, BillingFlowParams params) {
        // The result only tells whether the flow could start. The purchase itself comes later
        // through the client's PurchasesUpdatedListener, the role p_2 fills.
        return new h_2(client.launchBillingFlow(activity, params));
    }
}
