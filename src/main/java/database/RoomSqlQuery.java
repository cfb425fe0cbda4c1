package database;

/** androidx.room.RoomSQLiteQuery under an invented name (see H0.RoomSQLiteQuery). */
public class RoomSqlQuery extends H0.RoomSQLiteQuery {
    protected RoomSqlQuery(int argCount, String sql) {
        super(argCount, sql);
    }

    /** RoomSQLiteQuery.acquire(sql, argCount) */
    public static RoomSqlQuery create(int argCount, String sql) {
        return new RoomSqlQuery(argCount, sql);
    }
}
