package crashguard;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

/** Facebook {@link CrashShieldHandler} under an invented name: isCrashing isObjectCrashing, handleThrowable handleThrowable. */
public final class CrashGuard {
    private CrashGuard() {
    }

    public static boolean isCrashing(Object o) {
        return CrashShieldHandler.isObjectCrashing(o);
    }

    public static void handleThrowable(Object o, Throwable e) {
        CrashShieldHandler.handleThrowable(e, o);
    }
}
