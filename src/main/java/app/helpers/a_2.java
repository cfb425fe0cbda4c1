package app.helpers;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/** androidx.room.util.DBUtil under its minified name. */
public final class a_2 {
    private a_2() {
    }

    /** DBUtil.query: runs the query; maybeCopy copies a partly windowed cursor into memory. */
    public static Cursor q(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy) {
        return DBUtil.query(db, query, maybeCopy, null);
    }
}
