package app.recognition;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** The DAOs' deleteBySyncStatus: one compiled DELETE with the sync state as its only argument. */
final class SyncStatusDelete {
    private SyncStatusDelete() {
    }

    /** Compiles sql on database (the DAO's database object), binds status, runs it and closes the statement. */
    static void run(Object database, String sql, int status) {
        SupportSQLiteStatement statement = ((RoomDatabase) database).compileStatement(sql);
        try {
            statement.bindLong(1, status);
            statement.executeUpdateDelete();
        } finally {
            try {
                statement.close();
            } catch (Exception ignored) {
                // Nothing to do if the compiled statement cannot be closed.
            }
        }
    }
}
