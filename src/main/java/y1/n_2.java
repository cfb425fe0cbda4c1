package y1;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/** Play Billing's ProductDetailsResponseListener as the app implements it: a takes the answer. */
public interface n_2 extends ProductDetailsResponseListener {
    void a(h_2 billingResult, ArrayList<m_2> productDetails);

    @Override
    default void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        a(new h_2(billingResult), m_2.wrap(productDetailsList));
    }
}
