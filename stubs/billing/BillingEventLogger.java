// Stand-in for a Play Billing library internal: the library's usage logger, under the name the
// app's code gives it. Only a branch of app.tasks.DispatchTask that no caller reaches uses it; it
// logs nothing.
package billing;

import com.android.billingclient.api.BillingResult;

public final class BillingEventLogger {
    public void logEvent(int reason, int apiCall, BillingResult result) {
    }
}
