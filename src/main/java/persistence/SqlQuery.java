package persistence;

/** androidx.room.RoomSQLiteQuery under an invented name (see H0.RoomSQLiteQuery). */
public class SqlQuery extends app.room.RoomSqlQuery {
    protected SqlQuery(int argCount, String sql) {
        super(argCount, sql);
    }

    /** RoomSQLiteQuery.acquire(sql, argCount) */
    public static SqlQuery acquire(int argCount, String sql) {
        return new SqlQuery(argCount, sql);
    }
}
