package y1;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/** Play Billing's BillingClientStateListener as the app implements it: u takes the setup result. */
public interface d_2 extends BillingClientStateListener {
    void u(h_2 billingResult);

    @Override
    default void onBillingSetupFinished(BillingResult billingResult) {
        u(new h_2(billingResult));
    }
}
