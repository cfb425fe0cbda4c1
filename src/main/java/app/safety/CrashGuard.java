package app.safety;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

/** Facebook {@link CrashShieldHandler} under an invented name: isDisabled isObjectCrashing, report handleThrowable. */
public final class CrashGuard {
    private CrashGuard() {
    }

    public static boolean isDisabled(Object o) {
        return CrashShieldHandler.isObjectCrashing(o);
    }

    public static void report(Object o, Throwable e) {
        CrashShieldHandler.handleThrowable(e, o);
    }
}
