package y1;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Play Billing's ProductDetails as the app reads it: c the product id, h the subscription offers
 * (null for a one-time product), a() the one-time offer. The wrapped details go to the purchase flow.
 */
public final class m_2 {
    public final ProductDetails details;
    public final String c;
    public final List<l_2> h;

    public m_2(ProductDetails details) {
        this.details = details;
        this.c = details.getProductId();
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null) {
            this.h = null;
        } else {
            this.h = new ArrayList<>();
            for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                this.h.add(new l_2(offer));
            }
        }
    }

    /** The one-time offer; null for a subscription. */
    public OneTimeOffer a() {
        ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
        return offer == null ? null : new OneTimeOffer(offer);
    }

    /** Each of the library's product details, in order. */
    public static ArrayList<m_2> wrap(List<ProductDetails> productDetailsList) {
        ArrayList<m_2> wrapped = new ArrayList<>();
        if (productDetailsList != null) {
            for (ProductDetails productDetails : productDetailsList) {
                wrapped.add(new m_2(productDetails));
            }
        }
        return wrapped;
    }

    /** ProductDetails.OneTimePurchaseOfferDetails: a the formatted price, b the currency code. */
    public static final class OneTimeOffer {
        public final String a;
        public final String b;

        OneTimeOffer(ProductDetails.OneTimePurchaseOfferDetails offer) {
            this.a = offer.getFormattedPrice();
            this.b = offer.getPriceCurrencyCode();
        }
    }
}
