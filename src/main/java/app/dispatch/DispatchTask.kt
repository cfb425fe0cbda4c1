/*
 * Packs several unrelated callbacks into one class: the constructor stores an integer variant and
 * two untyped slots, target and payload, and each callback casts those slots to the types it
 * expects. The callbacks cover pull-to-refresh, binding an overview statement to a view, finishing
 * a model rule download, reading an import file, totalling recognitions, building the home
 * summary, a codeless-session check, forwarding an activity result, and two reflective calls into
 * the upload code. onRefresh, c and execute choose their branch from variant; the other callbacks
 * ignore it. Nothing is checked when the object is built, so a wrong variant or wrong objects in
 * the slots only fail, with ClassCastException, when the callback runs.
 */
package app.dispatch

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Pair
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.internal.FetchedAppSettings
import com.pelvabex.sylara.Actividades.ActivityImportSelection
import com.pelvabex.sylara.Actividades.ActivityReconocimiento
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import app.helpers.AppUtils as AccountHelper
import app.adapter.ChartAdapter as OverviewAdapter
import app.helpers.AppUtils as BalanceUtils
import comparators.ChartComparator
import app.recognition.BudgetDao as CurrencyRepository
import app.recognition.ReconocimientoItemDao as RecognitionItemDao
import app.recognition.BudgetTaskHelper as SettingsRepository
import app.budget.ui.DateRangeFragment3 as HomeFragment
import app.budget.ui.DateRangeFragment as OverviewFragment
import app.sylara.imports.MovementUtils
import app.imports.model.ImportState as ImportResult
import finance.Period as MonthEntry
import app.recognition.TagSummary as PhraseEntry
import app.scheduled.MovementUtils as MovementLoader
import finance.AppSettings as Account
import finance.AccountChartItem as ChartItem
import finance.AccountBalance as ExchangeRate
import finance.Statement as HomeSummary
import finance.Transaction2 as Movement
import finance.Statement as OverviewData
import finance.Account as Recognition
import finance.Recurrence as ScheduledMovement
import app.dates.FileExportUtils as DataUtils
import app.dates.DateUtils
import java.io.File
import java.io.InputStream
import java.io.StringWriter
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Collections
import java.util.regex.Pattern

/**
 * Shared callback implementation; [variant] selects which behaviour runs.
 */
