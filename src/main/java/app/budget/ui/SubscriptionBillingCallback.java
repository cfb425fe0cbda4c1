/*
 * Billing callback for SubscriptionFragment with two entry points. a receives the product details.
 * It ignores them when the fragment is detached and logs or shows a toast for error codes. On
 * success it posts a PriceUpdateTask for each annual or monthly product, with that product's first
 * offer and first pricing phase. onQueryPurchasesResponse posts a DeferredCallRunnable for each
 * acknowledged annual or monthly purchase while the fragment is added. It then passes inapp
 * QueryPurchasesParams and a DispatchCallback to billingClient.g.
 */
package app.budget.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import com.android.billingclient.api.QueryPurchasesParams;
import app.ui2.DispatchCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.android.billingclient.api.PurchasesResponseListener;
import y1.c_2;
import y1.h_2;
import billing.k;
import y1.l_2;
import y1.m_2;
import y1.n_2;
import com.android.billingclient.api.BillingResult;

public final class SubscriptionBillingCallback implements PurchasesResponseListener, n_2 {
    public final SubscriptionFragment fragment;

    public SubscriptionBillingCallback(SubscriptionFragment subscriptionFragment) {
        this.fragment = subscriptionFragment;
    }

    @Override
    public void a(h_2 skuDetailsResult, ArrayList detailsList) {
        String logTag;
        String logMessage;
        String currencySymbol;
        SubscriptionFragment subscriptionFragment = this.fragment;
        // Returns without logging when the fragment is detached or has no context, because the
        // toasts and getString calls below need both.
        if (!subscriptionFragment.isAdded() || subscriptionFragment.getSafeContext() == null) {
            return;
        }
        int responseCode = skuDetailsResult.a;
        String debugMessage = skuDetailsResult.b;
        // -2 and 7 are only logged. 1, -1, 2 through 6 and any unlisted code each log and show a
        // toast built as the resource text, the code, a dash and debugMessage, for example "<text>
        // 3-<message>". Only 0 goes on to read detailsList.
        switch (responseCode) {
            case -2:
            case 7:
                logTag = "LOGMISFINANZAS";
                logMessage = "item already owned";
                Log.e(logTag, logMessage);
                return;
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Log.e("LOGMISFINANZAS", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                Toast.makeText(subscriptionFragment.getSafeContext(), subscriptionFragment.getString(2131951703) + " " + responseCode + "-" + debugMessage, 0).show();
                return;
            case 0:
                Log.i("LOGMISFINANZAS", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                // An empty list on success is only logged, and no price view changes.
                if (detailsList.isEmpty()) {
                    logTag = "LOGMISFINANZAS";
                    logMessage = "onSkuDetailsResponse: Found null or empty SkuDetails. Check to see if the SKUs you requested are correctly published in the Google Play Console.";
                    Log.e(logTag, logMessage);
                    return;
                }
                Iterator it = detailsList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        m_2 skuDetails = (m_2) it.next();
                        Log.e("LOGMISFINANZAS", "sku suscriptions> " + skuDetails.c);
                        String productId = skuDetails.c;
                        // Both ids are tested for each item with no else between them. Ids other
                        // than these two are logged and skipped.
                        if (productId.compareTo("sylara_annually_subscription") == 0) {
                            // Expects at least one offer with at least one pricing phase. Only the
                            // first of each is used.
                            l_2 offer = (l_2) skuDetails.h.get(0);
                            k phase = (k) offer.b.a.get(0);
                            String formattedPrice = phase.a;
                            // phase.b goes to CurrencyUtils as a currency code. That class uses
                            // the symbol of the locale mapped to the currency, or the currency's
                            // default symbol when no locale is mapped.
                            currencySymbol = CurrencyUtils.getCurrencySymbol(phase.b);
                            Log.e("LOGMISFINANZAS", "Es suscr> " + formattedPrice + "-" + currencySymbol);
                            // The price views are changed only by the posted task, not in this
                            // callback. Type 0 selects the annual views.
                            SubscriptionFragment.createMainHandler(subscriptionFragment).post(new PriceUpdateTask(this, formattedPrice, currencySymbol, skuDetails, 0));
                        }
                        if (productId.compareTo("sylara_monthly_subscription") == 0) {
                            l_2 offer2 = (l_2) skuDetails.h.get(0);
                            k phase2 = (k) offer2.b.a.get(0);
                            String formattedPrice2 = phase2.a;
                            currencySymbol = CurrencyUtils.getCurrencySymbol(phase2.b);
                            Log.e("LOGMISFINANZAS", "Es suscr> " + formattedPrice2 + "-" + currencySymbol);
                            SubscriptionFragment.createMainHandler(subscriptionFragment).post(new PriceUpdateTask(this, formattedPrice2, currencySymbol, skuDetails, 1));
                        }
                    } else {
                        return;
                    }
                }
            case 1:
                Log.i("LOGMISFINANZAS", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                Toast.makeText(subscriptionFragment.getSafeContext(), subscriptionFragment.getString(2131951703) + " " + responseCode + "-" + debugMessage, 0).show();
                return;
            default:
                Log.wtf("LOGMISFINANZAS", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                Toast.makeText(subscriptionFragment.getSafeContext(), subscriptionFragment.getString(2131951703) + " " + responseCode + "-" + debugMessage, 0).show();
                return;
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        Log.e("LOGMISFINANZAS", "query response :");
        SubscriptionFragment subscriptionFragment = this.fragment;
        // A null list skips the loop, but the call at the end still runs.
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Log.e("LOGMISFINANZAS", "Purchase :" + ((String) purchase.getProducts().get(0)));
                // Unacknowledged purchases are skipped, and only the first product id of each
                // purchase is checked.
                if (purchase.isAcknowledged()) {
                    String productId = (String) purchase.getProducts().get(0);
                    switch (productId) {
                        case "sylara_annually_subscription":
                            if (subscriptionFragment.isAdded()) {
                                // Posted only while the fragment is added. Type 0 is used for the
                                // annual id and 1 for the monthly id.
                                SubscriptionFragment.createMainHandler(subscriptionFragment).post(new DeferredCallRunnable(this, 0));
                                break;
                            } else {
                                break;
                            }
                        case "sylara_monthly_subscription":
                            if (subscriptionFragment.isAdded()) {
                                SubscriptionFragment.createMainHandler(subscriptionFragment).post(new DeferredCallRunnable(this, 1));
                                break;
                            } else {
                                break;
                            }
                        default:
                            break;
                    }
                }
            }
        }
        // Runs after every response, whatever the list held.
        c_2 billingClient = subscriptionFragment.billingClient;
        QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
        paramsBuilder.setProductType("inapp");
        // DispatchCallback with type 11 and the fragment receives the result of this call.
        billingClient.g(paramsBuilder.build(), new DispatchCallback(subscriptionFragment, 11));
    }
}
