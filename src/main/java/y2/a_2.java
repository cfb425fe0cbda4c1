package y2;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

/** Facebook {@link CrashShieldHandler} under its minified name: a handleThrowable, b isObjectCrashing. */
public final class a_2 {
    private a_2() {
    }

    public static void a(Object o, Throwable e) {
        CrashShieldHandler.handleThrowable(e, o);
    }

    public static boolean b(Object o) {
        return CrashShieldHandler.isObjectCrashing(o);
    }
}
