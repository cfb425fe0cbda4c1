// Stand-in for a Play Billing library internal: the transport-backed sink of the library's usage
// log, under the name the app's code gives it. Only app.recognition.FrameLogger's billing-logger
// constructor builds one, and no caller uses that constructor; it sends nothing.
package billing;

import com.google.android.gms.internal.play_billing.zzlk;

public final class AccountDataResult {
    /** The transport the entries would go out on. */
    public Object transport;
    /** Set when the transport could not be set up. */
    public boolean failed;

    public void log(zzlk entry) {
    }
}
