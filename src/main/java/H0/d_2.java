package H0;

import M0.j_2;

import androidx.room.RoomDatabase;

/**
 * androidx.room.EntityInsertionAdapter and EntityDeletionOrUpdateAdapter under one minified
 * name: subclasses give the SQL in c() and bind an entity in e(). i is insertAndReturnId, h
 * insert, f handle. The real adapters' insert and handle are final, so they are written here
 * the same way on the shared statement.
 */
public abstract class d_2<T> extends app.roomdb.SharedStatement {
    public d_2(RoomDatabase database, int type) {
        super(database);
    }

    public d_2(RoomDatabase database) {
        super(database);
    }

    /** bind */
    public abstract void e(j_2 statement, Object entity);

    /** insertAndReturnId */
    public final long i(T entity) {
        j_2 statement = acquire();
        try {
            e(statement, entity);
            return statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    public final long insertAndReturnId(T entity) {
        return i(entity);
    }

    /** insert */
    public final void h(T[] entities) {
        insert(java.util.Arrays.asList(entities));
    }

    public final void insert(T entity) {
        i(entity);
    }

    public final void insert(T[] entities) {
        h(entities);
    }

    public final void insert(Iterable<? extends T> entities) {
        j_2 statement = acquire();
        try {
            for (T entity : entities) {
                e(statement, entity);
                statement.executeInsert();
            }
        } finally {
            release(statement);
        }
    }

    /** handle: runs the DELETE or UPDATE for one entity and returns the rows changed. */
    public final int f(T entity) {
        j_2 statement = acquire();
        try {
            e(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

    public final int handle(T entity) {
        return f(entity);
    }

    public final int delete(T entity) {
        return f(entity);
    }
}
