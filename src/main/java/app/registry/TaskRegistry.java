package app.registry;

import app.sources.TaskSource;

/** Keeps the task sources that are registered with it (TaskGroup registers three). */
public interface TaskRegistry {
    void register(TaskSource source);
}
