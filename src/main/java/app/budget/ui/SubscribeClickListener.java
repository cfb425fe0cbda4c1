/*
 * Click listener for SubscriptionFragment's price cards. Type 0 sets the view model's userKey to
 * the annual product id and any other type to the monthly one. It then launches the purchase flow
 * with the stored details when a network is available, or shows a short toast otherwise.
 */
package app.budget.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.dates.SylaraUtils;

import y1.m_2;

public final class SubscribeClickListener implements View.OnClickListener {
    public final int type;
    public final SubscriptionBillingCallback owner;
    public final m_2 details;

    public SubscribeClickListener(SubscriptionBillingCallback owner, m_2 details, int type) {
        this.type = type;
        this.owner = owner;
        this.details = details;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                Log.e("LOGMISFINANZAS", "Susc se setea boton ");
                SubscriptionFragment frag = this.owner.fragment;
                // userKey is set before the network check, so it changes even when no purchase
                // starts.
                frag.viewModel.userKey = "sylara_annually_subscription";
                if (SylaraUtils.isNetworkAvailable(frag.getSafeContext())) {
                    frag.launchPurchaseFlow(this.details);
                } else {
                    // The toast text is a string resource, read through the same safe context used
                    // for the network check.
                    Toast.makeText(frag.getSafeContext(), frag.getSafeContext().getResources().getString(2131951713), Toast.LENGTH_SHORT).show();
                }
            }
            break;

            default: {
                Log.e("LOGMISFINANZAS", "Susc se setea boton ");
                SubscriptionFragment frag = this.owner.fragment;
                frag.viewModel.userKey = "sylara_monthly_subscription";
                if (SylaraUtils.isNetworkAvailable(frag.getSafeContext())) {
                    frag.launchPurchaseFlow(this.details);
                } else {
                    Toast.makeText(frag.getSafeContext(), frag.getSafeContext().getResources().getString(2131951713), Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }
}
