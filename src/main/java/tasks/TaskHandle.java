package tasks;

/** What TaskService.create returns; no members are called. */
public interface TaskHandle {
}
