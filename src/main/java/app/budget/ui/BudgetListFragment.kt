/*
 * Shows the budget for one date period of the selected account, with controls to step the period
 * back and forth, change its granularity or pick a custom date range. Each of those paths rewrites
 * the filter (a Schedule kept in the activity-scoped SettingsViewModel and mirrored into
 * FinanceViewModel and CalendarViewModel), refreshes the period label, then calls
 * loadBudgetSummary. That method loads the period on an IO thread and hands the result back on the
 * main thread. Public helpers switch the screen between the item list, the empty state and an
 * optional automatic copy of items. onCreate must run before any of them, since it sets the filter
 * and the view models they read.
 */
package app.budget.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto
import com.pelvabex.sylara.Actividades.ActivityBilling
import com.pelvabex.sylara.Actividades.ActivityMain
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import app.adapter.SummaryAdapter
import app.callbacks.DelayedTask
import app.dialogs.DateRangeListener
import app.dialogs.ItemSelectListener
import app.dialogs.ListPickerDialogFragment2
import app.dialogs.PremiumDialogFragment
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.finance.CalendarViewModel
import app.finance.FinanceViewModel
import app.finance.SettingsViewModel
import finance.Ledger
import finance.Portfolio
import finance.Schedule

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Implements ItemSelectListener and DateRangeListener so the granularity picker and a date range
 * selection can call back into onItemSelected and onDatesSelected.
 */
class BudgetListFragment : Fragment(), ItemSelectListener, DateRangeListener {

    /**
     * Host activity, cast from the context in onCreate; onAddClicked also casts it to
     * ActivityMain, so the host has to be both.
     */
    lateinit var fragmentHost: EntityDeleteAdapter
    lateinit var stateViewModel: SettingsViewModel
    lateinit var budgetViewModel: FinanceViewModel
    lateinit var rangeViewModel: CalendarViewModel
    /**
     * Ledger that the edit menu item opens; while it is null, edit only shows a toast.
     */
    @JvmField var budget: Ledger? = null
    lateinit var prevButton: ImageView
    lateinit var nextButton: ImageView

    /**
     * Handle of the running summary load; loadBudgetSummary disposes it before starting another,
     * and onPause disposes it along with the other six handles.
     */
    var dataSubscription: Disposable? = null
    /**
     * Handle of the item load that bindBudgetData starts; each call replaces it.
     */
    var loadSubscription: Disposable? = null
    @JvmField var itemsSubscription: Disposable? = null
    var copySubscription: Disposable? = null
    @JvmField var summarySubscription: Disposable? = null
    @JvmField var rangeSubscription: Disposable? = null
    @JvmField var chipSubscription: Disposable? = null


    /**
     * Period label, assigned in onViewCreated, so updateDateLabel must not run before the view
     * exists.
     */
    lateinit var dateLabel: TextView
    @JvmField var chip: Chip? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The view models come from the activity, so other fragments of the same activity get the
        // same instances and therefore the same filter.
        stateViewModel =
            ViewModelProvider(requireActivity()).get(SettingsViewModel::class.java)
        budgetViewModel =
            ViewModelProvider(requireActivity()).get(FinanceViewModel::class.java)
        rangeViewModel =
            ViewModelProvider(requireActivity()).get(CalendarViewModel::class.java)


        // The starting filter is built from the fragment arguments, seeded with the account and
        // dates held in rangeViewModel.
        stateViewModel.filter = SylaraUtils.initializeAccount(
            arguments,
            requireContext(),
            rangeViewModel.accountId,
            rangeViewModel.allAccounts,
            rangeViewModel.startDate,   // usar los del rangeViewModel
            rangeViewModel.endDate,
        )

        // pageSize mirrors the filter's period: updateDateLabel formats by pageSize, and
        // onItemSelected writes both.
        stateViewModel.pageSize = stateViewModel.filter.period


        // The host must implement EntityDeleteAdapter; otherwise this cast throws
        // ClassCastException.
        fragmentHost = context as EntityDeleteAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_presupuesto, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val vista = inflater.inflate(R.layout.fragment_presupuesto, container, false)

