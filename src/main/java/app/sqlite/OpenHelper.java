/*
 * A closeable helper that toggles write-ahead logging and returns a writable
 * SupportSQLiteDatabase.
 */
package app.sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.Closeable;

public interface OpenHelper extends Closeable {
    public abstract void setWriteAheadLoggingEnabled(boolean enabled);

    SupportSQLiteDatabase getWritableDatabase();
}
