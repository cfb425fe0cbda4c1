package H0;

import androidx.room.RoomDatabase;

/**
 * androidx.room.SharedSQLiteStatement under its minified name: subclasses give the SQL in c()
 * or createQuery(); a() is acquire and d() release (see room.SharedStatement).
 */
public abstract class x_2 extends database.ReusableStatement {
    public x_2(RoomDatabase database) {
        super(database);
    }

    /** createQuery. A subclass gives its SQL by overriding either c() or createQuery(). */
    public String c() {
        return createQuery();
    }

    @Override
    public String createQuery() {
        return c();
    }
}
