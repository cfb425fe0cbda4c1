package tasks;

import taskmodel.Task2;

/** A service that creates task handles and can be shut down (ErrorCodeClassifier overrides both). */
public interface TaskService {
    TaskHandle create(Task2 task, Object value);

    void shutdown();
}
