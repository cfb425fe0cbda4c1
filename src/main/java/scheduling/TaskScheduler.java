package scheduling;

import io.reactivex.rxjava3.core.Scheduler;

/** RxJava 3 Scheduler under an alias (a {@link W3.i_2}); hands every call on to the scheduler it wraps. */
public class TaskScheduler extends W3.i_2 {
    public TaskScheduler(Scheduler scheduler) {
        super(scheduler);
    }
}
