/*
 * Lets app code pass a scheduler around under its own type: a4.e_2.b wraps Schedulers.io() in it,
 * and N3.c_2's a and e accept it wherever RxJava expects a Scheduler.
 */
package W3;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/** RxJava 3 {@link Scheduler} under its minified name; hands every call on to the scheduler it wraps. */
public class i_2 extends Scheduler {
    public final Scheduler scheduler;

    public i_2(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }

    @Override
    public long now(TimeUnit unit) {
        // Time comes from the wrapped scheduler's clock, so delays are measured against the same
        // time it schedules by.
        return scheduler.now(unit);
    }

    @Override
    public void start() {
        scheduler.start();
    }

    @Override
    public void shutdown() {
        scheduler.shutdown();
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // The Disposable comes from the wrapped scheduler, so disposing it cancels the task there.
        return scheduler.scheduleDirect(run, delay, unit);
    }

    @Override
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        return scheduler.schedulePeriodicallyDirect(run, initialDelay, period, unit);
    }
}
