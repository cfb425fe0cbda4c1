package sdk;

import com.facebook.FacebookSdk;

/** Whether the Facebook SDK may log app events. */
public final class SdkState {
    private SdkState() {
    }

    public static boolean isEnabled() {
        return FacebookSdk.getAutoLogAppEventsEnabled();
    }
}
