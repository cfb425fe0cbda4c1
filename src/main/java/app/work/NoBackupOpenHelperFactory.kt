/*
 * Builds SQLite open helpers from a SupportSQLiteOpenHelper configuration, acting as both the
 * app's OpenHelperFactory and the androidx factory. create rejects a configuration without a name.
 * Otherwise it passes the stored context, the name and the configuration's callback, with two true
 * flags, into a new DatabaseOpenHelper.
 */
package app.work

import android.content.Context
import app.sqlite.OpenHelper
import app.sqlite.OpenHelperFactory
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as DatabaseCallback
import helper.DatabaseOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as SupportConfig

/**
 * A [OpenHelperFactory] that opens database in [Context.getNoBackupFilesDir] directory.
 */
class NoBackupOpenHelperFactory(@JvmField val mContext: Context) :
        OpenHelperFactory, androidx.sqlite.db.SupportSQLiteOpenHelper.Factory {
    override fun create(config: SupportConfig): DatabaseOpenHelper {
        val callback: DatabaseCallback = config.callback as DatabaseCallback
        // A null or empty name is refused, so an in-memory database, which androidx requests with
        // a null name, cannot be made through this factory.
        val databaseName: String? = config.name as String?
        if (databaseName == null || databaseName.isEmpty()) {
            throw IllegalArgumentException(
                    "Must set a non-null database name to a configuration that uses the "
                            + "no backup directory."
            )
        }
        val configuration = DatabaseOpenHelper(
                mContext,
                databaseName,
                callback,
                true,
                true
        )
        return configuration
    }
}
