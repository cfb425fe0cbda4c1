package y1;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

/** Play Billing's ProductDetails.SubscriptionOfferDetails as the app reads it: a the offer token, b the pricing phases. */
public final class l_2 {
    public final String a;
    public final PricingPhases b;

    public l_2(ProductDetails.SubscriptionOfferDetails offer) {
        this.a = offer.getOfferToken();
        this.b = new PricingPhases(offer.getPricingPhases());
    }

    /** ProductDetails.PricingPhases: a the phases, each a billing.k. */
    public static final class PricingPhases {
        public final List<billing.k> a = new ArrayList<>();

        PricingPhases(ProductDetails.PricingPhases phases) {
            for (ProductDetails.PricingPhase phase : phases.getPricingPhaseList()) {
                a.add(new billing.k(phase));
            }
        }
    }
}
