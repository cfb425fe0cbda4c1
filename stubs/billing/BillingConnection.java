// Stand-in for a Play Billing library internal: the client's connection to the Play service, under
// the name the app's code gives it. The stand-in BillingClient connects to no service; only branches
// of app.tasks.DispatchTask that no caller reaches use it, and it delivers nothing.
package billing;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

public final class BillingConnection {
    public void deliverToCallback(Object callback, CallbackPayload payload) {
    }

    public void deliverToListener(ConsumeResponseListener listener, ConsumeParams params) {
    }

    public void deliverResponse(ResponseListener listener, ResponseData data) {
    }
}
