package L0;

import androidx.sqlite.db.SupportSQLiteQuery;

/** androidx.sqlite.db.SupportSQLiteQuery under its minified name; H0.RoomSQLiteQuery and its other names implement it. */
public interface e_2 extends SupportSQLiteQuery {
}
