// Stand-in for Play Billing's ProxyBillingActivityV2 (the library's own activity that hosts the
// alternative-billing and external-offer dialogs). The stand-in BillingClient never starts it; only
// the app's result callbacks for it (app.ui2.DispatchCallback, app.listeners.ActivityCallback) name
// it, so it holds just the two result receivers they read.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    /** Receives the alternative-billing-only dialog's result. */
    public ResultReceiver c;
    /** Receives the external-offer dialog's result. */
    public ResultReceiver d;
}
