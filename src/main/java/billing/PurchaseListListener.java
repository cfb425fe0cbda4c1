package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/** Play Billing's PurchasesResponseListener as app.ui2.DispatchCallback implements it: it reads only the purchases. */
public interface PurchaseListListener extends PurchasesResponseListener {
    void onPurchases(List<Purchase> purchases);

    @Override
    default void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        onPurchases(purchases);
    }
}
