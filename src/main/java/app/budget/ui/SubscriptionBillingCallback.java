package app.budget.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import app.tasks.ParamsBuilder;
import app.ui2.DispatchCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import billing.a_2;
import billing.c_2;
import billing.h_2;
import billing.k;
import billing.l_2;
import billing.m_2;
import billing.n_2;
import billing.o_2;

public final class SubscriptionBillingCallback implements o_2, n_2 {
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
        if (!subscriptionFragment.isAdded() || subscriptionFragment.getSafeContext() == null) {
            return;
        }
        int responseCode = skuDetailsResult.a;
        String debugMessage = skuDetailsResult.b;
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
                        if (productId.compareTo("sylara_annually_subscription") == 0) {
                            l_2 offer = (l_2) skuDetails.h.get(0);
                            k phase = (k) offer.b.a.get(0);
                            String formattedPrice = phase.a;
                            currencySymbol = CurrencyUtils.getCurrencySymbol(phase.b);
                            Log.e("LOGMISFINANZAS", "Es suscr> " + formattedPrice + "-" + currencySymbol);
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
    public void b(List list) {
        Log.e("LOGMISFINANZAS", "query response :");
        SubscriptionFragment subscriptionFragment = this.fragment;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Log.e("LOGMISFINANZAS", "Purchase :" + ((String) purchase.a().get(0)));
                if (purchase.c.optBoolean("acknowledged", true)) {
                    String productId = (String) purchase.a().get(0);
                    switch (productId) {
                        case "sylara_annually_subscription":
                            if (subscriptionFragment.isAdded()) {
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
        c_2 billingClient = subscriptionFragment.billingClient;
        ParamsBuilder paramsBuilder = new ParamsBuilder(2);
        paramsBuilder.productType = "inapp";
        billingClient.g(new a_2(paramsBuilder), new DispatchCallback(subscriptionFragment, 11));
    }
}
