/*
 * Answers the billing client's product, purchase and ownership queries so that a test can buy the
 * annual subscription. buyAnnual installs an instance as BillingClient.store only while it drives
 * ActivityBilling, and clears it in finally even when a step throws, so no later test sees this
 * store. It prices the scan credit as a one-time product, and the annual plan as a subscription
 * with one offer that has one pricing phase.
 */
package com.pelvabex.sylara.start;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.pelvabex.sylara.Actividades.ActivityBilling;
import com.pelvabex.sylara.R;

import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

import app.budget.ui.SubscriptionFragment;

/** A store that sells the annual subscription and scan credits: only the tests open it, the billing stand-in never sells. */
public final class PaidStore implements BillingClient.Store {

    /** On the purchase screen that intent opens, the person buys the annual subscription from this store. */
    public static void buyAnnual(Intent billingIntent) throws InterruptedException {
        BillingClient.store = new PaidStore();
        try {
            ActivityBilling billing = Robolectric.buildActivity(ActivityBilling.class, billingIntent).setup().get();
            // Waits for the purchase screen to settle before the annual card in its
            // SubscriptionFragment is pressed.
            Person.nextScreen(billing, 1);
            ((SubscriptionFragment) billing.getSupportFragmentManager().findFragmentById(R.id.contenedorFacturacion))
                    .annualCard.performClick();
            Person.nextScreen(billing, 2);
        } finally {
            BillingClient.store = null;
        }
    }

    @Override
    public ProductDetails details(String productId, String productType) {
        if (productId.equals("finmatepro_scan")) {
            return new ProductDetails(productId, new ProductDetails.OneTimePurchaseOfferDetails("US$ 2.49", "USD"), null);
        }
        // Any other product id is answered with null.
        if (!productId.equals("sylara_annually_subscription")) {
            return null;
        }
        ProductDetails.PricingPhases phases = new ProductDetails.PricingPhases(
                Collections.singletonList(new ProductDetails.PricingPhase("US$ 14.49", "USD")));
        return new ProductDetails(productId, null,
                Collections.singletonList(new ProductDetails.SubscriptionOfferDetails("annual-offer", phases)));
    }

    @Override
    public Purchase buy(ProductDetails product, String offerToken) {
        // The purchase lists only the product bought, and its token is the offer token prefixed
        // with token-.
        return new Purchase(Collections.singletonList(product.getProductId()), 1, "token-" + offerToken, false);
    }

    @Override
    public List<Purchase> owned(String productType) {
        // Nothing is reported as owned, so the purchase screen starts with no subscription.
        return Collections.emptyList();
    }
}
