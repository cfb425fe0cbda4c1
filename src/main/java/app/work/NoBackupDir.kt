package app.work

import android.content.Context
import java.io.File

/**
 * A class that retrieves a directory that is excluded from backup.
 */
object NoBackupDirHelper {
    /**
     * Files placed in this directory are left out of automatic backup.
     */
    fun getNoBackupDir(context: Context): File {
        return context.noBackupFilesDir
    }
}
