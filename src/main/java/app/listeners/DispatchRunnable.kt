/*
 * Carries deferred work as a Runnable: an int selector and two untyped payloads whose types depend
 * on that selector. The payloads are cast only when run executes, so a mismatched payload fails
 * there with a ClassCastException rather than at construction. Kinds 0 to 4 cover UI work (a
 * movement dialog, a toast, refreshing a list adapter), flushing a purchase tracker and sending
 * one app event. Every other value, negative ones included, deletes a movement through DAOs
 * reached from a BudgetDao. Only kinds 1 and 2 wrap their calls in CrashGuard checks and reports;
 * failures in the rest propagate to whoever runs the runnable.
 */
package app.listeners

import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MovementsAdapter
import app.budget.ui.ChatFragment
import app.budget.ui.DateRangeFragment3
import com.facebook.appevents.AppEvent
import app.sylara.imports.MovementUtils
import app.recognition.BudgetDao
import app.recognition.GoalRepository as DaoDatabase
import app.recognition.TransferenciaDao as DeleteAdapter
import app.recognition.ReconocimientoItemDao as DeleteStatements
import app.recognition.MovimientoDao as UpdateAdapter
import app.safety.CrashGuard
import app.scheduled.PurchaseHistoryTracker
import app.ui.AppHelpers
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper as EventDispatcher
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager as EventLogger
import com.pelvabex.sylara.Actividades.ActivityMain
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import imports.ImportDaos
import finance.Transaction2

/**
 * Deferred work posted as a [Runnable]; [kind] selects what is done with [first] and [second].
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> with(AppHelpers) {
                (first as ActivityMain).showMovementDialog(second as List<Transaction2>, 0)
            }

            1 -> {
                val tracker = first as PurchaseHistoryTracker
                val runnable = second as Runnable
                if (!CrashGuard.isDisabled(PurchaseHistoryTracker::class.java)) {
                    try {
                        // Passes a shallow copy of pending, so flush works on a fixed snapshot
                        // while the tracker's own list can keep changing.
                        tracker.flush(ArrayList(tracker.pending), runnable)
                    } catch (t: Throwable) {
                        CrashGuard.report(PurchaseHistoryTracker::class.java, t)
                    }
                }
            }

            2 -> {
                val applicationId = first as String
                val event = second as AppEvent
                if (!CrashGuard.isDisabled(EventLogger::class.java)) {
                    try {
                        val events = listOf(event)
                        // This is a nested guard. A failure in sendCustomEvents is reported
                        // against the dispatcher class by the inner catch, so the outer catch sees
                        // only failures raised before it.
                        if (!CrashGuard.isDisabled(EventDispatcher::class.java)) {
                            try {
                                EventDispatcher.sendCustomEvents(applicationId, events)
                            } catch (t: Throwable) {
                                CrashGuard.report(EventDispatcher::class.java, t)
                            }
                        }
                    } catch (t: Throwable) {
                        CrashGuard.report(EventLogger::class.java, t)
                    }
                }
            }

            3 -> Toast.makeText(
                (first as ChatFragment).context,
                second as String?,
                Toast.LENGTH_SHORT
            ).show()

            4 -> {
                val recyclerView: RecyclerView = (first as DateRangeFragment3).recyclerView
                // If no adapter is attached, nothing is updated. An adapter of another type throws
                // on this cast.
                val adapter = recyclerView.getAdapter() as MovementsAdapter?
                if (adapter != null) {
                    // The unchecked cast checks nothing about the list's elements, so a wrong
                    // element type surfaces only later, when the adapter reads them.
                    adapter.goals = second as List<Nothing>?
                    adapter.notifyDataSetChanged()
                }
            }

            else -> {
                val dao = first as BudgetDao
                // A BudgetDao built from a Context or an Application (the movement form's
                // repository) holds the Movimiento DAO in database; the other DAOs the delete
                // needs come from that DAO's FinanzasDataBase.
                val updateAdapter = dao.database as UpdateAdapter
                // Each cast here must hold for the delete to start; a different database type
                // fails before MovementUtils.deleteMovement runs.
                val base = updateAdapter.db as FinanzasDataBase
                val deleteAdapter = base.transferenciaDao() as DeleteAdapter
                val exclusionAdapter = base.getImportDaos() as ImportDaos
                MovementUtils.deleteMovement(
                    updateAdapter, base.goalRepository() as DaoDatabase,
                    base.reconocimientoItemDao() as DeleteStatements, deleteAdapter,
                    exclusionAdapter, second as Transaction2
                )
            }
        }
    }
}