        prevButton = vista.findViewById(R.id.prev_button)
        nextButton = vista.findViewById(R.id.next_button)

        prevButton.setOnClickListener {
            refreshDates(forward = false)
        }

        nextButton.setOnClickListener {
            refreshDates(forward = true)
        }
        return vista
    }

    /**
     * Add and the granularity view fall through to the superclass result; only edit reports the
     * item as handled by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_add_new) {
            onAddClicked()
        }

        if (item.itemId == R.id.action_edit) {
            // Opens the editor in mode 2 for the current budget, passing its id, month, year and
            // the filter start as a short date-time string, with request code 2.
            budget?.let { presu ->
                val presupuestoIDTuplaEditar = presu.id
                val mes = presu.month
                val anio = presu.year


                val intent = Intent(context, ActivityAgregarPresupuesto::class.java)
                intent.putExtra("parametroPresupuestoModo", 2)
                intent.putExtra("parametroPresupuestoEditar", presupuestoIDTuplaEditar)
                intent.putExtra("PresupuestoMesParametro", mes)
                intent.putExtra("PresupuestoAnioParametro", anio)
                intent.putExtra(
                    "PresupuestoFechaParametro",
                    DateUtils.formatDateTimeShort(stateViewModel.filter.startDate)
                )
                startActivityForResult(intent, 2)
            } ?: Toast.makeText(context, "No hay un presupuesto seleccionado", Toast.LENGTH_SHORT)
                .show()
            return true
        }

        if (item.itemId == R.id.action_view) {


            // The four labels go into the picker in this order: granularidad_diaria,
            // granularidad_semanal, granularidad_plazo, granularidad_mensual; onItemSelected turns
            // positions 0 to 3 into periods 1, 2, 3 and 5.
            val textoDiario = resources.getString(R.string.granularidad_diaria)
            val textoDiarioSemanaCalendario = resources.getString(R.string.granularidad_mensual)
            val textoPlazo = resources.getString(R.string.granularidad_plazo)
            val textoSemanaCalendario = resources.getString(R.string.granularidad_semanal)

            var dialogItems = ArrayList<String?>()

            dialogItems.add(textoDiario)
            dialogItems.add(textoSemanaCalendario)
            dialogItems.add(textoPlazo)
            dialogItems.add(textoDiarioSemanaCalendario)



            val granularidadPicker =
                ListPickerDialogFragment2(dialogItems)

            // Request code 12 marks this picker; the chosen position comes back through this
            // fragment's ItemSelectListener implementation.
            granularidadPicker.setTargetFragment(
                this,
                12
            )
            granularidadPicker.show(
                requireActivity().supportFragmentManager,
                "GranularidadPickerDialogFragment"
            )


        }


        return super.onOptionsItemSelected(item)
    }


    /**
     * Disposes all seven handles. A null handle is skipped by the safe call, and an already
     * disposed one by the isDisposed test. onResume starts the summary load again.
     */
    override fun onPause() {
        super.onPause()
        if (dataSubscription?.isDisposed != (true)) {
            dataSubscription?.dispose()
        }
        if (loadSubscription?.isDisposed != (true)) {
            loadSubscription?.dispose()
        }
        if (itemsSubscription?.isDisposed != (true)) {
            itemsSubscription?.dispose()
        }
        if (copySubscription?.isDisposed != (true)) {
            copySubscription?.dispose()
        }
        if (summarySubscription?.isDisposed != (true)) {
            summarySubscription?.dispose()
        }
        if (rangeSubscription?.isDisposed != (true)) {
            rangeSubscription?.dispose()
        }
        if (chipSubscription?.isDisposed != (true)) {
            chipSubscription?.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment returns to the foreground, restarting the load that
        // onPause cancelled; view!! throws if there is no view.
        loadBudgetSummary(view!!, stateViewModel.filter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The label must be bound before updateDateLabel, which writes to it.
        dateLabel = view.findViewById(R.id.supertextofecha)


        loadBudgetSummary(view!!, stateViewModel.filter)
        updateDateLabel()
    }

    fun bindBudgetData(view: View, resumeDate: Schedule, budget: Ledger) {
        // Cargar los items del presupuesto en segundo plano y mostrarlos al terminar
        val loadTask = BudgetItemLoader(this, resumeDate, budget, 0)

        // Each call replaces loadSubscription without waiting, and onPause disposes whichever load
        // is current.
        loadSubscription = Observable.create(loadTask)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BudgetLoadHandler(this, view, resumeDate, budget)
            )

    }

    /**
     * The empty state's button runs onAddClicked, the same flow as the add menu item.
     */
    fun showEmptyState(view: View) {
        val placeholder: RelativeLayout =
            view.findViewById(R.id.presupuestoNoItemsRelativeLayout)

        // Ocultar shimmer y recycler
        view.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.listview).visibility = View.GONE

        // CTA
        val boton = view.findViewById<Button>(R.id.presupuestoNoItemAgregarButton)
        boton.setText(R.string.presupuesto)
        boton.setOnClickListener { onAddClicked() }

        // Mostrar placeholder
        placeholder.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.presupuestoNoItemsTextView).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.presupuestoNoItemsImageView).visibility = View.VISIBLE
    }

    /**
     * Checks the free limit twice before the add flow: first against the budgets held in
     * stateViewModel, then against the rows budgetDao returns. With three or more and no feature
     * access, the first check opens billing with request code 0, and the second calls
     * host.onLimitReached(). For example, 2 budgets pass the first check.
     */
    fun onAddClicked() {
        val itemCount = stateViewModel.budgets.size
        val puede = SylaraUtils.hasFeatureAccess(context, "")

        when {
            itemCount >= 3 && !puede ->
                startActivityForResult(
                    Intent(context, ActivityBilling::class.java),
                    0
                )

            else -> {
                val startDate = stateViewModel.filter.startDate
                val cal = Calendar.getInstance().apply { time = startDate }
                // Calendar.MONTH counts from 0, so a start date in March gives mes = 3.
                val mes = cal.get(Calendar.MONTH) + 1
                val año = cal.get(Calendar.YEAR)

                // Writes period, year, month and start date into the host's mainViewModel before
                // either of the next two steps runs.
                val host = (this.fragmentHost as ActivityMain).apply {
                    mainViewModel.apply {
                        this.period = stateViewModel.filter.period
                        this.year = año
                        this.month = mes
                        this.date = startDate
                    }
                }

                // This database query runs on the calling thread, which is the main thread for
                // menu and button clicks.
                val maxCategorias = host.database.budgetDao().findAllWithAccount().size
                val puede = SylaraUtils.hasFeatureAccess(host, "")

                when {
                    maxCategorias >= 3 && !puede ->
                        host.onLimitReached()
                    else ->
                        PremiumDialogFragment(0).apply {
                            flag = false
                        }.show(host.supportFragmentManager, "missiles")
                }
            }
        }
    }

    /**
     * With one or more items the placeholder group is hidden; with none it stays visible, but its
     * button, text and image are hidden.
     */
    fun showBudgetList(view: View, budgetItems: Ledger) {


        val placeholder: RelativeLayout =
            view.findViewById(R.id.presupuestoNoItemsRelativeLayout)
        val buttonPlaceholderEmptyState = view.findViewById<Button>(R.id.presupuestoNoItemAgregarButton)
        view.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE

        val listView: RecyclerView = view.findViewById(R.id.listview)
        listView.visibility = View.VISIBLE
        // setHasFixedSize tells RecyclerView that item changes never resize the list view itself.
        listView.setHasFixedSize(true)
        listView.layoutManager = LinearLayoutManager(context)

        val placeholderImage: ImageView = view.findViewById(R.id.presupuestoNoItemsImageView)
        val placeholderMessage: TextView = view.findViewById(R.id.presupuestoNoItemsTextView)

        if (budgetItems.items.size > 0) {
            // Ocultar el placeholder `no items` y mostrar RecyclerView
            placeholder.visibility = View.GONE
            placeholderMessage.visibility = View.VISIBLE
            placeholderImage.visibility = View.VISIBLE
        } else {
            placeholder.visibility = View.VISIBLE
            buttonPlaceholderEmptyState.visibility = View.GONE
            placeholderMessage.visibility = View.GONE
            placeholderImage.visibility = View.GONE
        }
        // Pads the list with a blank Portfolio at each end, changing budgetItems in place, so 3
        // items become 5 rows. With 0 items the first insert leaves size 1, so the else branch
        // adds the second blank and sets hasPlaceholder. Each call adds two more entries to the
        // same Ledger.
        budgetItems.items.add(0, Portfolio())
        if (budgetItems.items.size > 1) {
            budgetItems.items.add(budgetItems.items.size, Portfolio())
        } else {
            budgetItems.items.add(budgetItems.items.size, Portfolio())
            budgetItems.hasPlaceholder = true
        }

        // Configurar el Adapter
        val adapter = SummaryAdapter(budgetItems)
        listView.adapter = adapter
    }

    /**
     * Hides the chip group. If the CopiarPresupuestoAutomatico preference is on (it defaults to
     * false), it observes the period's movements for an automatic copy; otherwise it falls back to
     * the empty state.
     */
    fun checkAutoCopy(view: View, resumeRange: Schedule) {
        view.findViewById<ChipGroup>(R.id.chipGroup).visibility = View.GONE

        // The copy goes into the shown period, from its start.
        val targetDate = resumeRange.startDate

        val prefs =
            view.context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        val autoCopyEnabled =
            prefs.getBoolean("CopiarPresupuestoAutomatico", false)

        if (autoCopyEnabled) {
            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed
            // and can fire again whenever the movements change.
            budgetViewModel.getMovements(resumeRange)
                .observe(viewLifecycleOwner, BudgetCopyObserver(this,view,resumeRange,targetDate))
        } else {
            showEmptyState(view)
        }
    }



    /**
     * Loads the summary for rango on an IO thread and delivers it on the main thread to
     * DelayedTask, which also receives the view and rango.
     */
    fun loadBudgetSummary(view: View, rango: Schedule) {
        val task = BudgetEmitter(this, rango, 1)

        // onViewCreated and onResume both load: only the latest load may show (or copy) the period.
        dataSubscription?.dispose()
        dataSubscription = Observable.create(task)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DelayedTask(this, 8, view, rango)
            )
    }

    /**
     * The format comes from the FechaFormato preference (default 1); the label uses pageSize
     * rather than filter.period.
     */
    fun updateDateLabel() {
        val sharedPref =
            requireContext().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        val selectedFormat = sharedPref.getInt("FechaFormato", 1)
        dateLabel.text = DateUtils.formatPeriodLabel(
            requireContext(),
            stateViewModel.pageSize,
            stateViewModel.filter.startDate,
            stateViewModel.filter.endDate,
            selectedFormat
        )
    }

    /**
     * Moves the filter one period back or forward from its start. The day count that
     * onDatesSelected stores in tipoCuentasDistintaMoneda is passed in as selected.
     */
    fun refreshDates(forward: Boolean) {
        val calendar = Calendar.getInstance()
        calendar.time = stateViewModel.filter.startDate

        val selected = (requireActivity().application as ContextoAplicacion).tipoCuentasDistintaMoneda
        val period = DateUtils.getPeriodRange(
            stateViewModel.filter.period,
            null,
            null,
            stateViewModel.filter.startDate,
            forward,
            true,
            selected,
            requireContext(),
            null,
            null,
            budgetViewModel.filterState.startDate,
            budgetViewModel.filterState.endDate,
            false,
            false
        )


        // Both ends of the result are cast to Date; any other value throws ClassCastException.
        stateViewModel.filter.startDate = period.first as Date
        stateViewModel.filter.endDate = period.second as Date

        // Copies the new range into budgetViewModel.filterState and rangeViewModel so the three
        // view models agree; onCreate seeds the next filter from rangeViewModel.
        budgetViewModel.filterState.startDate = stateViewModel.filter.startDate
        budgetViewModel.filterState.endDate = stateViewModel.filter.endDate
        rangeViewModel.startDate = stateViewModel.filter.startDate
        rangeViewModel.endDate = stateViewModel.filter.endDate


        updateDateLabel()
        loadBudgetSummary(view!!, stateViewModel.filter)

    }


    /**
     * Any position outside 0 to 3 throws IllegalArgumentException; for example, position 3 sets
     * period 5.
     */
    override fun onItemSelected(index: Int) {
        // Mapear la posición del picker al tipo de rango.
        val selectedTab = when (index) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 5
            else -> throw IllegalArgumentException("Opción no válida")
        }

        // Actualizar el ViewModel con la nueva selección.
        stateViewModel.filter.period = selectedTab
        stateViewModel.pageSize = selectedTab

        (requireActivity().application as ContextoAplicacion).let {
            it.selectedGranularity = selectedTab
        }
        // Actualizar el filtro de fechas según el tipo de rango seleccionado.
        SylaraUtils.setAccountDates(
            stateViewModel.filter,
            context,
            stateViewModel.filter.period,
            null,
            null,
            null,
            null,
            budgetViewModel.filterState.startDate,
            budgetViewModel.filterState.endDate,
            false,
            true,
            false,
            false,
            0
        )

        // setAccountDates receives the filter and may rewrite it, so period is set again from
        // pageSize to keep the picked value.
        stateViewModel.filter.period = stateViewModel.pageSize
        budgetViewModel.filterState = stateViewModel.filter


        updateDateLabel()

        loadBudgetSummary(view!!, stateViewModel.filter)
    }


    /**
     * Does nothing unless both dates are set; a reversed range shows an error toast and changes
     * nothing.
     */
    override fun onDatesSelected(start: Date?, end: Date?) {
        if (start != null && end != null) {
            // Validación: la fecha de inicio no puede ser posterior a la fecha de fin
            if (start > end) {
                Toast.makeText(
                    context,
                    R.string.error_seleccion_rango_fecha,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            // The day count between the two day starts is kept as currentPage and in the
            // application's tipoCuentasDistintaMoneda, which refreshDates later passes to
            // getPeriodRange. The start day, formatted as dd/MM/yyyy HH:mm:ss, goes into
            // cuentasSeleccionadas.
            budgetViewModel.currentPage =
                DateUtils.daysBetween(DateUtils.startOfDay(start), DateUtils.startOfDay(end))
                    .toInt()

            (requireActivity().application as ContextoAplicacion).tipoCuentasDistintaMoneda = budgetViewModel.currentPage

            (requireActivity().application as ContextoAplicacion).cuentasSeleccionadas =
                SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(DateUtils.startOfDay(start))
            // Convertir las fechas seleccionadas usando DateUtils:
            // Se utiliza el inicio del día para la fecha inicial.
            val startDate = DateUtils.startOfDay(start)
            // Se utiliza el fin del día para la fecha final, restando un milisegundo adicional.
            val endDate = DateUtils.minusOneMillisecond(DateUtils.startOfDay(DateUtils.addDays(1, end)))

            // Construir un nuevo rango con las fechas seleccionadas
            val rango = Schedule(
                stateViewModel.filter.dates,
                startDate,
                endDate,
                rangeViewModel.accountId,
                rangeViewModel.allAccounts,
                stateViewModel.pageSize
            )
            // The new Schedule keeps the old dates value, the account from rangeViewModel and the
            // current pageSize. It then becomes the filter of both view models, and its ends go to
            // rangeViewModel.
            stateViewModel.filter = rango
            budgetViewModel.filterState = rango
            rangeViewModel.startDate = rango.startDate
            rangeViewModel.endDate = rango.endDate

            updateDateLabel()

            loadBudgetSummary(view!!, rango)
        }
    }
}
