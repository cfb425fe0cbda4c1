// Stand-in for a Play Billing library internal: its table of fixed billing results, under the name
// the app's code gives it. Only a branch of app.tasks.DispatchTask that no caller reaches uses it.
package billing;

import com.android.billingclient.api.BillingResult;

public final class BillingResults {
    public static final BillingResult FAILURE =
            BillingResult.newBuilder().setResponseCode(6).setDebugMessage("An internal error occurred.").build();

    private BillingResults() {
    }
}
