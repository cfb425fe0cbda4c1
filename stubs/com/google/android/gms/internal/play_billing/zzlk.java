// Stand-in for a Play Billing library internal: one entry of the library's own usage log. Only
// app.recognition.FrameLogger's billing-logger methods and the transport transformer in
// app.listeners.ErrorCodeClassifier name it, and nothing builds that logger; the entry carries nothing.
package com.google.android.gms.internal.play_billing;

public final class zzlk {
    zzlk() {
    }

    public static zzli zzc() {
        return new zzli();
    }

    /** The entry's serialised bytes. */
    public byte[] zzh() {
        return new byte[0];
    }
}
