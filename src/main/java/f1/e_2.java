package f1;

import com.android.billingclient.api.BillingFlowParams;

/**
 * Play Billing's BillingFlowParams.ProductDetailsParams.Builder as the app fills it: g the product
 * (a y1.m_2), c the offer token (subscriptions only), a() builds.
 */
public final class e_2 {
    public String c;
    private final BillingFlowParams.ProductDetailsParams.Builder builder =
            BillingFlowParams.ProductDetailsParams.newBuilder();

    /** The app always calls it as new e_2(10, false); neither argument changes the builder. */
    public e_2(int kind, boolean unused) {
    }

    public void g(y1.m_2 productDetails) {
        builder.setProductDetails(productDetails.details);
    }

    public BillingFlowParams.ProductDetailsParams a() {
        if (c != null) {
            builder.setOfferToken(c);
        }
        return builder.build();
    }
}
