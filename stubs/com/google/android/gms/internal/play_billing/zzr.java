// Stand-in for a Play Billing library internal: the callback that billing.BillingCallbackStub hands
// a service response code on to. Nothing in the stand-in calls it.
package com.google.android.gms.internal.play_billing;

public interface zzr {
    void zzb(int responseCode);
}
