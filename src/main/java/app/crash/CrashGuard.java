package app.crash;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

/** Facebook {@link CrashShieldHandler} under an invented name: isDisabled isObjectCrashing, handleCrash handleThrowable. */
public final class CrashGuard {
    private CrashGuard() {
    }

    public static boolean isDisabled(Object o) {
        return CrashShieldHandler.isObjectCrashing(o);
    }

    public static void handleCrash(Object o, Throwable e) {
        CrashShieldHandler.handleThrowable(e, o);
    }

    /** Same as isDisabled, as AnrReporter calls it. */
    public static boolean isSuppressed(Object o) {
        return CrashShieldHandler.isObjectCrashing(o);
    }

    /** Same as handleCrash, as AnrReporter calls it. */
    public static void log(Object o, Throwable e) {
        CrashShieldHandler.handleThrowable(e, o);
    }
}
