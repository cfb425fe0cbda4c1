package app.work

import androidx.work.Logger

/**
 * Holds the log tag and the suffixes of the side files of the WorkManager database.
 */
abstract class WrkDbPathHelper {
    companion object {
        @JvmField
        val TAG: String = Logger.tagWithPrefix("WrkDbPathHelper")
        /**
         * Appended to the database file path to name its journal, shared-memory and write-ahead
         * log files.
         */
        @JvmField
        val sidecarSuffixes = arrayOf("-journal", "-shm", "-wal")
    }
}
