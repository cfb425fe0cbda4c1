package workers

import app.dates.DateUtils
import app.dates.SylaraUtils
import app.finance.helpers.FinanceHelper
import app.listeners.CompleteLogger
import app.recognition.Dimensions
import app.recognition.ScheduledMovementInsert
import app.scheduled.MovementUtils
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.TiposDatos.DTEtiqueta
import finance.Recurrence
import java.util.Calendar

/**
 * Saves the scheduled movement of the movement form on a plain thread (kind 1, the only kind the
 * form posts): the schedule takes the form's account, subcategory, amount, description, date and
 * repeat settings, is inserted (new) or updated (rowCount 4), gets its tag links rebuilt, is
 * uploaded for a signed-in user, and the screen then closes with RESULT_OK.
 */
class ScheduledUpdateRunnable(
    @JvmField val activity: ActivityAgregarMovimiento,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        val model = activity.formViewModel
        val db = FinanzasDataBase.getInstance(activity)
        val schedule = model.scheduleSettings ?: Recurrence()
        val calendar = Calendar.getInstance()
        calendar.time = model.selectedDate
        schedule.accountId = model.movement.id
        schedule.subCategoryId = model.transfer.id
        schedule.amount = model.balance
        schedule.description = activity.descriptionField!!.text.toString()
        schedule.sign = model.movementType
        schedule.frequency = model.repeatCount
        schedule.date = model.selectedDate
        schedule.day = calendar.get(Calendar.DAY_OF_MONTH)
        schedule.month = calendar.get(Calendar.MONTH) + 1
        schedule.year = calendar.get(Calendar.YEAR)
        // An empty repetitions field means no limit.
        val times = activity.quantityField!!.text.toString()
        schedule.repeatCount = if (times.isEmpty()) null else times.toInt()
        // As the transfer form does: that many dates from the first one, and no more.
        schedule.endDate = if (times.isEmpty()) null else DateUtils.addPeriods(times.toInt() - 1, schedule.frequency, schedule.date)
        schedule.tags = model.tags
        val dao = db.scheduledDao()
        val isNew = schedule.id == 0
        if (isNew) {
            // A new schedule is enabled from its first date (the list's active page and the
            // occurrences read enabled and enabledDate).
            schedule.enabled = true
            schedule.enabledDate = schedule.date
            schedule.creationDate = Calendar.getInstance().time
            schedule.id = dao.insert(ScheduledMovementInsert(schedule)).toInt()
        } else {
            dao.update(ScheduledMovementInsert(schedule))
        }
        model.scheduleSettings = schedule
        // Tag links are rebuilt from scratch.
        val links = db.scheduledTagDao()
        links.deleteByScheduled(schedule.id)
        val tags = model.tags
        if (tags != null) {
            for (tag in tags as List<DTEtiqueta>) {
                links.insert(Dimensions(tag.etiquetaId, schedule.id))
            }
        }
        if (isNew) {
            // As the transfer form does, a new schedule's dates up to now are posted at once.
            FinanceHelper.saveOccurrences(activity, FinanceHelper.getNextOccurrences(activity, schedule), schedule)
        }
        if (SylaraUtils.isLoggedIn(model.userId)) {
            // 4 overwrites the schedule's existing document, 3 creates one.
            val sessionType = if (schedule.fsId != null) 4 else 3
            MovementUtils.uploadScheduledMovements(
                activity, sessionType, model.userId, arrayListOf(schedule), null, CompleteLogger(7)
            )
        }
        activity.runOnUiThread { activity.finishWithResult() }
    }
}
