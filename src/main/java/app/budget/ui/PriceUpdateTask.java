/*
 * Runnable posted by SubscriptionBillingCallback to show a subscription price in
 * SubscriptionFragment. Type 0 fills the annual views and preference keys, and any other type
 * fills the monthly ones. SubscriptionFragment.splitPrice splits the price text. Only when it
 * gives more than one part are the number, decimals and currency shown and saved. In every case
 * the matching card then gets a SubscribeClickListener built with the same details and type.
 */
package app.budget.ui;

import android.content.SharedPreferences;
import android.util.Log;

import y1.m_2;

public final class PriceUpdateTask implements Runnable {
    public final int type;
    public final SubscriptionBillingCallback owner;
    public final String priceText;
    public final String currency;
    /**
     * Passed unchanged to SubscribeClickListener, which gives it to launchPurchaseFlow when the
     * card is clicked.
     */
    public final m_2 details;

    public PriceUpdateTask(SubscriptionBillingCallback owner, String priceText, String currency, m_2 details, int type) {
        this.type = type;
        this.owner = owner;
        this.priceText = priceText;
        this.currency = currency;
        this.details = details;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                String str = priceText;
                SubscriptionBillingCallback parent = owner;
                String currencyStr = currency;

                SubscriptionFragment handler1 = parent.fragment;
                String[] parts = SubscriptionFragment.splitPrice(str);
                // Parts 0 and 1 go to the number and decimals views; a split giving "9" and "99"
                // shows 9 and 99. With fewer than two parts, the views and the stored prices keep
                // their earlier values.
                if (parts.length > 1) {
                    handler1.annualNumberView.setText(parts[0]);
                    handler1.annualDecimalsView.setText(parts[1]);
                    handler1.annualCurrencyView.setText(currencyStr);
                    SharedPreferences prefs = handler1.viewModel.preferences;
                    // preferences may be null. In that case the views still change but nothing is
                    // saved.
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("PriceAnualNumber", parts[0]);
                        editor.putString("PriceAnualDecimals", parts[1]);
                        editor.putString("PriceAnualCurrency", currencyStr);
                        // The three keys go out in one edit, and apply writes them without
                        // blocking this thread.
                        editor.apply();
                    }
                }
                Log.e("LOGMISFINANZAS", "Voy a setera boton");
                // Set outside the length check, so the card gets its click listener even when the
                // price could not be split.
                handler1.annualCard.setOnClickListener(new SubscribeClickListener(parent, details, 0));

            }
            break;

            default: {
                String str2 = priceText;
                SubscriptionBillingCallback parent2 = owner;
                String currencyStr2 = currency;

                SubscriptionFragment handler2 = parent2.fragment;
                String[] parts2 = SubscriptionFragment.splitPrice(str2);
                if (parts2.length > 1) {
                    // Same steps as the annual branch, but with the monthly views and the
                    // PriceMonthly keys.
                    handler2.monthlyNumberView.setText(parts2[0]);
                    handler2.monthlyDecimalsView.setText(parts2[1]);
                    handler2.monthlyCurrencyView.setText(currencyStr2);
                    SharedPreferences prefs2 = handler2.viewModel.preferences;
                    if (prefs2 != null) {
                        SharedPreferences.Editor editor2 = prefs2.edit();
                        editor2.putString("PriceMonthlyNumber", parts2[0]);
                        editor2.putString("PriceMonthlyDecimals", parts2[1]);
                        editor2.putString("PriceMonthlyCurrency", currencyStr2);
                        editor2.apply();
                    }
                }
                // Type 1 tells SubscribeClickListener to use the monthly product id.
                handler2.monthlyCard.setOnClickListener(new SubscribeClickListener(parent2, details, 1));

            }
            break;
        }
    }
}
