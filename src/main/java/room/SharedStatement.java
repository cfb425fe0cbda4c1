package room;

import M0.j_2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * androidx.room.SharedSQLiteStatement under an invented name, and the top of the chain of its
 * other names (sql.SharedStatement, app.db.SharedStatement, ..., H0.x_2). acquire() hands out the
 * compiled statement as an M0.j_2, which every invented statement name accepts.
 */
public abstract class SharedStatement extends SharedSQLiteStatement {
    public SharedStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public j_2 acquire() {
        return new j_2.Statement(super.acquire());
    }

    @Override
    public void release(SupportSQLiteStatement statement) {
        super.release(statement instanceof j_2.Statement ? ((j_2.Statement) statement).real : statement);
    }

    /** acquire */
    public final j_2 createStatement() {
        return acquire();
    }

    /** acquire */
    public final j_2 a() {
        return acquire();
    }

    /** release */
    public final void d(SupportSQLiteStatement statement) {
        release(statement);
    }
}
