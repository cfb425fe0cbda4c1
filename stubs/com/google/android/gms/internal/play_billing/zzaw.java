// Stand-in for a Play Billing library internal: the service callback that billing.BillingCallbackStub
// extends. The stand-in BillingClient binds no service, so nothing calls it.
package com.google.android.gms.internal.play_billing;

public abstract class zzaw {
    public abstract void zza(int responseCode);
}
