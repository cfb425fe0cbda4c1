/*
 * Holds a WorkManager instance and a list of work requests. At construction it copies each
 * request's id string, in list order, into both ids and allIds, and enqueued starts false.
 */
package app.work

import androidx.work.Logger
import app.helpers.AppUtils

abstract class WorkContinuationImpl(
    @JvmField val workManager: androidx.work.impl.WorkManagerImpl,
    @JvmField val work: List<androidx.work.WorkRequest>
) : AppUtils() {

    @JvmField
    val ids: ArrayList<String>
    @JvmField
    val allIds: ArrayList<String>

    @JvmField
    var enqueued = false

    init {
        val size = work.size
        ids = ArrayList<String>(size)
        // Unlike ids, which is sized to the request count, allIds is built without a preset
        // capacity.
        allIds = ArrayList<String>()

        for (i in 0 until size) {
            val id = work[i].id.toString()
            ids += id
            allIds += id
        }
    }

    companion object {
        @JvmField
        val TAG = Logger.tagWithPrefix("WorkContinuationImpl")

        @JvmStatic
        fun newIdSet(n: WorkContinuationImpl): HashSet<String> {
            var value: HashSet<String> = HashSet<String>()
            return value
        }
    }
}
