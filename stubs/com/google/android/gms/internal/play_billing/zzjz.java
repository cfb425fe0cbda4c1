// Stand-in for a Play Billing library internal: a billing event of the library's own usage log. Only
// app.recognition.FrameLogger's billing-logger methods name it, and nothing builds that logger.
package com.google.android.gms.internal.play_billing;

public final class zzjz {
}
