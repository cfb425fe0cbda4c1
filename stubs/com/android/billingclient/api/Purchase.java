// Stand-in for Google Play Billing's Purchase. The app's store sells nothing, so the app creates none;
// a store a test gives BillingClient.store makes them.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    private final List<String> products;
    private final int purchaseState;
    private final String purchaseToken;
    private final boolean acknowledged;

    public Purchase(List<String> products, int purchaseState, String purchaseToken, boolean acknowledged) {
        this.products = products;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    /** Product ids bought in this purchase. */
    public List<String> getProducts() {
        return products;
    }

    /** Older name of getProducts. */
    public ArrayList<String> getSkus() {
        return new ArrayList<>(products);
    }

    /** One of PurchaseState's values. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public static final class PurchaseState {
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
