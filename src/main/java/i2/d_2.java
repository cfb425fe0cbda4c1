package i2;

import java.util.UUID;

/**
 * Facebook's CodelessManager under its minified name: g = the session check is running, a() =
 * the current device session id (made once per process).
 */
public final class d_2 {
    public static volatile boolean g;
    private static String deviceSessionId;

    private d_2() {
    }

    public static synchronized String a() {
        if (deviceSessionId == null) {
            deviceSessionId = UUID.randomUUID().toString();
        }
        return deviceSessionId;
    }
}
