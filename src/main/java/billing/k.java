package billing;

import com.android.billingclient.api.ProductDetails;

/** Play Billing's ProductDetails.PricingPhase as the app reads it: a the formatted price, b the currency code. */
public final class k {
    public final String a;
    public final String b;

    public k(ProductDetails.PricingPhase phase) {
        this.a = phase.getFormattedPrice();
        this.b = phase.getPriceCurrencyCode();
    }
}
