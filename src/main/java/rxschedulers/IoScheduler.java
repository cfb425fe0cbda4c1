package rxschedulers;

import io.reactivex.rxjava3.core.Scheduler;

/** RxJava 3 Schedulers under an alias: io() is Schedulers.io() ({@link a4.e_2#b}). */
public final class IoScheduler {
    private IoScheduler() {
    }

    public static Scheduler io() {
        return a4.e_2.b;
    }
}
