/*
 * Exposes the application Context held by the Facebook SDK through one static call.
 */
package sdk;

import android.content.Context;
import com.facebook.FacebookSdk;

/** The Facebook SDK's application-wide state. */
public final class SdkCore {
    private SdkCore() {
    }

    public static Context getApplicationContext() {
        return FacebookSdk.getApplicationContext();
    }
}
