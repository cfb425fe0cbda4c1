/*
 * Drives the product-detail and purchase queries for SubscriptionFragment's billing client across
 * two callbacks. When u reports result code 0, it requests details for the one-time "sylara_full"
 * product with a new BillingListener as the receiver, and queries existing "subs" purchases
 * through SubscriptionBillingCallback. Those details come back through a, which posts values from
 * the matched product to the fragment's main handler. If billingClient.d() returns true, a then
 * requests details for the annual and monthly subscriptions, which a SubscriptionBillingCallback
 * receives. The fragment's billingClient is the shared state that every call goes through.
 */
package app.budget.ui;

import android.util.Log;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Iterator;

import app.work.SwitchRunnable;
import com.android.billingclient.api.QueryProductDetailsParams;

public final class BillingListener implements y1.d_2, y1.n_2 {

    /**
     * Owner of the billingClient and of the main handler that both callbacks use.
     */
    public final SubscriptionFragment fragment;

    public BillingListener(SubscriptionFragment stateViewModel) {
        this.fragment = stateViewModel;
    }

    @Override
    public void a(y1.h_2 billingResult, ArrayList list) {
        SubscriptionFragment owner = fragment;
        // Product details are used only when the result code a is 0 and the fragment is still
        // added with a host activity. Only the "sylara_full" product is handled.
        if (billingResult.a == 0 && owner.isAdded() && owner.getActivity() != null) {
            // Each matching entry posts its own SwitchRunnable, so a list that holds the product
            // twice posts two updates.
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                y1.m_2 productDetails = (y1.m_2) iterator.next();
                if (productDetails.c.compareTo("sylara_full") == 0) {
                    String str = productDetails.a().a;
                    String symbol = CurrencyUtils.getCurrencySymbol(productDetails.a().b);
                    // The values reach the fragment only through the runnable posted on its main
                    // handler, and no views are touched here; 6 is passed through as
                    // SwitchRunnable's last argument.
                    SubscriptionFragment.createMainHandler(owner).post(new SwitchRunnable(this, str, symbol, productDetails, 6));
                    Log.d("LOGMISFINANZAS", "Encontro Full Buy");
                }
            }
        }
        // This runs whatever the result code was and whether or not the fragment is still added,
        // so every details reply is followed by the subscription query while billingClient.d()
        // returns true.
        y1.c_2 billingClient;
        if (owner.billingClient.d()) {
            billingClient = owner.billingClient;
            f1.t_2 annualBuilder = new f1.t_2();
            annualBuilder.a_3 = "sylara_annually_subscription";
            annualBuilder.b = "subs";
            QueryProductDetailsParams.Product annualProduct = annualBuilder.e();
            f1.t_2 monthlyBuilder = new f1.t_2();
            monthlyBuilder.a_3 = "sylara_monthly_subscription";
            monthlyBuilder.b = "subs";
            // Both subscriptions go in one request, so one SubscriptionBillingCallback handles its
            // reply.
            ImmutableList products = ImmutableList.of(annualProduct, monthlyBuilder.e());
            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            paramsBuilder.setProductList((products));
            QueryProductDetailsParams dispatchCallback = paramsBuilder.build();
            billingClient.f(dispatchCallback, new SubscriptionBillingCallback(owner));
        }
    }

    @Override
    public void u(y1.h_2 billingResult) {
        SubscriptionFragment owner = fragment;
        Log.d("LOGMISFINANZAS", "termino setup");
        // Nothing is queried when setup reports a non-zero code, and there is no retry here.
        if (billingResult.a == 0) {
            Log.d("LOGMISFINANZAS", "Se hizo el setup correctamente ");

            y1.c_2 subscriptionFragment = owner.billingClient;
            if (subscriptionFragment.d()) {
                subscriptionFragment = owner.billingClient;
                f1.t_2 productBuilder = new f1.t_2();
                productBuilder.a_3 = "sylara_full";
                productBuilder.b = "inapp";
                QueryProductDetailsParams.Product product = productBuilder.e();
                ImmutableList products = ImmutableList.of(product);
                QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                paramsBuilder.setProductList((products));
                QueryProductDetailsParams dispatchCallback = paramsBuilder.build();
                // A fresh BillingListener receives these details, so its a callback then chains
                // the subscription query.
                y1.n_2 listener = new BillingListener(owner);
                subscriptionFragment.f(dispatchCallback, (listener));
            }

            // The purchases query still runs after a successful setup even when billingClient.d()
            // returned false and the details query was skipped.
            y1.c_2 billingClient = owner.billingClient;
            com.android.billingclient.api.QueryPurchasesParams.Builder purchasesParams = com.android.billingclient.api.QueryPurchasesParams.newBuilder();
            purchasesParams.setProductType("subs");
            billingClient.g(purchasesParams.build(), new SubscriptionBillingCallback(owner));
        }
    }
}
