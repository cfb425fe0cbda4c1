/*
 * Rethrows errors RxJava treats as fatal, such as VirtualMachineError, so callers handle only the
 * rest.
 */
package errors;

import io.reactivex.rxjava3.exceptions.Exceptions;

/** RxJava's fatal-error check. */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static void throwIfFatal(Throwable t) {
        Exceptions.throwIfFatal(t);
    }
}
