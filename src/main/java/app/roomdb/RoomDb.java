package app.roomdb;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

/**
 * androidx.room.RoomDatabase under an invented name, and the top of the chain of the database's
 * names (H0.p_2 and the others extend it). It holds the invalidation tracker, which callers
 * reach as e, tracker or invalidationTracker.
 */
public abstract class RoomDb extends RoomDatabase {
    public final Tracker e;
    public final Tracker tracker;
    public final Tracker invalidationTracker;

    public RoomDb() {
        // RoomDatabase's constructor has already built the tracker through createInvalidationTracker.
        e = tracker = invalidationTracker = new Tracker(getInvalidationTracker());
    }

    /** assertNotSuspendingTransaction, as the DAOs call it before a query. */
    public final void assertQueryAllowed() {
        assertNotSuspendingTransaction();
    }

    /** assertNotSuspendingTransaction, as the DAOs call it before a transaction. */
    public final void checkNotMainThread() {
        assertNotSuspendingTransaction();
    }

    /** InvalidationTracker, with createLiveData also under its minified name b. */
    public static final class Tracker {
        public final InvalidationTracker real;

        public Tracker(InvalidationTracker real) {
            this.real = real;
        }

        public <T> app.database.RoomLiveData<T> b(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
            return createLiveData(tableNames, inTransaction, computeFunction);
        }

        public <T> app.database.RoomLiveData<T> createLiveData(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
            return new app.database.RoomLiveData<>(real.createLiveData(tableNames, inTransaction, computeFunction));
        }

        public <T> app.database.RoomLiveData<T> createLiveData(String[] tableNames, Callable<T> computeFunction) {
            return createLiveData(tableNames, false, computeFunction);
        }
    }
}
