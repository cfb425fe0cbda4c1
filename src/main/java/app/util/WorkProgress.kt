/*
 * Pairs a work spec id with a Data progress value.
 */
package app.util

import androidx.work.Data

class WorkProgress(
    @JvmField val workSpecId: String,
    @JvmField val progress: Data
)
