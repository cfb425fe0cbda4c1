package H0;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * androidx.room.RoomSQLiteQuery under an invented name in H0, and the top of the chain of the
 * query's names (database.RoomSqlQuery, ..., H0.r). The real class is final, so this one hands
 * every call on to a pooled RoomSQLiteQuery; release() returns it to Room's pool. Each name has
 * its own factory (r, acquire or create, all taking the argument count first), with the minified
 * binders v (bindLong), j (bindString), H (bindNull) and n (bindDouble).
 */
public class RoomSQLiteQuery implements L0.e_2, SupportSQLiteProgram {
    public final androidx.room.RoomSQLiteQuery real;

    protected RoomSQLiteQuery(int argCount, String sql) {
        real = androidx.room.RoomSQLiteQuery.acquire(sql, argCount);
    }

    /** acquire(sql, argCount) */
    public static RoomSQLiteQuery r(int argCount, String sql) {
        return new RoomSQLiteQuery(argCount, sql);
    }

    /** bindLong */
    public final void v(int index, long value) {
        real.bindLong(index, value);
    }

    /** bindLong */
    public final void bind(int index, long value) {
        real.bindLong(index, value);
    }

    /** bindString */
    public final void j(int index, String value) {
        real.bindString(index, value);
    }

    /** bindNull */
    public final void H(int index) {
        real.bindNull(index);
    }

    /** bindDouble */
    public final void n(int index, double value) {
        real.bindDouble(index, value);
    }

    public final void release() {
        real.release();
    }

    @Override
    public String getSql() {
        return real.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        real.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return real.getArgCount();
    }

    @Override
    public void bindNull(int index) {
        real.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        real.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        real.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        real.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        real.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        real.clearBindings();
    }

    @Override
    public void close() {
        real.close();
    }
}
