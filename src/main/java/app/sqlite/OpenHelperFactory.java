/*
 * Builds an OpenHelper from a SupportSQLiteOpenHelper.Configuration.
 */
package app.sqlite;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface OpenHelperFactory {
    public abstract OpenHelper create(SupportSQLiteOpenHelper.Configuration configuration);
}
