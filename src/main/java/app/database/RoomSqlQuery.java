package app.database;

/** androidx.room.RoomSQLiteQuery under an invented name (see H0.RoomSQLiteQuery). */
public class RoomSqlQuery extends database.RoomSqlQuery {
    protected RoomSqlQuery(int argCount, String sql) {
        super(argCount, sql);
    }

    /** RoomSQLiteQuery.acquire(sql, argCount) */
    public static RoomSqlQuery acquire(int argCount, String sql) {
        return new RoomSqlQuery(argCount, sql);
    }
}
