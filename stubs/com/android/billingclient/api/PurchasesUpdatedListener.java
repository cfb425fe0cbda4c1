// Stand-in for Google Play Billing's PurchasesUpdatedListener: told the outcome of a purchase flow.
// The stand-in BillingClient only ever reports failures here, with no purchases.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
