package y1;

import com.android.billingclient.api.BillingResult;

/** Play Billing's BillingResult as the app's billing callbacks read it. */
public final class h_2 {
    /** The response code (BillingClient.BillingResponseCode). */
    public final int a;
    /** The debug message. */
    public final String b;

    public h_2(BillingResult result) {
        this.a = result.getResponseCode();
        this.b = result.getDebugMessage();
    }
}
