package app.sources;

/** A source of tasks that tells its listeners when it changes (TaskGroup). */
public interface TaskSource {
    void addListener(ChangeListener listener);
}
