package safety;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

/** Facebook {@link CrashShieldHandler} under an invented name: isDisabled isObjectCrashing, handle handleThrowable. */
public final class CrashGuard {
    private CrashGuard() {
    }

    public static boolean isDisabled(Object o) {
        return CrashShieldHandler.isObjectCrashing(o);
    }

    public static void handle(Object o, Throwable e) {
        CrashShieldHandler.handleThrowable(e, o);
    }
}
