/*
 * Bridges Play Billing's product-details callback to a method taking the app's wrapped types:
 * onProductDetailsResponse wraps the BillingResult in h_2 and the list through m_2.wrap, then
 * calls onProductDetailsResult.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import y1.h_2;
import y1.m_2;

/** Play Billing's ProductDetailsResponseListener as app.ui2.DispatchCallback implements it. */
public interface ProductDetailsListener extends ProductDetailsResponseListener {
    void onProductDetailsResult(h_2 billingResult, ArrayList<m_2> productDetails);

    @Override
    default void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // Implementers override only onProductDetailsResult; this default is the method Play
        // Billing invokes.
        onProductDetailsResult(new h_2(billingResult), m_2.wrap(productDetailsList));
    }
}
