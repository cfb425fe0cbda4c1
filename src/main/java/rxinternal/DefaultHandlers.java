package rxinternal;

/** RxJava 3 Functions under an alias: onErrorMissing is ON_ERROR_MISSING ({@link S3.b_2#d}). */
public final class DefaultHandlers {
    public static final L3.c_2 onErrorMissing = S3.b_2.d;

    private DefaultHandlers() {
    }
}
