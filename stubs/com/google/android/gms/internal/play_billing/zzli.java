// Stand-in for a Play Billing library internal: the builder of a zzlk log entry. Only
// app.recognition.FrameLogger's billing-logger methods use it, and nothing builds that logger; it
// keeps nothing.
package com.google.android.gms.internal.play_billing;

public final class zzli {
    zzli() {
    }

    public zzli zzo(zzku context) {
        return this;
    }

    public zzli zza(zzjz event) {
        return this;
    }

    public zzli zzm(zzkd record) {
        return this;
    }

    public zzli zzp(zzlq operation) {
        return this;
    }

    public zzlk zzf() {
        return new zzlk();
    }
}
