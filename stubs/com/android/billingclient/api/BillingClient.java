// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing is not served
// by any registry). It answers as a store where nothing has been bought and nothing can be bought:
// the connection succeeds, product queries succeed with an empty list, purchase queries succeed
// with no purchases, a purchase flow is refused with BILLING_UNAVAILABLE, and acknowledging or
// consuming answers ITEM_NOT_OWNED. Every answer is delivered later on the main thread, as the
// real client does. The app never sets `store`; only a test gives it a store that sells (written
// among the tests), to show the paid path.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    /** Response codes carried by BillingResult. */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    private static final String NOT_AVAILABLE = "Google Play Billing is not available in this build.";

    /** A store that sells, which only a test sets; null (the app's store) sells nothing. */
    public static Store store;

    /** What a store that sells answers. */
    public interface Store {
        /** The details of the product on sale under this id and type ("inapp" or "subs"), or null. */
        ProductDetails details(String productId, String productType);

        /** The purchase of the product with the chosen offer (null for a one-time product). */
        Purchase buy(ProductDetails product, String offerToken);

        /** The purchases owned of this type. */
        List<Purchase> owned(String productType);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Connects at once and reports OK to the listener. */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    /** True once startConnection has reported and until endConnection. */
    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /** Answers OK with an empty list: no product is on sale here. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = store == null ? null : store.details(product.getProductId(), product.getProductType());
            if (details != null) {
                found.add(details);
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    /** Answers OK with no purchases, whatever the product type. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = store == null ? Collections.emptyList() : store.owned(params.productType);
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    /**
     * Buys nothing: returns BILLING_UNAVAILABLE and reports the same result, with no purchases, to
     * the PurchasesUpdatedListener given to the builder.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (store != null) {
            List<Purchase> bought = new ArrayList<>();
            for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
                bought.add(store.buy(item.productDetails, item.offerToken));
            }
            BillingResult ok = new BillingResult(BillingResponseCode.OK, "");
            if (purchasesUpdatedListener != null) {
                mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(ok, bought));
            }
            return ok;
        }
        BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, NOT_AVAILABLE);
        if (purchasesUpdatedListener != null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
        }
        return result;
    }

    /** No purchase exists here, so there is nothing to acknowledge: answers ITEM_NOT_OWNED. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = store != null ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, NOT_AVAILABLE);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /** No purchase exists here, so there is nothing to consume: answers ITEM_NOT_OWNED. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult result = store != null ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, NOT_AVAILABLE);
        mainHandler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /** The context is not needed: the stand-in talks to no store. */
        private Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Accepted for the callers' sake; the stand-in never has pending purchases. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
