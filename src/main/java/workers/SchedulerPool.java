package workers;

import io.reactivex.rxjava3.core.Scheduler;

import scheduling.TaskScheduler;

/** RxAndroid's main-thread scheduler under an alias: shared is AndroidSchedulers.mainThread(). */
public final class SchedulerPool {
    public static final Scheduler shared = new TaskScheduler(M3.c_2.a());

    private SchedulerPool() {
    }
}
