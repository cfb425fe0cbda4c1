package i1;

/**
 * WorkManager's task executor (androidx.work.impl.utils.taskexecutor.TaskExecutor) under its
 * minified name. Callers only pass it on and implement it, so it declares no members.
 */
public interface a_2 {
}
