package dbaccess;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/** androidx.room.util.DBUtil under an invented name. */
public final class QueryRunner {
    private QueryRunner() {
    }

    /** DBUtil.query: runs the query; maybeCopy copies a partly windowed cursor into memory. */
    public static Cursor query(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy) {
        return DBUtil.query(db, query, maybeCopy, null);
    }
}
