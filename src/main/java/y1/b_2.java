package y1;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/** Play Billing's AcknowledgePurchaseResponseListener as the app implements it: w takes the answer. */
public interface b_2 extends AcknowledgePurchaseResponseListener {
    void w(h_2 billingResult);

    @Override
    default void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        w(new h_2(billingResult));
    }
}
