/*
 * Lists the scheduled movements of one account and filters them by the spinner choice: active,
 * trash or all. Some viewModel fields are used under other names: sortOrder holds the account id,
 * selectedMovement the account row, and searchText the Firestore user id. The account starts as
 * the first of the application's selected accounts and can be changed through onAccountSelected,
 * which runs and observes a new query. showMovements filters any list it is given by
 * viewModel.page and builds a fresh adapter on each call. onItemSelected sets the page from the
 * spinner and re-renders viewModel.items.
 */
package com.pelvabex.sylara.Actividades

import C2.G_2
import app.adapter.DragCallback
import app.adapter.StringSpinnerAdapter
import app.adapter.TransactionAdapter2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.ResultCallback
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import app.dialogs.AccountSelectedListener
import app.listeners.ProgramadoClickListener
import app.listeners.ProgramadoLiveDataObserver
import finance.AppSettings
import finance.Recurrence
import finance.Schedule
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.finance.ScheduledMovementViewModel
import java.util.Calendar

class ActivityMovimientoProgramado : AppCompatActivity(),
    AccountSelectedListener, AdapterView.OnItemSelectedListener, DragCallback {

    companion object {
        const val DEFAULT_ID = 0
    }

    // Main
    lateinit var viewModel: ScheduledMovementViewModel

    // Other
    lateinit var database: FinanzasDataBase
    lateinit var titleText: TextView
    lateinit var launcher: ActivityResultLauncher<Intent>
    // The list of the last account change. The first load's list stays observed, because its
    // observer (code 0) keeps viewModel.items, the count ProgramadoClickListener checks.
    private var currentLiveData: LiveData<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movimiento_programado)

        var toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        database = FinanzasDataBase.getInstance(this)
        viewModel = ViewModelProvider(this)[ScheduledMovementViewModel::class.java]

        // Takes the first selected account, so the list returned by getCuentasSeleccionadas must
        // not be empty.
        viewModel.sortOrder = ((application) as ContextoAplicacion).getCuentasSeleccionadas()[0]

        // Recuperar el userId
        val prefs = getSharedPreferences(
            "MisFinanzasPref", Context.MODE_PRIVATE)
        // Holds the stored fsUserId, or an empty string when none is stored; it goes into every
        // Schedule query.
        viewModel.searchText = prefs.getString("fsUserId", "")
        viewModel.selectedMovement = database.cuentaDao().getById(viewModel.sortOrder)

        titleText = findViewById(R.id.accountName)
        // The screen title is the account's name, and onAccountSelected updates it.
        titleText.text = viewModel.selectedMovement.name

        // The three views share ProgramadoClickListener, and the integer passed with the activity
        // tells the instances apart.
        titleText.setOnClickListener(
            ProgramadoClickListener(this@ActivityMovimientoProgramado, 0)
        )
        findViewById<View>(R.id.regularidadImageView).setOnClickListener(
            ProgramadoClickListener(this@ActivityMovimientoProgramado, 1)
        )
        findViewById<ExtendedFloatingActionButton>(R.id.fabAddProgramdo).setOnClickListener(
            ProgramadoClickListener(this@ActivityMovimientoProgramado, 2)
        )

        // Initialize and format spinner
        var values = arrayOfNulls<String>(3)
        values[0] = resources.getString(R.string.scheduled_filter_active)
        values[1] = resources.getString(R.string.scheduled_filter_trash)
        values[2] = resources.getString(R.string.scheduled_filter_all)
        val spinner = findViewById<Spinner>(R.id.spinnerTipoProgramado)
        val customAdapter = StringSpinnerAdapter()
        customAdapter.entries = (values)
        customAdapter.context = (this@ActivityMovimientoProgramado)
        spinner.adapter = (customAdapter)
        spinner.onItemSelectedListener = (this@ActivityMovimientoProgramado)

        // Prepare scheduled movement query
        var scheduledSearch = Schedule()
        scheduledSearch.accountId = viewModel.sortOrder
        scheduledSearch.userId = viewModel.searchText
        // The first query asks only for active schedules; the query built in onAccountSelected
        // leaves active unset.
        scheduledSearch.active = true

        // currentLiveData stays null here, so onAccountSelected never removes this observation.
        val scheduledLiveData = viewModel.loadMovements(scheduledSearch)
        scheduledLiveData.observe(this@ActivityMovimientoProgramado, ProgramadoLiveDataObserver(
            this@ActivityMovimientoProgramado, 0
        ))

        // Configurar Fragment Result Launcher
        launcher = registerForActivityResult(G_2(5), ResultCallback(29))

        // Applying status bar color
        SylaraUtils.applyStatusBarColor(
            R.color.fondoFormularios,
            R.color.fondoFormularios,
            window,
            supportActionBar,
            applicationContext
        )
    }

    /**
     * Switches the screen to another account. The id and row go into the viewModel, the title is
     * updated, and a new query replaces the list observed after the previous account change.
     */
    override fun onAccountSelected(cuenta: AppSettings) {
        viewModel.sortOrder = cuenta.id
        viewModel.selectedMovement = cuenta
        titleText.text = cuenta.name

        val scheduledQuery = Schedule()
        scheduledQuery.accountId = cuenta.id
        scheduledQuery.userId = viewModel.searchText

        // Clearing the old observers first keeps two account lists from both delivering updates
        // with code 1.
        currentLiveData?.removeObservers(this@ActivityMovimientoProgramado)
        val scheduledLiveData = viewModel.loadMovements(scheduledQuery)
        currentLiveData = scheduledLiveData
        scheduledLiveData.observe(this@ActivityMovimientoProgramado, ProgramadoLiveDataObserver(
            this@ActivityMovimientoProgramado, 1
        ))
    }

    /**
     * Filters the list by viewModel.page and rebuilds the RecyclerView from scratch, with a new
     * layout manager and a new adapter on every call. This is why spinner and account changes can
     * simply call it again.
     */
    fun showMovements (movimientosProgramados: List<Recurrence?>) {
        var totalItems: MutableList<Recurrence?>
        val recyclerMovements = findViewById<RecyclerView>(R.id.recyclerMovimientosProgramados)
        recyclerMovements.setHasFixedSize(true)
        recyclerMovements.layoutManager = (LinearLayoutManager(
            this@ActivityMovimientoProgramado,
            RecyclerView.VERTICAL,
            false
        ))

        totalItems = mutableListOf()
        val iteratorMigrantes = movimientosProgramados.listIterator()
        val calendarHoy = Calendar.getInstance().time
        while (iteratorMigrantes.hasNext()) {
            val movimiento = iteratorMigrantes.next()
            // Page 0 (active) drops disabled schedules, ones whose endDate is before now, and
            // status 9 ones for which compareDays(today, due) is not negative. Page 1 (trash)
            // keeps only the disabled or already ended ones. Any other page keeps everything,
            // nulls included. For example, an enabled schedule that ended yesterday is hidden on
            // page 0 and shown on page 1.
            when (viewModel.page) {
                0 -> {
                    if (movimiento?.enabled == false) continue else if (movimiento!!.endDate != null && movimiento.endDate!!
                            .compareTo(calendarHoy) < 0) continue else {
                        val dueDate = DateUtils.makeNoonDate(
                            movimiento.day,
                            movimiento.month,
                            movimiento.year
                        )
                        // Con estado 9 se omite si la fecha ya se alcanzó
                        if (movimiento.status != 9 || DateUtils.compareDays(
                                calendarHoy,
                                dueDate
                            ) < 0
                        ) {
                        } else {
                            continue
                        }
                    }
                    totalItems.add(movimiento)
                }
                1 -> {
                    // && binds tighter than ||, so this reads as: disabled, or has an endDate that
                    // is already past.
                    if (!movimiento!!.enabled || movimiento.endDate != null && movimiento.endDate!!
                            .compareTo(calendarHoy) < 0
                    ) {
                        totalItems.add(movimiento)
                    }
                }
                else -> totalItems.add(movimiento)
            }
        }


        // subcatDefault is the selected account row, which the adapter receives as its state.
        val subcatDefault = viewModel.selectedMovement

        var movimientosAdapter: TransactionAdapter2? = null

        // Agregar movimientos
        movimientosAdapter = TransactionAdapter2()
        movimientosAdapter.context = (this@ActivityMovimientoProgramado)
        movimientosAdapter.items = (totalItems)
        LayoutInflater.from(this@ActivityMovimientoProgramado)
        // decimalFormat receives the id of the subcategory that findFirstOfTypeOne returns, looked
        // up again on every call.
        movimientosAdapter.decimalFormat = FinanzasDataBase.getInstance(this@ActivityMovimientoProgramado).subcategoriaDao().findFirstOfTypeOne().id
        movimientosAdapter.state = (subcatDefault)
        movimientosAdapter.callbacks = (this@ActivityMovimientoProgramado)
        recyclerMovements.adapter = (movimientosAdapter)

        val noAccountLayout = findViewById<RelativeLayout>(R.id.noAccountsRelativeLayout)
        // INVISIBLE hides the empty-state layout but keeps its space in the layout.
        if (totalItems.size == 0) {
            noAccountLayout.visibility = View.VISIBLE
        } else {
            noAccountLayout.visibility = View.INVISIBLE
        }
    }

    // Implementación de eventos en el Spinner
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Stores the spinner position as the page and re-filters viewModel.items without running a
        // new query.
        viewModel.page = (position)
        showMovements(viewModel.items as List<Recurrence?>)
    }

    /**
     * Nothing happens when the selection clears, so the previous page stays in effect.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
