package app.db;

/** androidx.room.RoomSQLiteQuery under an invented name (see H0.RoomSQLiteQuery). */
public class QueryStatement extends roomdb.BoundQuery {
    protected QueryStatement(int argCount, String sql) {
        super(argCount, sql);
    }

    /** RoomSQLiteQuery.acquire(sql, argCount) */
    public static QueryStatement acquire(int argCount, String sql) {
        return new QueryStatement(argCount, sql);
    }
}
