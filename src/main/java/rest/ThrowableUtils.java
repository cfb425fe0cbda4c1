package rest;

public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    /** Rethrows the errors no callback may swallow; any other throwable returns normally. */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
