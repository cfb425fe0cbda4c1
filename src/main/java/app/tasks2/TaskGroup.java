/*
 * Copies enabled and limit from a TaskConfig and, in the constructor, creates the three sources
 * through create() on the config's primary, secondary and tertiary, registers them and subscribes
 * the group to each. Its run then calls run on every listener added through addListener, in the
 * order they were added.
 */
package app.tasks2;

import java.util.ArrayList;
import java.util.List;

import app.config.TaskConfig;
import app.registry.TaskRegistry;
import app.sources.ChangeListener;
import app.sources.TaskSource;

/**
 * Registers three {@link TaskSource}s with a {@link TaskRegistry} and forwards
 * their change notifications to its own listeners.
 */
public final class TaskGroup implements CategoryDao, ChangeListener {

    public final ArrayList listeners = new ArrayList();
    public final boolean enabled;
    public final int limit;
    public final TaskSource primary;
    public final TaskSource secondary;
    public final TaskSource tertiary;

    public TaskGroup(TaskRegistry registry, TaskConfig config) {
        this.enabled = config.enabled;
        this.limit = config.limit;
        this.primary = config.primary.create();
        this.secondary = config.secondary.create();
        this.tertiary = config.tertiary.create();

        registry.register(primary);
        registry.register(secondary);
        registry.register(tertiary);

        primary.addListener(this);
        secondary.addListener(this);
        tertiary.addListener(this);
    }

    /**
     * Duplicates are not filtered, so a listener added twice runs twice per call to run.
     */
    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onDataChanged(List input, List filter) {
    }

    @Override
    public void run() {
        // size() is read again on each pass, so a listener added during the loop also runs in the
        // same pass, and no ConcurrentModificationException is thrown.
        for (int i = 0; i < listeners.size(); i++) {
            ((ChangeListener) listeners.get(i)).run();
        }
    }
}