class DispatchTask(
    @JvmField val variant: Int, @JvmField val target: Any?, @JvmField val payload: Any?
) : g.b_2<Any?>, SynchronizationGuard.CriticalSection<Any?>, N3.d_2<Any?>, FileDownloadTask.Callback, SwipeRefreshLayout.OnRefreshListener, Q3.a_2 {

    /**
     * Handles a pull-to-refresh. In both branches payload must be the SwipeRefreshLayout that
     * fired. Its spinner is stopped at once, without waiting for any reload. Then the fragment's
     * view model gets its own current filterState passed back to setFilter, so the filter is set
     * again with the same value rather than changed.
     */
    override fun onRefresh() {
        // Variant 9 treats target as the home fragment; every other variant treats it as the
        // overview fragment. For example, accept builds DispatchTask(11, fragment, layout), and 11
        // falls to the else branch, so refreshing that layout reaches the overview fragment's
        // filterViewModel.
        when (variant) {
            9 -> {
                val fragment = target as HomeFragment
                (payload as SwipeRefreshLayout).isRefreshing = false
                val viewModel = fragment.viewModel
                viewModel.setFilter(viewModel.filterState)
                return
            }
            else -> {
                val fragment = target as OverviewFragment
                (payload as SwipeRefreshLayout).isRefreshing = false
                val viewModel = fragment.filterViewModel
                viewModel.setFilter(viewModel.filterState)
                return
            }
        }
    }

    /**
     * Binds an overview statement to the fragment's root view. o1 is the data, target is the
     * overview fragment and payload is the root view. The refresh listener is wired on every call.
     * The loading shimmer and the choice between the empty view and the list are only touched once
     * both the transactions and the sessions lists are non-null.
     */
    override fun accept(o1: Any) {
        val data = o1 as OverviewData
        val fragment = target as OverviewFragment
        val root = payload as View
        val recyclerView = root.findViewById<RecyclerView>(2131363139)
        val layout = root.findViewById<SwipeRefreshLayout>(2131363355)
        // A new listener object is created and set on each call, replacing the previous one. It
        // carries variant 11, which onRefresh sends to its overview-fragment branch.
        layout.setOnRefreshListener(DispatchTask(11, fragment, layout))
        // If either list is null, the shimmer stays visible and the visibility of the empty view
        // and the list is left as it is.
        if (data.transactions != null && data.sessions != null) {
            root.findViewById<ShimmerFrameLayout>(2131363268).visibility = View.GONE
            val emptyView: View = root.findViewById<RelativeLayout>(2131362620)
            // The empty view shows only when both lists are empty. One transaction and zero
            // sessions is already enough to show the list instead.
            if (data.transactions.isEmpty() && data.sessions.isEmpty()) {
                emptyView.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                recyclerView.setHasFixedSize(true)
                // A fresh layout manager and adapter are built from the whole statement each time
                // data arrives, so the list is replaced rather than updated in place.
                recyclerView.layoutManager = LinearLayoutManager(fragment.context)
                val context = root.context
                val adapterData = data
                recyclerView.adapter = OverviewAdapter(adapterData, context)
            }
        }
    }

    /**
     * Called when a rule file has been downloaded. target is the ModelManager.TaskHandler and
     * payload is the Model it belongs to. The model and the file are stored on the handler first.
     * Only then is the handler's private onPostExecute Runnable read, so that Runnable sees both
     * values when it runs.
     */
    override fun onComplete(f: File) {
        val slave = target as ModelManager.TaskHandler
        slave.model = payload as Model
        slave.ruleFile = f
        // The field is looked up by name through reflection. If no declared field has that name,
        // getDeclaredField throws NoSuchFieldException inside this callback. A null value only
        // skips the run.
        val callback = ModelManager.TaskHandler::class.java.getDeclaredField("onPostExecute").apply { isAccessible = true }.get(slave) as Runnable?
        if (callback != null) {
            callback.run()
        }
    }

    /**
     * Produces a value for the emitter. Variant 5 parses an import file, variant 6 totals
     * recognitions, and any other variant builds the home summary. Each branch ends the same way:
     * it passes its result to emitter.f and then calls emitter.b.
     */
    @Suppress("UNCHECKED_CAST")
    override fun c(emitter: V3.b_2<Any?>) {
        when (variant) {
            5 -> {
                val selection = target as ActivityImportSelection
                var result = ImportResult()
                // payload is the Intent whose data Uri names the file. When the Intent is null, no
                // file is read and the ImportResult created above is delivered unchanged.
                val intent = payload as Intent?
                if (intent != null) {
                    val data = intent.data
                    var stream: InputStream?
                    try {
                        // The data!! NullPointerException for an Intent without a Uri is caught
                        // here along with any open failure, which leaves stream null.
                        stream = selection.contentResolver.openInputStream(data!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        stream = null
                    }
                    val writer = StringWriter()
                    try {
                        // The file is decoded with the platform default charset. A null stream
                        // makes the copy throw, which lands in the catch below and sets hasError.
                        org.apache.commons.io.IOUtils.copy(stream, writer, java.nio.charset.Charset.defaultCharset())
                        // Lines are split on "\n" only, so "\r\n" files keep a trailing "\r" on
                        // each line. Pattern.split drops trailing empty strings: "a\nb\n\n" gives
                        // ["a", "b"].
                        val lines = Pattern.compile("\n").split(writer.toString())
                        val list = ArrayList<String>()
                        for (i in lines.indices) {
                            list.add(lines[i])
                        }
                        // The raw lines are stored before parsing. They therefore stay on the view
                        // model even when column parsing returns null or the analysis throws.
                        selection.viewModel.movementList = list
                        val rows = DataUtils.toColumns(list)
                        // Only the success path writes viewModel.state. A null rows result or an
                        // exception leaves state as it was and marks hasError on the delivered
                        // result.
                        if (rows != null) {
                            // The analysed result replaces the default one. The object stored in
                            // state and the object delivered are the same instance.
                            result = DataUtils.analyzeImportColumns(selection, rows)
                            selection.viewModel.state = result
                        } else {
                            result.hasError = true
                        }
                    } catch (e: Exception) {
                        result.hasError = true
                    } finally {
                        // Runs on every path, including after exceptions, and closeQuietly accepts
                        // a null stream.
                        org.apache.commons.io.IOUtils.closeQuietly(stream)
                    }
                }
                emitter.f(result)
                emitter.b()
                return
            }
            6 -> {
                // payload is the list of recognitions. For each one, its items are loaded by id
                // and three computed fields are written back onto the same objects, and then the
                // same list is delivered. Each recognition costs one item query, so N recognitions
                // mean N queries.
                val viewModel = (target as ActivityReconocimiento).viewModel
                val list = payload as List<Recognition>
                for (recognition in list) {
                    val id = recognition.id
                    // repository.secondary is cast to RecognitionItemDao; any other type fails
                    // here with ClassCastException.
                    val items = (viewModel.repository.secondary as RecognitionItemDao).getByReconocimientoId(id)
                    // The total starts at ZERO, so a recognition with no linked items gets amount
                    // 0 rather than null.
                    var total = BigDecimal.ZERO
                    val size = items.size
                    var checked = 0
                    for (item in items) {
                        val linked = item.movimientoId
                        // Only items with a non-null, non-zero linkedMovementId count as checked;
                        // zero is treated the same as no link. Example: three items, two of them
                        // linked with amounts 10 and 5.50, give itemCount 3, operationCount 2 and
                        // amount 15.50.
                        if (linked != null && linked != 0) {
                            checked++
                            total = total.add(item.movimientoImporte)
                        }
                    }
                    // All three fields are overwritten on every pass. A recognition with no items
                    // ends with 0, 0 and 0.
                    recognition.itemCount = size
                    recognition.operationCount = checked
                    recognition.amount = total
                }
                emitter.f(list)
                emitter.b()
                return
            }
            else -> {
                // Builds the home summary. target is the home fragment and payload is the list of
                // movements already loaded for the filter. Everything down to the emitter calls
                // runs only when both the primary account and the default account are found.
                // Otherwise an empty HomeSummary is delivered. The elements of filter.dates are
                // used throughout as account ids.
                val fragment = target as HomeFragment
                val appViewModel = fragment.viewModel
                val filter = fragment.viewModel.filterState
                val summary = HomeSummary()
                // This database handle is reused below for several DAO calls on the same
                // application.
                val base = FinanzasDataBase.getInstance(appViewModel.getApplication<Application>())
                // The first selected id is treated as the primary account, so filter.dates
                // must be non-empty here.
                val account = base.accountDao().getById(filter.dates[0])
                // Mode 0 is Context.MODE_PRIVATE. The same preference file is reopened several
                // times further down.
                val sharedPreferences = appViewModel.getApplication<Application>().getSharedPreferences("MisFinanzasPref", 0)
                val defaultAccount = AccountHelper.getDefaultAccount(appViewModel.getApplication<Application>(), sharedPreferences)
                if (account != null && defaultAccount != null) {
                    // Only the description is copied onto the default account. Its currencyId is
                    // kept and is the target currency for every conversion below.
                    defaultAccount.description = account.description
                    val application = appViewModel.getApplication<Application>()
                    val accountIds = filter.dates
                    // The rates are keyed by account id, as the later rates[item.id] lookup shows.
                    // The same map is passed to every conversion and balance call in this branch.
                    val rates = android.support.v4.media.session.a_2.o(application, accountIds) as HashMap<Int, ExchangeRate>
                    summary.account = account
                    // chartFlag decides two things: whether the summary shows the default account,
                    // which carries the primary account's description, and whether amounts are
                    // converted. Each later step reads the flag again instead of reading it once.
                    if (fragment.displayConfig.chartFlag) {
                        summary.account = defaultAccount
                    }
                    summary.accountIds = accountIds
                    val application1 = appViewModel.getApplication<Application>()
                    val convert = fragment.displayConfig.chartFlag
                    val currencyId = defaultAccount.currencyId
                    val movements = payload as ArrayList<Movement>
                    // The payload list is resolved in place and then stored on the summary as the
                    // same list.
                    MovementUtils.resolveAll(currencyId, application1, rates, movements, convert)
                    summary.movements = movements
                    val context: Context = appViewModel.getApplication<Application>()
                    val convert1 = fragment.displayConfig.chartFlag
                    val currencyId1 = defaultAccount.currencyId
                    val startDate = filter.startDate
                    val endDate = filter.endDate
                    val scheduledList = FinanzasDataBase.getInstance(context).scheduledDao().getByAccountIds(accountIds)
                    // Maps a scheduled entry id to its entry. The key is nullable because
                    // movements may have no movimientoProgramadoId; a null lookup returns null, so
                    // such movements are skipped in both loops below.
                    val scheduledById = HashMap<Int?, ScheduledMovement>()
                    val sharedPreferences1 = context.getSharedPreferences("MisFinanzasPref", 0)
                    for (scheduled in scheduledList) {
                        // For categoryType 1 entries, sign is -1 when the entry's account is the
                        // primary account (accountIds[0]) and +1 otherwise. With accountIds [4,
                        // 9], an entry on account 4 gets -1 and an entry on account 9 gets +1.
                        if (scheduled.categoryType == 1) {
                            scheduled.sign = if (scheduled.accountId == accountIds[0]) -1 else 1
                        }
                        // Each entry's total is reset so that the amount reflects only the
                        // movements counted in this pass.
                        scheduled.totalAmount = BigDecimal.ZERO
                        scheduledById[scheduled.id] = scheduled
                    }
                    var income = BigDecimal.ZERO
                    sharedPreferences1.getBoolean("IncluirTransferencias", false)
                    val calendar = Calendar.getInstance()
                    // The end date is moved to 23:59:59.999 of the same day so that the range
                    // includes movements at any time on the last day. For example, a day's
                    // midnight becomes that day's 23:59:59.999.
                    calendar.time = endDate
                    calendar.set(Calendar.HOUR_OF_DAY, 23)
                    calendar.set(Calendar.MINUTE, 59)
                    calendar.set(Calendar.SECOND, 59)
                    calendar.set(Calendar.MILLISECOND, 999)
                    val endOfDay = calendar.time
                    // Movements for the same accounts and range from a second loader. Both this
                    // list and the query below are folded into the scheduled totals.
                    val rangeMovements = MovementLoader.getScheduledMovements(context, accountIds, startDate, endOfDay, 0) as List<Movement>
                    val movementDao = FinanzasDataBase.getInstance(context).movementDao()
                    // Selects the selected accounts' movements that have a non-zero scheduled id
                    // and a date inside the range, joined to their subcategory, account and
                    // currency. The literal 0 columns fill fields that the row mapping below
                    // reads. The IN list is completed by the next calls.
                    val builder = x.f_2.a("SELECT mov.*, 0 as MovimientoCategoriaSigno, 0 as MovimientoTipoItem,  mon.MonedaId as MovimientoMonedaId, mon.MonedaId as MovimientoCuentaMonedaId, mon.MonedaDescripcion as MovimientoMo, mon.MonedaSimbolo as MovimientoCuentaMonedaSimbolo, s.SubCategoriaCategoriaId as MovimientoCategoriaId, 0 as MovimientoCategoriaTipo, 0 as MovimientoCategroiaIsColorful, 0 as esItemReconocimiento, 0 as MovimientoCategoriaExclude, 0 as MovimientoSubCategoriaExclude,  s.SubCategoriaNombre as MovimientoSubCategoriaNombre, s.SubCategoriaIconIsColorful as MovimientoSubCategroiaIsColorful, s.SubCategoriaColor as MovimientoSubCategoriaColor, s.SubCategoriaColorLight as MovimientoSubCategoriaColorLight, s.SubCategoriaIcono as MovimientoSubCategoriaIcono  FROM Movimiento mov INNER JOIN SubCategoria s ON mov.MovimientoSubCategoriaId = s.SubCategoriaId  INNER JOIN Cuenta cuenta ON cuenta.CuentaId = MovimientoCuentaId INNER JOIN Moneda mon ON cuenta.CuentaMonedaId = mon.MonedaId WHERE MovimientoCuentaId IN  (")
                    val inputSize: Int
                    // A null accountIds still reserves one slot in the IN list.
                    if (accountIds == null) {
                        inputSize = 1
                    } else {
                        inputSize = accountIds.size
                    }
                    androidx.work.A_2.c(builder, inputSize)
                    val sql = builder.append(") AND MovimientoMovimientoProgramadoId != 0 AND mov.MovimientoFecha BETWEEN ")
                        .append("?").append(" AND ").append("?").toString()
                    // One argument slot per account id, plus the start and end dates.
                    val argCount = inputSize + 2
                    val query = H0.r.r(argCount, sql)
                    if (accountIds == null) {
                        query.H(1)
                    } else {
                        var index = 1
                        for (id in accountIds) {
                            query.v(index, id.toLong())
                            index++
                        }
                    }
                    // Slots are 1-based: ids take 1..inputSize, the start date takes inputSize + 1
                    // and the end date takes argCount. With accountIds [3, 7], the ids take slots
                    // 1 and 2, the start takes 3 and the end takes 4. A null converted date goes
                    // through H instead of v.
                    val startIndex = inputSize + 1
                    val start = DataUtils.dateToMillis(startDate)
                    if (start == null) {
                        query.H(startIndex)
                    } else {
                        query.v(startIndex, start)
                    }
                    val end = DataUtils.dateToMillis(endOfDay)
                    if (end == null) {
                        query.H(argCount)
                    } else {
                        query.v(argCount, end)
                    }
                    val database = movementDao.db
                    database.b()
                    val cursor = a.a_2.q(database, query, false)
                    val scheduledMovements: ArrayList<Movement>
                    try {
                        // Column positions are looked up once by name before iterating. The names
                        // must match the SELECT aliases exactly, including the "Categroia"
                        // spelling.
                        val idIndex = Y5.b_2.l(cursor, "MovimientoId")
                        val fsIdIndex = Y5.b_2.l(cursor, "MovimientoFSId")
                        val nameIndex = Y5.b_2.l(cursor, "MovimientoNombre")
                        val descriptionIndex = Y5.b_2.l(cursor, "MovimientoDescripcion")
                        val amountIndex = Y5.b_2.l(cursor, "MovimientoImporte")
                        val signIndex = Y5.b_2.l(cursor, "MovimientoSigno")
                        val dateIndex = Y5.b_2.l(cursor, "MovimientoFecha")
                        val createdAtIndex = Y5.b_2.l(cursor, "MovimientoFechaCreacion")
                        val accountIdIndex = Y5.b_2.l(cursor, "MovimientoCuentaId")
                        val subcategoryIdIndex = Y5.b_2.l(cursor, "MovimientoSubCategoriaId")
                        val attachmentIndex = Y5.b_2.l(cursor, "MovimientoAdjuntoPath")
                        val attachment2Index = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2")
                        val attachment3Index = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3")
                        val scheduledIdIndex = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId")
                        val creatorIndex = Y5.b_2.l(cursor, "MovimientoUsuarioCreador")
                        val pendingIndex = Y5.b_2.l(cursor, "MovimientoPendiente")
                        val advanceIndex = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg")
                        val byMicIndex = Y5.b_2.l(cursor, "MovimientoByMic")
                        val byMicMessageIndex = Y5.b_2.l(cursor, "MovimientoByMicMensaje")
                        val categorySignIndex = Y5.b_2.l(cursor, "MovimientoCategoriaSigno")
                        val itemTypeIndex = Y5.b_2.l(cursor, "MovimientoTipoItem")
                        val currencyIdIndex = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId")
                        val currencySymbolIndex = Y5.b_2.l(cursor, "MovimientoCuentaMonedaSimbolo")
                        val categoryIdIndex = Y5.b_2.l(cursor, "MovimientoCategoriaId")
                        val categoryTypeIndex = Y5.b_2.l(cursor, "MovimientoCategoriaTipo")
                        val categoryColorfulIndex = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful")
                        val recognitionItemIndex = Y5.b_2.l(cursor, "esItemReconocimiento")
                        val categoryExcludeIndex = Y5.b_2.l(cursor, "MovimientoCategoriaExclude")
                        val subcategoryExcludeIndex = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude")
                        val subcategoryNameIndex = Y5.b_2.l(cursor, "MovimientoSubCategoriaNombre")
                        val subcategoryColorfulIndex = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful")
                        val subcategoryColorIndex = Y5.b_2.l(cursor, "MovimientoSubCategoriaColor")
                        val subcategoryColorLightIndex = Y5.b_2.l(cursor, "MovimientoSubCategoriaColorLight")
                        val subcategoryIconIndex = Y5.b_2.l(cursor, "MovimientoSubCategoriaIcono")
                        // The list is pre-sized to the cursor's row count.
                        scheduledMovements = ArrayList(cursor.count)
                        while (cursor.moveToNext()) {
                            val movement = Movement()
                            movement.id = cursor.getInt(idIndex)
                            movement.fsId = if (cursor.isNull(fsIdIndex)) null else cursor.getString(fsIdIndex)
                            movement.nombre = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                            movement.descripcion = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex)
                            // The amount is read as text and converted to BigDecimal. A null
                            // column passes null to the converter.
                            movement.importe = DataUtils.toBigDecimal(if (cursor.isNull(amountIndex)) null else cursor.getString(amountIndex))
                            movement.signo = cursor.getInt(signIndex)
                            // Dates are stored as epoch milliseconds and converted back to Date
                            // objects.
                            movement.fecha = DataUtils.fromTimestamp(if (cursor.isNull(dateIndex)) null else cursor.getLong(dateIndex))
                            movement.fechaCreacion = DataUtils.fromTimestamp(if (cursor.isNull(createdAtIndex)) null else cursor.getLong(createdAtIndex))
                            movement.cuentaId = cursor.getInt(accountIdIndex)
                            movement.subCategoriaId = cursor.getInt(subcategoryIdIndex)
                            movement.adjuntoPath = if (cursor.isNull(attachmentIndex)) null else cursor.getString(attachmentIndex)
                            movement.adjuntoPath2 = if (cursor.isNull(attachment2Index)) null else cursor.getString(attachment2Index)
                            movement.adjuntoPath3 = if (cursor.isNull(attachment3Index)) null else cursor.getString(attachment3Index)
                            val scheduledId: Int?
                            if (cursor.isNull(scheduledIdIndex)) {
                                scheduledId = null
                            } else {
                                scheduledId = cursor.getInt(scheduledIdIndex)
                            }
                            movement.movimientoProgramadoId = scheduledId
                            val creator: String?
                            if (cursor.isNull(creatorIndex)) {
                                creator = null
                            } else {
                                creator = cursor.getString(creatorIndex)
                            }
                            movement.usuarioCreador = creator
                            // Flags are stored as integers, and any non-zero value reads as true.
                            movement.pendiente = cursor.getInt(pendingIndex) != 0
                            movement.adelantoMovProg = cursor.getInt(advanceIndex) != 0
                            movement.byMic = cursor.getInt(byMicIndex) != 0
                            val byMicMessage: String?
                            if (cursor.isNull(byMicMessageIndex)) {
                                byMicMessage = null
                            } else {
                                byMicMessage = cursor.getString(byMicMessageIndex)
                            }
                            movement.byMicMensaje = byMicMessage
                            cursor.getInt(categorySignIndex)
                            movement.tipoItem = cursor.getInt(itemTypeIndex)
                            movement.cuentaMonedaId = cursor.getInt(currencyIdIndex)
                            val currencySymbol: String?
                            if (cursor.isNull(currencySymbolIndex)) {
                                currencySymbol = null
                            } else {
                                currencySymbol = cursor.getString(currencySymbolIndex)
                            }
                            movement.cuentaMonedaSimbolo = currencySymbol
                            movement.categoriaId = cursor.getInt(categoryIdIndex)
                            movement.categoriaTipo = cursor.getInt(categoryTypeIndex)
                            movement.categoriaIsColorful = cursor.getInt(categoryColorfulIndex) != 0
                            movement.esItemReconocimiento = cursor.getInt(recognitionItemIndex) != 0
                            movement.categoriaExclude = cursor.getInt(categoryExcludeIndex) != 0
                            movement.subCategoriaExclude = cursor.getInt(subcategoryExcludeIndex) != 0
                            val subcategoryName: String?
                            if (cursor.isNull(subcategoryNameIndex)) {
                                subcategoryName = null
                            } else {
                                subcategoryName = cursor.getString(subcategoryNameIndex)
                            }
                            movement.subCategoriaNombre = subcategoryName
                            movement.subCategoriaIsColorful = cursor.getInt(subcategoryColorfulIndex) != 0
                            val subcategoryColor: String?
                            if (cursor.isNull(subcategoryColorIndex)) {
                                subcategoryColor = null
                            } else {
                                subcategoryColor = cursor.getString(subcategoryColorIndex)
                            }
                            movement.subCategoriaColor = subcategoryColor
                            val subcategoryColorLight: String?
                            if (cursor.isNull(subcategoryColorLightIndex)) {
                                subcategoryColorLight = null
                            } else {
                                subcategoryColorLight = cursor.getString(subcategoryColorLightIndex)
                            }
                            movement.subCategoriaColorLight = subcategoryColorLight
                            val subcategoryIcon: String?
                            if (cursor.isNull(subcategoryIconIndex)) {
                                subcategoryIcon = null
                            } else {
                                subcategoryIcon = cursor.getString(subcategoryIconIndex)
                            }
                            movement.subCategoriaIcono = subcategoryIcon
                            scheduledMovements.add(movement)
                        }
                    } finally {
                        // The cursor is closed and the query released even if the row mapping
                        // throws.
                        cursor.close()
                        query.release()
                    }
                    // Both lists are converted to the default account's currency, when chartFlag
                    // is set, before summing, so the totals below are in one currency.
                    MovementUtils.resolveAll(currencyId1, context, rates, rangeMovements, convert1)
                    MovementUtils.resolveAll(currencyId1, context, rates, scheduledMovements, convert1)
                    // For each loaded movement that matches an entry, its signed amount is added
                    // to the entry's total and its occurrence is incremented. The unsigned importe
                    // then goes to expenses when signo is -1 and to income otherwise. For example,
                    // importe 20 with signo -1 adds 20 to expenses, while importe 50 with signo 1
                    // adds 50 to income.
                    val iterator = rangeMovements.iterator()
                    // income is still ZERO at this point, so both sums start at zero. BigDecimal
                    // is immutable, so the later updates to one never show in the other.
                    var expenses = income
                    while (iterator.hasNext()) {
                        val movement = iterator.next()
                        val scheduled = scheduledById[movement.movimientoProgramadoId]
                        if (scheduled != null) {
                            scheduled.totalAmount = scheduled.totalAmount.add(movement.signedAmount())
                            scheduled.occurrence++
                            if (movement.signo == -1) {
                                expenses = expenses.add(movement.importe)
                            } else {
                                income = income.add(movement.importe)
                            }
                        }
                    }
                    // Applies the same accumulation to the queried movements, with the transfer
                    // exception handled inside.
                    outer@ for (movement in scheduledMovements) {
                        val scheduled = scheduledById[movement.movimientoProgramadoId]
                        if (scheduled != null) {
                            // A transfer whose source and target are both selected is not counted as income or expense
                            if (scheduled.categoryType == 1) {
                                val sourceAccount = scheduled.accountId
                                if (accountIds != null && accountIds.size != 0) {
                                    for (i in accountIds.indices) {
                                        // Only when the source is selected is the target checked.
                                        // With accountIds [4, 9], a transfer from 4 to 9 resets
                                        // the entry's total to zero, increments occurrence and
                                        // moves on to the next movement. That reset also discards
                                        // any amount the first loop added to the entry. A transfer
                                        // from 4 to 12 is counted normally.
                                        if (sourceAccount == accountIds[i]) {
                                            val targetAccount = scheduled.destinationAccountId
                                            if (accountIds != null && accountIds.size != 0) {
                                                for (j in accountIds.indices) {
                                                    if (targetAccount == accountIds[j]) {
                                                        scheduled.totalAmount = BigDecimal.ZERO
                                                        scheduled.occurrence++
                                                        continue@outer
                                                    }
                                                }
                                            }
                                            // The source was found but the target is not selected,
                                            // so the search stops and the movement is counted like
                                            // any other.
                                            break
                                        }
                                    }
                                }
                            }
                            scheduled.totalAmount = scheduled.totalAmount.add(movement.signedAmount())
                            scheduled.occurrence++
                            if (movement.signo == -1) {
                                expenses = expenses.add(movement.importe)
                            } else {
                                income = income.add(movement.importe)
                            }
                        }
                    }
                    // Each entry in this list now carries the totals and occurrence counts
                    // accumulated above.
                    summary.scheduledList = scheduledList
                    summary.scheduledExpenses = expenses
                    summary.scheduledIncome = income
                    // The five most recent movements across the selected accounts, converted like
                    // the rest.
                    val recent = FinanzasDataBase.getInstance(appViewModel.getApplication<Application>()).movementDao().getRecentByAccounts(accountIds, 5)
                    val application2 = appViewModel.getApplication<Application>()
                    val convert4 = fragment.displayConfig.chartFlag
                    MovementUtils.resolveAll(defaultAccount.currencyId, application2, rates, recent, convert4)
                    summary.recentMovements = recent
                    val application3 = appViewModel.getApplication<Application>()
                    // The primary account is reloaded by id, and its movements from
                    // loadMonthMovements are summed into a signed balance.
                    val reloadedAccount = FinanzasDataBase.getInstance(application3).accountDao().getById(account.id)
                    val accountMovements = AccountHelper.loadMonthMovements(application3, reloadedAccount) as ArrayList<Movement>
                    var accountBalance = BigDecimal.ZERO
                    for (movement in accountMovements) {
                        accountBalance = accountBalance.add(movement.signedAmount())
                    }
                    AccountHelper.calcEndDate(reloadedAccount, AccountHelper.calcStartDate(reloadedAccount))
                    val limit = reloadedAccount.creditLimit
                    val zero = BigDecimal.ZERO
                    if (limit.compareTo(zero) != 0 && accountBalance.compareTo(zero) < 0) {
                        accountBalance.abs().multiply(BigDecimal(100)).divide(reloadedAccount.creditLimit, RoundingMode.CEILING).toInt()
                    }
                    val movementDao1 = FinanzasDataBase.getInstance(appViewModel.getApplication<Application>()).movementDao()
                    // Counts every movement of the selected accounts, whatever its date. There are
                    // no date slots, so the argument count equals the number of ids.
                    val countBuilder = x.f_2.a("SELECT count(*) FROM Movimiento mov  WHERE MovimientoCuentaId IN (")
                    val countSize: Int
                    if (accountIds == null) {
                        countSize = 1
                    } else {
                        countSize = accountIds.size
                    }
                    androidx.work.A_2.c(countBuilder, countSize)
                    val countQuery = H0.r.r(countSize, countBuilder.append(")").toString())
                    if (accountIds == null) {
                        countQuery.H(1)
                    } else {
                        var index = 1
                        for (id in accountIds) {
                            countQuery.v(index, id.toLong())
                            index++
                        }
                    }
                    val countDatabase = movementDao1.db
                    countDatabase.b()
                    val countCursor = a.a_2.q(countDatabase, countQuery, false)
                    val movementCount: Int
                    try {
                        // An empty result counts as 0.
                        movementCount = if (countCursor.moveToFirst()) countCursor.getInt(0) else 0
                    } finally {
                        countCursor.close()
                        countQuery.release()
                    }
                    summary.movementCount = movementCount
                    // Every stored account is processed, not just the selected ones. Each gets its
                    // period total, its balance, its converted balance and its converted period
                    // total. Only the accounts whose id is in accountIds add to the running sums
                    // and receive the display currency.
                    val accounts = FinanzasDataBase.getInstance(appViewModel.getApplication<Application>()).accountDao().getAll()
                    val context1: Context = appViewModel.getApplication<Application>()
                    val periodStart = filter.startDate
                    val periodEnd = filter.endDate
                    val convert5 = fragment.displayConfig.chartFlag
                    var balanceSum = BigDecimal.ZERO
                    val settingsAccount = AccountHelper.getDefaultAccount(context1, context1.getSharedPreferences("MisFinanzasPref", 0))
                    val accountIterator = accounts.iterator()
                    var periodSum = balanceSum
                    var convertedPeriodSum = periodSum
                    var convertedBalanceSum = convertedPeriodSum
                    while (accountIterator.hasNext()) {
                        // A single-id array, so that the per-id helpers compute for this one
                        // account only.
                        val ids = IntArray(1)
                        val item = accountIterator.next() as Account
                        ids[0] = item.id
                        val periodMovements = MovementUtils.queryMovements(context1, ids, periodStart, periodEnd, 0, false, false) as ArrayList<Movement>
                        // Summed before resolveAll. The same list is summed again after
                        // conversion, so this order is what keeps periodTotal in the raw amounts.
                        val periodTotal = MovementUtils.sumMovements(0, periodMovements).amount
                        item.periodTotal = periodTotal
                        val itemBalance = BalanceUtils.calculateAccountBalance(context1, ids, false, null)
                        // The first call passes false and no rates; this second call passes the
                        // chart flag and the rate map, giving the converted balance.
                        val convertedBalance = BalanceUtils.calculateAccountBalance(context1, ids, convert5, rates)
                        item.balance = itemBalance
                        item.convertedBalance = convertedBalance
                        MovementUtils.resolveAll(settingsAccount!!.currencyId, context1, rates, periodMovements, convert5)
                        val convertedPeriod = MovementUtils.sumMovements(0, periodMovements).amount
                        item.convertedPeriodTotal = convertedPeriod
                        val itemId = item.id
                        var i = 0
                        // A linear scan of the selected ids. The loop stops at the first match, so
                        // an id listed twice in accountIds is still added only once per account.
                        while (i < accountIds.size) {
                            if (accountIds[i] != itemId) {
                                i++
                                continue
                            }
                            convertedPeriodSum = convertedPeriodSum.add(convertedPeriod)
                            periodSum = periodSum.add(periodTotal)
                            balanceSum = balanceSum.add(itemBalance)
                            convertedBalanceSum = convertedBalanceSum.add(convertedBalance)
                            item.displayCurrency = defaultAccount.currency
                            break
                        }
                    }
                    summary.accounts = accounts
                    FinanzasDataBase.getInstance(appViewModel.getApplication<Application>()).budgetDao().findAllWithAccount().size
                    val context2: Context = appViewModel.getApplication<Application>()
                    val sharedPreferences2 = context2.getSharedPreferences("MisFinanzasPref", 0)
                    // Indices run from 1 to the length of the string array resource. Each index is
                    // enabled by the preference "ChartAccountEnabled<i>", which defaults to true.
                    // Index 2 is forced off unless the primary account is a card and exactly one
                    // account is selected. Enabled items take their position from
                    // "ChartAccountPosition<i>", default 0, and are then sorted with
                    // ChartComparator(6).
                    val chartItems = ArrayList<ChartItem>()
                    val length = context2.resources.getStringArray(2130903071).size
                    for (i in 1..length) {
                        var enabled = sharedPreferences2.getBoolean("ChartAccountEnabled$i", true)
                        if (i == 2 && (!account.isCard || accountIds.size > 1)) {
                            enabled = false
                        }
                        if (enabled) {
                            val position = sharedPreferences2.getInt("ChartAccountPosition$i", 0)
                            chartItems.add(ChartItem(i, position, true))
                        }
                    }
                    Collections.sort(chartItems, ChartComparator(6))
                    base.accountDao().getById(0)
                    val fraseDao = FinanzasDataBase.getInstance(appViewModel.getApplication<Application>()).fraseDao()
                    // The SQL returns the ten most recent rows of FraseDicha joined to their
                    // Frase, newest first.
                    val phraseQuery = H0.r.r(1,
                        "SELECT f.FraseId as FraseId, f.FraseDescripcion as FraseDescripcion, f.FraseAutor as FraseAutor, fd.FraseDichaFecha as FraseFecha, f.AutorImagen as FraseIcono FROM FraseDicha fd INNER JOIN Frase f ON fd.ReferenciaFraseId = f.FraseId ORDER BY fd.FraseDichaFecha DESC LIMIT ?")
                    phraseQuery.v(1, 10)
                    val phraseDatabase = fraseDao.database as H0.p_2
                    phraseDatabase.b()
                    val phraseCursor = a.a_2.q(phraseDatabase, phraseQuery, false)
                    try {
                        val phrases = ArrayList<PhraseEntry>(phraseCursor.count)
                        while (phraseCursor.moveToNext()) {
                            val entry = PhraseEntry()
                            phraseCursor.getInt(0)
                            if (!phraseCursor.isNull(1)) {
                                phraseCursor.getString(1)
                            }
                            if (!phraseCursor.isNull(2)) {
                                phraseCursor.getString(2)
                            }
                            DataUtils.fromTimestamp(if (phraseCursor.isNull(3)) null else phraseCursor.getLong(3))
                            if (!phraseCursor.isNull(4)) {
                                phraseCursor.getString(4)
                            }
                            phrases.add(entry)
                        }
                    } finally {
                        phraseCursor.close()
                        phraseQuery.release()
                    }
                    // The earliest movement date of the selected accounts. When there are no
                    // movements it falls back to now, so the history ranges that start at
                    // firstDate begin at now.
                    var firstDate = base.movementDao().getEarliestDate(accountIds)
                    val now = Calendar.getInstance().time
                    if (firstDate == null) {
                        firstDate = now
                    }
                    // monthAgo is the start of the day 30 days back. weekAgo is 6 days back, so
                    // together with today it spans seven days. yearStart is 12 months before the
                    // start of the current period.
                    val monthAgo = DateUtils.startOfDay(DateUtils.addDays(-30, now))
                    val weekAgo = DateUtils.startOfDay(DateUtils.addDays(-6, now))
                    val yearStart = DateUtils.addMonths(-12, DateUtils.startOfPeriod(appViewModel.getApplication<Application>(), now))
                    val weekHistory = MovementUtils.queryMovements(appViewModel.getApplication<Application>(), filter.dates, firstDate, weekAgo, 0, false, false)
                    val monthHistory = MovementUtils.queryMovements(appViewModel.getApplication<Application>(), filter.dates, firstDate, monthAgo, 0, false, false)
                    MovementUtils.sumResolved(weekHistory, 0, fragment.displayConfig.chartFlag, appViewModel.getApplication<Application>(), rates)
                    MovementUtils.sumResolved(monthHistory, 0, fragment.displayConfig.chartFlag, appViewModel.getApplication<Application>(), rates)
                    // Movements from weekAgo and from monthAgo up to now, each converted in place
                    // to the default account's currency.
                    val lastWeek = base.movementDao().getFilteredByAccounts(filter.dates, weekAgo, now, 0, false, 0, false)
                    val lastMonth = base.movementDao().getFilteredByAccounts(filter.dates, monthAgo, now, 0, false, 0, false)
                    val application4 = appViewModel.getApplication<Application>()
                    val convert6 = fragment.displayConfig.chartFlag
                    MovementUtils.resolveAll(defaultAccount.currencyId, application4, rates, lastWeek, convert6)
                    val application5 = appViewModel.getApplication<Application>()
                    val convert7 = fragment.displayConfig.chartFlag
                    MovementUtils.resolveAll(defaultAccount.currencyId, application5, rates, lastMonth, convert7)
                    // Sums the initial balances of the selected accounts. When chartFlag is set
                    // and the account has a rate, each balance is first multiplied by that rate;
                    // an account without a rate keeps its own amount. For example, an initial
                    // balance of 100 with rate 0.5 adds 50.
                    var initialTotal = BigDecimal.ZERO
                    for (id in accountIds) {
                        val item = base.accountDao().getById(id)
                        if (item != null) {
                            var initial = item.initialBalance
                            if (fragment.displayConfig.chartFlag) {
                                val rate = rates[item.id] as ExchangeRate?
                                if (rate != null) {
                                    initial = initial.multiply(rate.rate)
                                }
                            }
                            initialTotal = initialTotal.add(BigDecimal(initial.toString()))
                        }
                    }
                    var runningTotal = BigDecimal.ZERO.add(initialTotal)
                    val monthEntries = ArrayList<MonthEntry>()
                    // The range 0..12 is inclusive, so 13 periods are covered, starting from
                    // yearStart and ending with the current one. Each period queries from its
                    // start to the day after its end.
                    for (i in 0..12) {
                        val entry = MonthEntry()
                        val monthStart = DateUtils.addMonths(i, yearStart)
                        val monthEnd = DateUtils.endOfPeriod(appViewModel.getApplication<Application>(), monthStart)
                        var monthTotal = BigDecimal.ZERO
                        val monthDao = base.movementDao()
                        val nextDay = DateUtils.addDays(1, monthEnd)
                        val monthMovements = monthDao.getFilteredByAccounts(filter.dates, monthStart, nextDay, 0, false, 0, false)
                        val currencyRepository = CurrencyRepository(appViewModel.getApplication<Application>())
                        val settingsRepository = SettingsRepository(appViewModel.getApplication<Application>(), 10)
                        for (movement in monthMovements as ArrayList<Movement>) {
                            MovementUtils.resolveLinks(movement, currencyRepository, settingsRepository, fragment.displayConfig.chartFlag, rates, defaultAccount.currencyId)
                            // Each movement is resolved first, then contributes importe × signo.
                            // An income of 30 with signo 1 and an expense of 10 with signo -1 give
                            // a monthTotal of 20.
                            monthTotal = monthTotal.add(movement.importe.multiply(BigDecimal(movement.signo)))
                        }
                        runningTotal = runningTotal.add(monthTotal)
                        monthEntries.add(entry)
                    }
                    // Non-pending movements of the selected accounts, converted to the default
                    // account's currency like the other lists.
                    val accountMovementList = FinanzasDataBase.getInstance(appViewModel.getApplication<Application>()).movementDao().getNonPendingByAccountIds(accountIds)
                    val application6 = appViewModel.getApplication<Application>()
                    val convert8 = fragment.displayConfig.chartFlag
                    MovementUtils.resolveAll(defaultAccount.currencyId, application6, rates, accountMovementList, convert8)
                }
                // Reached on both paths, so when either account is missing the HomeSummary created
                // at the start is delivered empty.
                emitter.f(summary)
                emitter.b()
                return
            }
        }
    }

    /**
     * payload is the application id and target is the fetched settings, which may be null.
     * checkCodelessSession is reached only when the settings enable codeless events and
     * FacebookSdk.getCodelessSetupEnabled() returns true. The y2.a_2.b checks gate each stage, and
     * throwables are handed to y2.a_2.a rather than propagated.
     */
    fun d() {
        val appId = payload as String
        if (!y2.a_2.b(i2.d_2::class.java)) {
            val settings = target as FetchedAppSettings?
            try {
                var enabled = false
                // A null settings object counts as the feature being off.
                val featureEnabled = settings != null && settings.codelessEventsEnabled
                if (!y2.a_2.b(FacebookSdk::class.java)) {
                    try {
                        enabled = FacebookSdk.getCodelessSetupEnabled()
                    } catch (e: Throwable) {
                        y2.a_2.a(FacebookSdk::class.java, e)
                    }
                }
                if (featureEnabled && enabled && !y2.a_2.b(i2.d_2::class.java)) {
                    try {
                        // The flag i2.d_2.g is checked and then set before the call. While it
                        // stays true, later calls return early, and that includes calls after an
                        // invoke that threw.
                        if (i2.d_2.g) {
                            return
                        }
                        i2.d_2.g = true
                        // checkCodelessSession is private and static, so it is called through
                        // reflection with a null receiver and the app id as its only argument.
                        CodelessManager::class.java.getDeclaredMethod("checkCodelessSession", String::class.java).apply { isAccessible = true }.invoke(null, appId)
                        return
                    } catch (e: Throwable) {
                        y2.a_2.a(i2.d_2::class.java, e)
                        return
                    }
                }
                return
            } catch (e: Throwable) {
                y2.a_2.a(i2.d_2::class.java, e)
            }
        }
    }

    /**
     * Receives an android.util.Pair whose first value is the result code and whose second is the
     * optional data Intent. These are forwarded together with the Login request code to
     * delegate.b. The launcher held in launcherHolder.b is then unregistered and cleared, so each
     * launcher serves a single result.
     */
    override fun e(o1: Any?) {
        val pair = o1 as Pair<*, *>
        val delegate = target as f1.c_2
        val launcherHolder = payload as C5.y_2
        val requestCode = t2.h_2.Login.a()
        val resultCode = (pair.first as Number).toInt()
        val data = pair.second as Intent?
        (delegate.b as t2.i_2).a(requestCode, resultCode, data)
        val launcher = launcherHolder.b as g.c_2<*>?
        if (launcher != null) {
            launcher.unregister()
        }
        launcherHolder.b = null
    }

    /**
     * Runs as a SynchronizationGuard critical section. Variant 2 reads Uploader's private
     * eventStore by reflection, records the payload events as successful and returns null. Every
     * other variant calls the private method lambda$logAndUpdateState$7 on target with the payload
     * map and returns its result. If either private member cannot be found by name, reflection
     * throws NoSuchFieldException or NoSuchMethodException.
     */
    override fun execute(): Any? {
        when (variant) {
            2 -> return (Uploader::class.java.getDeclaredField("eventStore").apply { isAccessible = true }.get(target) as EventStore).recordSuccess(payload as Iterable<PersistedEvent>).let { null }
            else -> {
                val map = payload as HashMap<*, *>
                return Uploader::class.java.getDeclaredMethod("lambda\$logAndUpdateState\$7", Map::class.java).apply { isAccessible = true }.invoke(target, map)
            }
        }
    }
}
