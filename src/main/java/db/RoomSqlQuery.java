package db;

/** androidx.room.RoomSQLiteQuery under an invented name (see H0.RoomSQLiteQuery). */
public class RoomSqlQuery extends storage.RoomSqlQuery {
    protected RoomSqlQuery(int argCount, String sql) {
        super(argCount, sql);
    }

    /** RoomSQLiteQuery.acquire(sql, argCount) */
    public static RoomSqlQuery acquire(int argCount, String sql) {
        return new RoomSqlQuery(argCount, sql);
    }

    /** RoomSQLiteQuery.acquire(sql, argCount), in Room's own argument order */
    public static RoomSqlQuery acquire(String sql, int argCount) {
        return new RoomSqlQuery(argCount, sql);
    }
}
