package common;

/** Small checks and Kotlin result helpers. */
public final class CoreUtils {
    private CoreUtils() {
    }

    /** A failed kotlin.Result in its boxed form, as a continuation takes it. */
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    public static int requirePositive(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " may not be negative or zero");
        }
        return value;
    }
}
