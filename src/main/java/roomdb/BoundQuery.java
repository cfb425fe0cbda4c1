package roomdb;

/** androidx.room.RoomSQLiteQuery under an invented name (see H0.RoomSQLiteQuery). */
public class BoundQuery extends roomdb.RoomSqlQuery {
    protected BoundQuery(int argCount, String sql) {
        super(argCount, sql);
    }

    /** RoomSQLiteQuery.acquire(sql, argCount) */
    public static BoundQuery acquire(int argCount, String sql) {
        return new BoundQuery(argCount, sql);
    }
}
