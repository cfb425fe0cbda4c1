package y1;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/** Play Billing's PurchasesUpdatedListener as the app implements it: m takes a purchase flow's outcome. */
public interface p_2 extends PurchasesUpdatedListener {
    void m(h_2 billingResult, List<Purchase> purchases);

    @Override
    default void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        m(new h_2(billingResult), purchases);
    }
}
