package wiring;

/** The scheduler a Repository runs its work on. */
public interface TaskScheduler {
}
