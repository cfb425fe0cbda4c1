package schedulers;

import io.reactivex.rxjava3.core.Scheduler;

/** RxJava 3 Schedulers under an alias: get() is Schedulers.io() ({@link a4.e_2#b}). */
public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    public static Scheduler get() {
        return a4.e_2.b;
    }
}
