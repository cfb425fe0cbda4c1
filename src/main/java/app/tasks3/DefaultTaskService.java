/*
 * Creates task handles that hold a reference to this service, and tracks whether the service has
 * been shut down.
 */
package app.tasks3;

import java.util.concurrent.atomic.AtomicLong;

import app.recognition.MessageGroupDao;
import taskmodel.Task2;
import tasks.TaskHandle;
import tasks.TaskService;

/**
 * Default implementation of TaskService.
 */
public final class DefaultTaskService implements TaskService {

    static {
        new AtomicLong();
    }

    /**
     * Written under the service's lock in shutdown, and volatile so readers see the change without
     * taking that lock.
     */
    public volatile boolean isShutdown = false;

    @Override
    public final TaskHandle create(final Task2 key, final Object namespace) {

        final MessageGroupDao handle = new MessageGroupDao(this, false, key, namespace);

        return handle;
    }

    @Override
    public final void finalize()
            throws Throwable {

        // Shutdown runs first, and the finally makes sure the parent's finalize still runs if
        // shutdown throws.
        try {
            shutdown();

        } finally {
            super.finalize();
        }
    }

    @Override
    public final void shutdown() {
        synchronized (this) {
            isShutdown = true;
        }
    }
}
