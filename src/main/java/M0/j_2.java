package M0;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * androidx.sqlite.db.SupportSQLiteStatement under its minified name, with the minified members
 * callers use. It extends the invented statement names, so a statement from any shared
 * statement fits them all.
 */
public interface j_2 extends sqlite.SqlStatement, app.sqlite.SqlStatement, app.sqlitedb.BoundStatement {
    /** bindLong */
    default void v(int index, long value) {
        bindLong(index, value);
    }

    /** bindString */
    default void j(int index, String value) {
        bindString(index, value);
    }

    /** bindNull */
    default void H(int index) {
        bindNull(index);
    }

    /** bindDouble */
    default void n(int index, double value) {
        bindDouble(index, value);
    }

    /** executeUpdateDelete */
    default int e() {
        return executeUpdateDelete();
    }

    /** Hands every call on to the statement Room compiled. */
    final class Statement implements j_2 {
        public final SupportSQLiteStatement real;

        public Statement(SupportSQLiteStatement real) {
            this.real = real;
        }

        @Override public void execute() { real.execute(); }
        @Override public int executeUpdateDelete() { return real.executeUpdateDelete(); }
        @Override public long executeInsert() { return real.executeInsert(); }
        @Override public long simpleQueryForLong() { return real.simpleQueryForLong(); }
        @Override public String simpleQueryForString() { return real.simpleQueryForString(); }
        @Override public void bindNull(int index) { real.bindNull(index); }
        @Override public void bindLong(int index, long value) { real.bindLong(index, value); }
        @Override public void bindDouble(int index, double value) { real.bindDouble(index, value); }
        @Override public void bindString(int index, String value) { real.bindString(index, value); }
        @Override public void bindBlob(int index, byte[] value) { real.bindBlob(index, value); }
        @Override public void clearBindings() { real.clearBindings(); }
        @Override public void close() throws java.io.IOException { real.close(); }
    }
}
