package rxhelpers;

/** RxJava 3 Functions under an alias: errorConsumer is ON_ERROR_MISSING ({@link S3.b_2#d}). */
public final class SchedulerHolder {
    public static final L3.c_2 errorConsumer = S3.b_2.d;

    private SchedulerHolder() {
    }
}
