/*
 * Extends zzaw and passes every response code given to zza on to the zzr callback from the
 * constructor, unchanged.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzaw;
import com.google.android.gms.internal.play_billing.zzr;

public final class BillingCallbackStub extends zzaw {
    public final zzr callback;

    public BillingCallbackStub(zzr callback) {
        this.callback = callback;
    }

    @Override
    public final void zza(int responseCode) {
        callback.zzb(responseCode);
    }
}
