/*
 * Shows a list of money movements picked by the integer "Modo" extra: pending, generated by a
 * scheduled movement, recent, expense or income, budget, budget group, one account, all, or
 * recognised. onCreate copies the extras into the FilterViewModel, registers three result
 * launchers and calls loadMovements. loadMovements runs the query for the current mode, wraps the
 * rows in a Summary and attaches an adapter to the RecyclerView. Taps on rows come back through
 * the TransactionActionListener methods, which start editing screens through the launchers
 * registered in onCreate.
 */
package com.pelvabex.sylara.Actividades

import app.helpers.a_2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MovementAdapter
import app.adapter.TransactionActionListener
import app.adapter.TransactionListAdapter
import app.budget.BudgetHelper
import app.dates.DateUtils
import converters.Converters as DbConverters
import app.dates.SylaraUtils
import app.dispatch.ActionClickListener
import C2.G_2 as IntentResultContract
import app.finance.FilterViewModel
import app.sylara.imports.MovementUtils
import app.listeners.ActivityCallback
import app.listeners.ResultHandler
import app.scheduled.MovementUtils as ScheduledMovementUtils
import comparators.ChartComparator
import app.ui.AppHelpers
import app.ui2.AppCompatActivityBase
import app.ui2.DispatchCallback
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import finance.Budget
import finance.Summary
import finance.Transaction2
import H0.r
import Y5.b_2
import java.util.ArrayList

/**
 * Row callbacks from both list adapters reach this activity as the TransactionActionListener
 * passed to them.
 */
class ActivityMostrarMovimientos : AppCompatActivityBase(), TransactionActionListener {
    /**
     * Started by startMovementActivity for edit, copy, delete and advance requests on
     * ActivityAgregarMovimiento.
     */
    lateinit var movementLauncher: ActivityResultLauncher<Intent>
    /**
     * Shared by onItemEdit (transfer-type rows) and onItemOpen. Both open
     * ActivityAgregarTransferencia with a different TransferenciaModoParametro.
     */
    lateinit var transferLauncher: ActivityResultLauncher<Intent>
    /**
     * Started only by onItemDelete, which opens the recognition screen.
     */
    lateinit var recognitionLauncher: ActivityResultLauncher<Intent>

    /**
     * Hidden in onCreate and shown again by loadMovements only when the loaded list is empty.
     */
    lateinit var emptyStateLayout: RelativeLayout
    lateinit var recyclerView: RecyclerView
    /**
     * Holds the filter values (mode, ids, dates, sign, currency) and the loaded movements that
     * loadMovements reads and writes.
     */
    lateinit var viewModel: FilterViewModel

    companion object {
        /**
         * Starting value for pendingSign when the activity gets no extras.
         */
        const val defaultMode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mostrar_movimientos)
        val miToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(miToolbar)

        val actionBar = supportActionBar
        actionBar?.n(true)

        val lector = intent.extras
        // The provider keeps one FilterViewModel per activity, so configuration changes reuse the
        // same instance. Its fields are still reassigned from the extras below.
        viewModel = ViewModelProvider(this)[FilterViewModel::class.java]
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        // Kept hidden until loadMovements knows whether any rows exist, so the empty message does
        // not flash before the list loads.
        emptyStateLayout.visibility= View.GONE

        // Registration happens here in onCreate because the Activity Result API only accepts
        // registration before the activity is started. Each launcher is later used by a different
        // listener method.
        movementLauncher = registerForActivityResult(
            IntentResultContract(5),
            DispatchCallback(this,7) as ActivityResultCallback<g.a_2>
        )

        transferLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityCallback(this,2) as ActivityResultCallback<ActivityResult>
        )

        recognitionLauncher = registerForActivityResult(
            IntentResultContract(5),
            ResultHandler(this,1) as ActivityResultCallback<g.a_2>
        )


        // Set before the extras check so pendingSign has a defined value even without extras. With
        // extras it is overwritten, and Bundle.getInt returns 0 for a missing key.
        viewModel.pendingSign = defaultMode
        if (lector != null) {
            // A missing "Modo" falls back to 1, the pending-movements view. ObjetoId and
            // GrupoPresupuestoId read as 0 when absent.
            viewModel.pageIndex = lector.getInt("Modo",1)
            viewModel.objectId = lector.getInt("ObjetoId")
            viewModel.groupId = lector.getInt("GrupoPresupuestoId")
            viewModel.pendingSign = lector.getInt("MovPendientesSigno")
            viewModel.database = FinanzasDataBase.getInstance(this)
            // The selected account ids drive every query below. Their count later sets
            // summary.multipleAccounts.
            viewModel.accountIds = (application as ContextoAplicacion).getCuentasSeleccionadas()

            // The display currency comes from the first selected account, index 0, so accountIds
            // must hold at least one id here.
            viewModel.currency = viewModel.database.getCuentaDao().getById(viewModel.accountIds[0]).currency

            // Only modes 1, 6 and 9 use a date range from the extras. Every other mode keeps
            // whatever startDate and endDate the view model already holds, and those values are
            // still copied into the Summary.
            if(viewModel.pageIndex == 9 || viewModel.pageIndex == 1 || viewModel.pageIndex == 6){
                val fechaInicio = lector.getString("MovFechaInicio")
                val fechaFin = lector.getString("MovFechaFin")
                // Used only by mode 9, which lists a single account instead of the selected ones.
                viewModel.accountIdParam = lector.getInt("CuentaIdParametro")

                viewModel.startDate = DateUtils.parseDateTime(fechaInicio)
                viewModel.endDate = DateUtils.parseDateTime(fechaFin)
            }

            // The list is located and loaded only when extras were passed. loadMovements depends
            // on the view model fields set above.
            recyclerView = findViewById(R.id.rvListaSubCategoria)
            loadMovements()
        }


        var adView = findViewById<AdView>(R.id.adView)
        SylaraUtils.showAd(this,adView)
        SylaraUtils.applyStatusBarColor(R.color.grayUltraLight,
            R.color.grayUltraLight,window, supportActionBar,applicationContext)
    }

    /**
     * Fills viewModel.movements and the title for the current pageIndex, then builds a Summary. It
     * converts amounts when accounts use different currencies and attaches the adapter. Mode 5
     * gets a flat MovementAdapter, and every other mode gets a sorted, period-grouped
     * TransactionListAdapter.
     */
    fun loadMovements(){

        val txtTitulo = findViewById<TextView>(R.id.txtViewAsociadoCategoriaNombreId)

        var prefUtils = (application as ContextoAplicacion).getSharedPreferences("MisFinanzasPref", 0)
        var diffCurrency = prefUtils.getBoolean("CuentasDistintaMoneda",false)

        // The default currency is fetched only when the "CuentasDistintaMoneda" preference is
        // true. Otherwise appSettings stays null and the conversion step further down is skipped.
        val appSettings = if(diffCurrency) AppHelpers.getDefaultCurrency(this, getSharedPreferences("MisFinanzasPref", 0)) else null


        when(viewModel.pageIndex){
            1 -> {
                txtTitulo.text = resources.getString(R.string.movimientos_pendientes)

                // Pending view: the scheduled-movement helper merges entries for the selected
                // accounts within the date range, filtered by pendingSign (0 unless the extras set
                // it).
                viewModel.movements = ScheduledMovementUtils.getMergedMovements(baseContext, viewModel.accountIds, viewModel.startDate, viewModel.endDate, false,viewModel.pendingSign)

            }
            4 -> {
                txtTitulo.text = resources.getString(R.string.generado_por_movimiento)
                // Lists the movements whose scheduled-movement id equals the ObjetoId extra.
                viewModel.movements = viewModel.database.getMovimientoDao().getMovimientoByMovimientoProgramadoId(viewModel.objectId)

            }
            5 ->{
                txtTitulo.text = resources.getString(R.string.todos)
                // Takes at most 100 recent movements of the selected accounts.
                viewModel.movements = FinanzasDataBase.getInstance(this).getMovimientoDao().getRecentByAccounts(viewModel.accountIds, 100)

            }

            6 -> {
                val prefs = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
                // When the preference is true, the query below receives false as its last
                // argument, and the reverse. Transfers are therefore excluded unless the user
                // chose to include them.
                val incluirTransfers = prefs.getBoolean(
                    "IncluirTransferencias", false)

                // A sign of -1 gives the expense title. Any other value, including 0 and 1, gives
                // the income title.
                txtTitulo.text = if(viewModel.pendingSign == -1) resources.getString(R.string.movgasto) else resources.getString(R.string.movingreso)

                viewModel.movements = FinanzasDataBase.getInstance(this).getMovimientoDao().getResumenMovFilteredByAccounts(
                    viewModel.accountIds, viewModel.startDate, viewModel.endDate, viewModel.pendingSign, !incluirTransfers
                )
            }

            7 -> {//PRESUPUESTO
                txtTitulo.text = resources.getString(R.string.presupuesto)

                // The budget is looked up by ObjetoId, and BudgetHelper chooses which movements of
                // the selected accounts belong to it.
                val presupuesto = FinanzasDataBase.getInstance(this).getPresupuestoDao().findWithAccountById(viewModel.objectId)
                viewModel.movements = BudgetHelper.loadMovimientosForPresupuesto(this, presupuesto, viewModel.accountIds)
            }
            8 -> {//GRUPO PRESUPUESTO
                txtTitulo.text = resources.getString(R.string.grupoplabi)

                // Needs both ObjetoId and GrupoPresupuestoId from the extras.
                viewModel.movements = BudgetHelper.loadMovimientosByGroup(this,viewModel.objectId, viewModel.groupId, viewModel.accountIds)

            }
            9 -> {
                // Wraps the single CuentaIdParametro account in a one-element array, so this mode
                // ignores the selected accounts list and shows no title.
                viewModel.movements = FinanzasDataBase.getInstance(this).getMovimientoDao().getFilteredByAccounts(IntArray(1){viewModel.accountIdParam},viewModel.startDate, viewModel.endDate, 0, false, 0, false)
                txtTitulo.text = ""
            }
            10 -> {
                txtTitulo.text = resources.getString(R.string.todos)
                // The 1900 to 2900 noon dates give a range wide enough to return every movement of
                // the selected accounts.
                var fechaInicio = DateUtils.makeNoonDate(1,1,1900)
                var fechaFin = DateUtils.makeNoonDate(1,1,2900)

                viewModel.movements = MovementUtils.queryMovements(this,viewModel.accountIds,fechaInicio, fechaFin, 0, false, true)

                // Only this mode shows the copy button, and its clicks go to ActionClickListener
                // with code 13.
                val fab = findViewById<FloatingActionButton>(R.id.copy_fab)
                fab.visibility = View.VISIBLE
                fab.setOnClickListener(
                    ActionClickListener(this, 13)
                )
            }
            11 -> {//MOVIMIENTOS RECONOCIDOS
                txtTitulo.text = resources.getString(R.string.todos)

                val daoM = FinanzasDataBase.getInstance(this).getMovimientoDao()
                // Selects only movements flagged MovimientoByMic = 1, newest id first. It joins
                // subcategory, category, account and currency for display fields, and uses a LEFT
                // JOIN so movements without a scheduled movement still appear. The single '?' is
                // the LIMIT.
                val sql = "SELECT mov.*, 0 as MovimientoTipoItem, c.CategoriaTipo as MovimientoCategoriaTipo, mon.MonedaSimbolo as MovimientoMonedaSimbolo,cuenta.CuentaMonedaId as MovimientoMonedaId,cuenta.CuentaNombre as MovimientoCuentaNombre,cuenta.CuentaDescripcion as MovimientoCuentaDescripcion,mon.MonedaId as MovimientoCuentaMonedaId,mon.MonedaSimbolo as MovimientoCuentaMonedaSimbolo, 1 as MovimientoTipoItem, 0 as MovimientoMonedaId,0 as MovimientoCategoriaId, 0 as esItemReconocimiento,  mp.MovimientoProgramadoFSId as MovimientoProgramadoFSId, s.SubcategoriaNombre as MovimientoSubCategoriaNombre, s.SubCategoriaIconIsColorful as MovimientoSubCategroiaIsColorful,  s.SubCategoriaColor as MovimientoSubCategoriaColor, s.SubCategoriaColorLight as MovimientoSubCategoriaColorLight,  s.SubCategoriaIcono as MovimientoSubCategoriaIcono,  s.SubCategoriaExclude as MovimientoSubCategoriaExclude,c.CategoriaExclude as MovimientoCategoriaExclude, 0 as MovimientoCategroiaIsColorful,0 as MovimientoCategoriaSigno  FROM Movimiento mov INNER JOIN SubCategoria s ON mov.MovimientoSubCategoriaId = s.SubCategoriaId  INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId  INNER JOIN Cuenta cuenta ON mov.MovimientoCuentaId = cuenta.CuentaId  INNER JOIN Moneda mon ON cuenta.CuentaMonedaId = mon.MonedaId  LEFT JOIN MovimientoProgramado mp ON mov.MovimientoMovimientoProgramadoId = mp.MovimientoProgramadoId WHERE mov.MovimientoByMic = 1 ORDER BY MovimientoId DESC LIMIT ?"
                // Counting '?' in the SQL yields 1 for this statement, the LIMIT placeholder.
                val query = r.r(sql.count { it == '?' }, sql)
                query.v(1, 100)

                val db = daoM.db
                db.b()
                val cursor = a_2.q(db, query, false)
                // Lectura manual de las filas en objetos Transaction2
                // (name, description, amount, sign, date, currency and subcategory through the setters, which fill the fields the list reads)
                val movimientos = try {
                    val colId = b_2.l(cursor, "MovimientoId")
                    val colFsId = b_2.l(cursor, "MovimientoFSId")
                    val colNombre = b_2.l(cursor, "MovimientoNombre")
                    val colDescripcion = b_2.l(cursor, "MovimientoDescripcion")
                    val colImporte = b_2.l(cursor, "MovimientoImporte")
                    val colSigno = b_2.l(cursor, "MovimientoSigno")
                    val colFecha = b_2.l(cursor, "MovimientoFecha")
                    val colFechaCreacion = b_2.l(cursor, "MovimientoFechaCreacion")
                    val colCuentaId = b_2.l(cursor, "MovimientoCuentaId")
                    val colSubCategoriaId = b_2.l(cursor, "MovimientoSubCategoriaId")
                    val colAdjunto = b_2.l(cursor, "MovimientoAdjuntoPath")
                    val colAdjunto2 = b_2.l(cursor, "MovimientoAdjuntoPath2")
                    val colAdjunto3 = b_2.l(cursor, "MovimientoAdjuntoPath3")
                    val colProgramadoId = b_2.l(cursor, "MovimientoMovimientoProgramadoId")
                    val colUsuarioCreador = b_2.l(cursor, "MovimientoUsuarioCreador")
                    val colPendiente = b_2.l(cursor, "MovimientoPendiente")
                    val colAdelanto = b_2.l(cursor, "MovimientoAdelantoMovProg")
                    val colByMic = b_2.l(cursor, "MovimientoByMic")
                    val colByMicMensaje = b_2.l(cursor, "MovimientoByMicMensaje")
                    val colTipoItem = b_2.l(cursor, "MovimientoTipoItem")
                    val colCategoriaTipo = b_2.l(cursor, "MovimientoCategoriaTipo")
                    val colCuentaNombre = b_2.l(cursor, "MovimientoCuentaNombre")
                    val colCuentaDescripcion = b_2.l(cursor, "MovimientoCuentaDescripcion")
                    val colCuentaMonedaId = b_2.l(cursor, "MovimientoCuentaMonedaId")
                    val colCuentaMonedaSimbolo = b_2.l(cursor, "MovimientoCuentaMonedaSimbolo")
                    val colCategoriaId = b_2.l(cursor, "MovimientoCategoriaId")
                    val colEsReconocimiento = b_2.l(cursor, "esItemReconocimiento")
                    val colProgramadoFsId = b_2.l(cursor, "MovimientoProgramadoFSId")
                    val colSubCategoriaNombre = b_2.l(cursor, "MovimientoSubCategoriaNombre")
                    val colSubCategoriaColorful = b_2.l(cursor, "MovimientoSubCategroiaIsColorful")
                    val colSubCategoriaColor = b_2.l(cursor, "MovimientoSubCategoriaColor")
                    val colSubCategoriaColorLight = b_2.l(cursor, "MovimientoSubCategoriaColorLight")
                    val colSubCategoriaIcono = b_2.l(cursor, "MovimientoSubCategoriaIcono")
                    val colSubCategoriaExclude = b_2.l(cursor, "MovimientoSubCategoriaExclude")
                    val colCategoriaExclude = b_2.l(cursor, "MovimientoCategoriaExclude")
                    val colCategoriaColorful = b_2.l(cursor, "MovimientoCategroiaIsColorful")
                    val colCategoriaSigno = b_2.l(cursor, "MovimientoCategoriaSigno")
                    // Pre-sized to the cursor's row count to avoid growing the list while rows are
                    // added.
                    val lista = ArrayList<Transaction2>(cursor.count)
                    while (cursor.moveToNext()) {
                        val movimiento = Transaction2()
                        movimiento.id = cursor.getInt(colId)
                        movimiento.fsId = if (cursor.isNull(colFsId)) null else cursor.getString(colFsId)
                        movimiento.setName(if (cursor.isNull(colNombre)) null else cursor.getString(colNombre))
                        movimiento.setDescription(if (cursor.isNull(colDescripcion)) null else cursor.getString(colDescripcion))
                        // The amount column is read as text and the date columns as longs, then
                        // passed through DbConverters. A SQL NULL is passed on as null instead of
                        // being read as 0 or an empty string.
                        movimiento.setAmount(DbConverters.toImporte(if (cursor.isNull(colImporte)) null else cursor.getString(colImporte)))
                        movimiento.setSign(cursor.getInt(colSigno))
                        movimiento.setDate(DbConverters.toDate(if (cursor.isNull(colFecha)) null else cursor.getLong(colFecha)))
                        movimiento.fechaCreacion = DbConverters.toDate(if (cursor.isNull(colFechaCreacion)) null else cursor.getLong(colFechaCreacion))
                        movimiento.accountId = cursor.getInt(colCuentaId)
                        movimiento.subCategoryId = cursor.getInt(colSubCategoriaId)
                        movimiento.adjuntoPath = if (cursor.isNull(colAdjunto)) null else cursor.getString(colAdjunto)
                        movimiento.adjuntoPath2 = if (cursor.isNull(colAdjunto2)) null else cursor.getString(colAdjunto2)
                        movimiento.adjuntoPath3 = if (cursor.isNull(colAdjunto3)) null else cursor.getString(colAdjunto3)
                        // A movement without a scheduled parent gets 0 rather than null.
                        movimiento.scheduledId = if (cursor.isNull(colProgramadoId)) 0 else cursor.getInt(colProgramadoId)
                        movimiento.usuarioCreador = if (cursor.isNull(colUsuarioCreador)) null else cursor.getString(colUsuarioCreador)
                        // Integer flag columns become booleans, where any non-zero value means
                        // true.
                        movimiento.pending = cursor.getInt(colPendiente) != 0
                        movimiento.adelantoMovProg = cursor.getInt(colAdelanto) != 0
                        movimiento.byMic = cursor.getInt(colByMic) != 0
                        movimiento.byMicMensaje = if (cursor.isNull(colByMicMensaje)) null else cursor.getString(colByMicMensaje)
                        movimiento.tipoItem = cursor.getInt(colTipoItem)
                        movimiento.categoriaTipo = cursor.getInt(colCategoriaTipo)
                        movimiento.accountName = if (cursor.isNull(colCuentaNombre)) null else cursor.getString(colCuentaNombre)
                        movimiento.accountDescription = if (cursor.isNull(colCuentaDescripcion)) null else cursor.getString(colCuentaDescripcion)
                        movimiento.cuentaMonedaId = cursor.getInt(colCuentaMonedaId)
                        movimiento.setAccountCoinSymbol(if (cursor.isNull(colCuentaMonedaSimbolo)) null else cursor.getString(colCuentaMonedaSimbolo))
                        movimiento.categoryId = cursor.getInt(colCategoriaId)
                        movimiento.esItemReconocimiento = cursor.getInt(colEsReconocimiento) != 0
                        // Null whenever the LEFT JOIN found no matching MovimientoProgramado row.
                        movimiento.movimientoProgramadoFsId = if (cursor.isNull(colProgramadoFsId)) null else cursor.getString(colProgramadoFsId)
                        movimiento.setSubCategoryName(if (cursor.isNull(colSubCategoriaNombre)) null else cursor.getString(colSubCategoriaNombre))
                        movimiento.setSubCategoryIsColorful(cursor.getInt(colSubCategoriaColorful) != 0)
                        movimiento.setSubCategoryColor(if (cursor.isNull(colSubCategoriaColor)) null else cursor.getString(colSubCategoriaColor))
                        movimiento.setSubCategoryColorLight(if (cursor.isNull(colSubCategoriaColorLight)) null else cursor.getString(colSubCategoriaColorLight))
                        movimiento.setSubCategoryIconName(if (cursor.isNull(colSubCategoriaIcono)) null else cursor.getString(colSubCategoriaIcono))
                        movimiento.subCategoriaExclude = cursor.getInt(colSubCategoriaExclude) != 0
                        movimiento.categoriaExclude = cursor.getInt(colCategoriaExclude) != 0
                        movimiento.categoriaIsColorful = cursor.getInt(colCategoriaColorful) != 0
                        cursor.getInt(colCategoriaSigno)
                        lista.add(movimiento)
                    }
                    lista
                } finally {
                    cursor.close()
                    query.release()
                }

                viewModel.movements = movimientos
            }
            else -> {
                // Unknown modes clear the title and leave viewModel.movements unchanged.
                txtTitulo.text = ""
            }
        }


        recyclerView.setHasFixedSize(true)
        val layoutManager=LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        recyclerView.layoutManager=layoutManager

        val summary = Summary()
        summary.transactions = viewModel.movements
        summary.currency = viewModel.currency
        summary.startDate = viewModel.startDate
        summary.endDate = viewModel.endDate

        // Only the pending view (mode 1) runs in default mode. That flag also feeds allowEdit on
        // the next line.
        val modeDefault = viewModel.pageIndex == 1
        val accountIds = viewModel.accountIds
        summary.isDefaultMode = modeDefault
        // The list's rows read it as allowEdit: a pending row opens the scheduled occurrence (onItemEdit).
        summary.allowEdit = modeDefault
        summary.accountIds = accountIds
        // True when more than one account is selected, for example 2 ids gives true and 1 id gives
        // false.
        summary.multipleAccounts = accountIds.size > 1

        // Runs only when the mixed-currency preference is on and a default currency was found.
        // resolveAll then gets the default currency id, a map of account balances and the movement
        // list.
        if(diffCurrency && appSettings != null){
            val mapaCuentas = android.support.v4.media.session.a_2.o(this, accountIds)
            MovementUtils.resolveAll(appSettings.currencyId,this, mapaCuentas as java.util.HashMap<Int, finance.AccountBalance>,viewModel.movements as List<Transaction2>, diffCurrency)
        }

        var adapter: RecyclerView.Adapter<*>
        // Mode 5 gets MovementAdapter filled from the Summary fields, with the movements in query
        // order and no sorting or grouping.
        if(viewModel.pageIndex == 5){
            val _adapter = MovementAdapter()
            _adapter.context = this
            _adapter.items = summary.transactions
            LayoutInflater.from(this)
            _adapter.state = FinanzasDataBase.getInstance(this)
            _adapter.callbacks = summary.currency
            _adapter.decimalFormat = summary.isDefaultMode

            adapter = _adapter
        }else{
            // Sorts viewModel.movements in place before grouping, so groupByPeriod receives an
            // ordered list.
            java.util.Collections.sort(viewModel.movements, ChartComparator(16))

            val pref3 = getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
            var incluirTransfr = false
            incluirTransfr = pref3.getBoolean("IncluirTransferencias", false)

            // The pending view always includes transfers. Other modes follow the
            // "IncluirTransferencias" preference.
            val includeTransfer = (viewModel.pageIndex == 1) || incluirTransfr
            // The Summary's transactions are replaced by the grouped list that
            // TransactionListAdapter displays. viewModel.movements keeps the flat sorted list.
            summary.transactions = MovementUtils.groupByPeriod(-1, viewModel.movements as List<Transaction2>, includeTransfer)

            adapter = TransactionListAdapter(this,summary)
        }

        recyclerView.adapter= adapter

        // The empty state follows the flat movement list, not the grouped one, so a list with rows
        // always hides it.
        val state = if (viewModel.movements.size > 0) View.GONE else View.VISIBLE
        emptyStateLayout.visibility = state
    }

    /**
     * Maps an action code to extras for ActivityAgregarMovimiento: 0 edit by id, 1 copy, 2 edit
     * with the delete flag, 3 advance a scheduled occurrence. Any other code returns without
     * launching anything.
     */
    fun startMovementActivity(transaction: Transaction2, mode: Int){
        val intent = Intent(this, ActivityAgregarMovimiento::class.java)

        when (mode) {
            0 -> {
                intent.putExtra("ParamMovimiento", transaction.id)
            }
            1 -> {
                intent.putExtra("MovimientoACopiarId", transaction.id)
            }
            2 -> {
                intent.putExtra("ParamMovimiento", transaction.id)
                intent.putExtra("MovimientoEliminar", true)
            }
            3 -> {
                // Mode 3 identifies the occurrence by scheduledId, exclusionId and the formatted
                // date instead of the movement id.
                intent.putExtra("MovimientoProgramadoAdelantarId", transaction.scheduledId)
                intent.putExtra("MovimientoProgramadoExlusionId", transaction.exclusionId)
                intent.putExtra("MovimientoProgramadoAdelantarDate", DateUtils.formatDate(transaction.date) )
            }
            else -> return
        }
        movementLauncher.launch(intent)
    }

    /**
     * Rows with categoriaTipo 1 open the transfer screen in mode 7 for the scheduled occurrence.
     * Every other row goes to startMovementActivity with mode 3.
     */
    override fun onItemEdit(transaction: Transaction2) {
        if(transaction.categoriaTipo == 1){
            // The !! throws if the row has no scheduledId, so this path expects a row built from a
            // scheduled movement.
            val idMovimiento = transaction.scheduledId!!
            val idExclusion = transaction.exclusionId
            val date = transaction.date

            val intent = Intent(this, ActivityAgregarTransferencia::class.java)
            intent.putExtra("TransferenciaMovProgExclusionId", idExclusion)
            intent.putExtra("TransferenciaMovProgIdAdelantar", idMovimiento)
            intent.putExtra("TransferenciaMovProgDateAdelantar", DateUtils.formatDate(date))
            intent.putExtra("TransferenciaModoParametro", 7)

            transferLauncher.launch(intent)
        }else{
            startMovementActivity(transaction, 3)
        }
    }

    /**
     * Opens the recognition screen with ModoActivity 3 for the row's recognitionId, through
     * recognitionLauncher.
     */
    override fun onItemDelete(transaction: Transaction2) {
        val intent = Intent(this, ActivityAgregarReconocimiento::class.java)
        intent.putExtra( "ModoActivity", 3)
        intent.putExtra( "ReconocimientoId", transaction.recognitionId)

        recognitionLauncher.launch(intent)
    }

    /**
     * Passes the adapter's action code straight to startMovementActivity, so only codes 0 to 3
     * start a screen.
     */
    override fun onItemChange(transaction: Transaction2, mode: Int) {
        startMovementActivity(transaction, mode)
    }


    /**
     * Translates the list's mode into the transfer screen's mode: 2 becomes 6, 1 becomes 5 and any
     * other value becomes 2. The budget's id is sent as the transfer movement id.
     */
    override fun onItemOpen(budget: Budget, mode: Int) {
        val intent = Intent(this, ActivityAgregarTransferencia::class.java)
        intent.putExtra("TransferenciaMovimientoId", budget.id)
        intent.putExtra("TransferenciaModoParametro", when(mode){
            2 -> 6
            1 -> 5
            else -> 2
        })

        transferLauncher.launch(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater
        return true
    }

    /**
     * The home button finishes the activity. Every item, home included, is still passed on to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

}
