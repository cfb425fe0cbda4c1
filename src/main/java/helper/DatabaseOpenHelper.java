/*
 * Forwards every SupportSQLiteOpenHelper call to one framework-backed helper created in the
 * constructor, so the app holds a single object typed both as the androidx helper and as its own
 * OpenHelper.
 */
package helper;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.sqlite.OpenHelper;

/**
 * androidx.sqlite's FrameworkSQLiteOpenHelper (context, name, callback, useNoBackupDirectory,
 * allowDataLossOnRecovery) under an invented name; it is also the app's {@link OpenHelper}.
 */
public final class DatabaseOpenHelper implements SupportSQLiteOpenHelper, OpenHelper {
    private final SupportSQLiteOpenHelper real;

    public DatabaseOpenHelper(Context context, String name, SupportSQLiteOpenHelper.Callback callback,
            boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        // Creating the helper opens nothing; the file is created or upgraded, with the callback
        // run, on the first database request.
        real = new FrameworkSQLiteOpenHelperFactory().create(new SupportSQLiteOpenHelper.Configuration(
                context, name, callback, useNoBackupDirectory, allowDataLossOnRecovery));
    }

    @Override
    public String getDatabaseName() {
        return real.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        real.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        // Both getters hand back the database of the same delegate, so closing it affects the
        // objects obtained from either.
        return real.getWritableDatabase();
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return real.getReadableDatabase();
    }

    @Override
    public void close() {
        real.close();
    }
}
