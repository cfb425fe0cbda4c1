package H0;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * androidx.room.RoomDatabase under its minified name, with the minified members callers use. It
 * is one link of the chain of the database's names: app.roomdb.RoomDb (which holds the tracker
 * fields) above it, the invented names (LocalDatabase, SqlDatabase, ...) below it, and
 * FinanzasDataBase under the last link, H0.RoomDatabase, so it is each of them.
 */
public abstract class p_2 extends app.roomdb.RoomDb {
    /** assertNotSuspendingTransaction */
    public final void b() {
        assertNotSuspendingTransaction();
    }

    /** beginTransaction */
    public final void c() {
        beginTransaction();
    }

    /** setTransactionSuccessful */
    public final void n() {
        setTransactionSuccessful();
    }

    /** endTransaction */
    public final void j() {
        endTransaction();
    }

    /** query */
    public final Cursor l(SupportSQLiteQuery query, CancellationSignal signal) {
        return query(query, signal);
    }
}
