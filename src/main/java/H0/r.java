package H0;

/** androidx.room.RoomSQLiteQuery under its minified name (see H0.RoomSQLiteQuery). */
public class r extends app.db.QueryStatement {
    protected r(int argCount, String sql) {
        super(argCount, sql);
    }

    /** RoomSQLiteQuery.acquire(sql, argCount) */
    public static r r(int argCount, String sql) {
        return new r(argCount, sql);
    }
}
