package rxio;

import io.reactivex.rxjava3.core.Scheduler;

/** RxJava 3 Schedulers under an alias: io is Schedulers.io() ({@link a4.e_2#b}). */
public final class BackgroundSchedulers {
    public static final Scheduler io = a4.e_2.b;

    private BackgroundSchedulers() {
    }
}
