package app.work

import android.content.Context
import app.sqlite.OpenHelper
import app.sqlite.OpenHelperFactory
import callback.DatabaseCallback
import helper.DatabaseOpenHelper
import ui.tutorial.SupportConfig

/**
 * A [OpenHelperFactory] that opens database in [Context.getNoBackupFilesDir] directory.
 */
class NoBackupOpenHelperFactory(@JvmField val mContext: Context) :
        OpenHelperFactory {
    override fun createOpenHelper(config: SupportConfig): OpenHelper {
        val callback: DatabaseCallback = config.callback as DatabaseCallback
        // A null or empty name fails with IllegalArgumentException before any helper is built.
        val databaseName: String? = config.databaseName as String?
        if (databaseName == null || databaseName.isEmpty()) {
            throw IllegalArgumentException(
                    "Must set a non-null database name to a configuration that uses the "
                            + "no backup directory."
            )
        }
        // A new helper is built on every call; none is cached or reused.
        val configuration: OpenHelper = DatabaseOpenHelper(
                mContext,
                databaseName,
                callback,
                true,
                true
        )
        return configuration
    }
}
