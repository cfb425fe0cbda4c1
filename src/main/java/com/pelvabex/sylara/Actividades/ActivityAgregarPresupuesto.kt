/*
 * Screen for creating, editing and deleting a budget for one account. onCreate reads the mode,
 * period and account from the intent, binds the views and fills `state`, a DashboardViewModel2
 * that every method reads and writes. The spinner and the month, year and date pickers set the
 * period. Their callbacks rewrite state.granularity, state.year, state.month, state.startDate and
 * the date labels. Budget groups sit in state.groups and are shown through a CategoryChipAdapter
 * that updateList rebuilds; the selection dialog adds or edits groups, and v() writes calculator
 * amounts into them. saveBudgetGroups and onConfirmResult write groups and deletions through the
 * database DAOs.
 */
package com.pelvabex.sylara.Actividades

import H0.p_2
import I2.d_2
import I2.k
import Y5.b_2
import app.helpers.a_2
import android.app.DatePickerDialog
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.CalcListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.maltaisn.calcdialog.e_2
import com.maltaisn.calcdialog.f_2
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import app.adapter.CategoryChipAdapter
import adapters.ChipListener
import app.recognition.BudgetDao
import app.recognition.BudgetItemRef
import app.recognition.BudgetSummary
import app.recognition.GoalSnapshot
import app.recognition.BudgetQuery as RoomComputeFunction
import app.dialogs.AccountSelectedListener
import app.dialogs.AccountSelectionListener
import app.dialogs.AdapterCallback
import app.dialogs.CategorySelectionFragment
import app.dialogs.ConfirmDeleteDialogFragment
import app.dialogs.FormatPickerListener
import app.dialogs.ItemListDialogFragment
import app.dialogs.SelectionConfirmListener
import app.dialogs.YearPickerDialogFragment
import app.dialogs.YearPickerListener
import f1.q_2
import app.budget.BudgetHelper
import app.ui2.PanelToggleClickListener
import app.ui2.r
import listeners.AccountSelectionObserver
import app.listeners.AuthCompleteListener
import app.listeners.CompleteLogger as BudgetBatchListener
import app.listeners.BudgetClickListener
import app.listeners.BudgetRefreshObserver
import app.listeners.BudgetSeekBarListener
import finance.AppSettings as Account
import finance.ExchangeRate as AccountTotal
import finance.AppSettings
import finance.Ledger as GroupHelper
import finance.Payee
import finance.Portfolio
import finance.SubCategoryEntity
import app.sylara.imports.MovementUtils
import pickers.MonthPickerDialog
import app.dates.DateUtils
import app.dates.FileExportUtils
import app.dates.SylaraUtils
import app.finance.DashboardViewModel
import app.finance.DashboardViewModel2
import app.adapter2.CompositeWrapper
import java.math.BigDecimal
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedList

/**
 * The implemented listener interfaces are the entry points back into this screen. Pickers,
 * dialogs, the spinner and the calculator call the overrides below, and those overrides all change
 * the same `state`.
 */
class ActivityAgregarPresupuesto : r(),
    SelectionConfirmListener,
    FormatPickerListener,
    AccountSelectionListener,
    AdapterCallback,
    e_2,
    ChipListener,
    YearPickerListener,
    AdapterView.OnItemSelectedListener,
    AccountSelectedListener,
    DatePickerDialog.OnDateSetListener {

    /**
     * Shared screen state: preferences, database, period, account, groups and the current adapter.
     * Every method here reads or writes it.
     */
    lateinit var state: DashboardViewModel2
    /**
     * Used here for loadAccount and accountLiveData, which onCreate observes with an
     * AccountSelectionObserver.
     */
    lateinit var budgetViewModel: DashboardViewModel
    lateinit var dateStartText: TextView
    lateinit var dateEndText: TextView
    lateinit var progressSeekBar: SeekBar
    lateinit var progressText: TextView
    lateinit var percentText: TextView
    lateinit var contentLayout: RelativeLayout
    lateinit var addButton: Button
    lateinit var removeButton: Button
    lateinit var rowLayout: RelativeLayout
    lateinit var subtitleText: TextView
    lateinit var iconImage: ImageView
    lateinit var colorCard: CardView
    lateinit var titleText: TextView
    lateinit var amountText: TextView
    lateinit var toggleSwitch: Switch
    lateinit var listRecycler: RecyclerView
    lateinit var periodSpinner: Spinner

    /**
     * Order matters: `state` must exist before any view helper runs. The date texts and toggle
     * must be bound before setSwitchChecked, and state.groups and listRecycler must be set before
     * the first updateList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget)
        // The layout is shared with the goals screen: this screen shows the form, not the goals.
        findViewById<View>(R.id.budget_goals_section).visibility = View.GONE
        findViewById<View>(R.id.budget_form).visibility = View.VISIBLE
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        state = ViewModelProvider(this)[DashboardViewModel2::class.java]
        budgetViewModel = ViewModelProvider(this)[DashboardViewModel::class.java]
        // Mode 0 is Context.MODE_PRIVATE, the same file and mode that is read again through the
        // application below.
        state.preferences = getSharedPreferences("MisFinanzasPref", 0)
        val editor = state.preferences.edit()
        state.database = FinanzasDataBase.getInstance(this)
        state.userId = state.preferences.getString("fsUserId", "")
        // The "CuentasDistintaMoneda" flag defaults to false when it has never been stored.
        state.differentCurrencyAccounts = (application as ContextoAplicacion).getSharedPreferences(
            "MisFinanzasPref",
            MODE_PRIVATE
        ).getBoolean("CuentasDistintaMoneda", false)
        // The calculator dialog is created once and kept in state. It is configured here, before
        // onSelectionConfirmed can show it.
        state.calculator = f_2()
        val calcSettings = state.calculator.c
        val zero = BigDecimal.ZERO
        SylaraUtils.configureCalculator(calcSettings, true, zero)


        // Granularity codes used throughout: 1 year, 2 month, 3 week-style single date, 4 total, 5
        // half-month range. Without the extra it defaults to 2.
        state.granularity = intent.getIntExtra("PresupuestoAnioOMes", 2)
        //Este es el año elegido
        state.yearParameter = intent.getIntExtra("PresupuestoAnioParametro", 0)
        //Este es el mes elegido
        state.monthParameter = intent.getIntExtra("PresupuestoMesParametro", 0)
        //esta es la cuenta a mostrar
        state.accountParameter = intent.getIntExtra("PresupuestoCuentaParametro", 0)
        state.totalAmount = zero
        // A start date is parsed only when the extra is present and non-empty; otherwise
        // state.startDate keeps its earlier value.
        val fechaSeleccionada = intent.getStringExtra("PresupuestoFechaParametro")
        fechaSeleccionada?.let {
            if (it.isNotEmpty()) {
                state.startDate = DateUtils.parseDateOptionalTime(it)
            }
        }
        // An account parameter of 0 means "none passed", so the first of the application's
        // selected accounts is used instead.
        state.accountId = if (state.accountParameter == 0) (application as ContextoAplicacion).getCuentasSeleccionadas()[0] else state.accountParameter
        // The account is loaded into budgetViewModel.accountLiveData, and the observer registered
        // next receives it.
        budgetViewModel.loadAccount(state.accountId)
        val observer = AccountSelectionObserver(this, 0)
        budgetViewModel.accountLiveData.observe(this, observer)
        val budgetId = intent.getIntExtra("parametroPresupuestoEditar", 0)
        // Without the extra, the mode falls back to 3, the new-budget flow that starts from the
        // current month.
        state.mode = intent.getIntExtra("parametroPresupuestoModo", 3)
        dateStartText = findViewById<View>(R.id.budget_start_date) as TextView
        dateEndText = findViewById<View>(R.id.budget_end_date) as TextView
        progressSeekBar = findViewById<View>(R.id.budget_progress_bar) as SeekBar
        progressText = findViewById<View>(R.id.budget_progress_text) as TextView
        contentLayout = findViewById<View>(R.id.budget_content_layout) as RelativeLayout
        addButton = findViewById<View>(R.id.budget_add_button) as Button
        removeButton = findViewById<View>(R.id.budget_remove_button) as Button
        percentText = findViewById<View>(R.id.budget_percentage_text) as TextView
        rowLayout = findViewById<View>(R.id.budgets_row) as RelativeLayout
        subtitleText = findViewById<View>(R.id.budget_account_subtitle) as TextView
        iconImage = findViewById<View>(R.id.budget_account_icon) as ImageView
        colorCard = findViewById<View>(R.id.account_icon_color) as CardView
        titleText = findViewById<View>(R.id.budget_account_title) as TextView
        amountText = findViewById<View>(R.id.budget_amount_text) as TextView
        // Hidden until setup ends. It is shown again near the end of onCreate.
        contentLayout.visibility = View.GONE
        toggleSwitch = findViewById<View>(R.id.budget_include_transfers_toggle) as Switch
        // Runs after dateStartText and dateEndText are bound, because updateDateVisibility changes
        // their visibility.
        setSwitchChecked(false)

        // Must exist before updateList, the mode setup and onSelectionConfirmed add to it.
        state.groups = ArrayList()
        listRecycler = findViewById<View>(R.id.budget_categories_recycler) as RecyclerView
        // The view ids and variable names differ here. addCategoryFab gets click case 4, and
        // infoFab toggles the calculator panel further down.
        val addCategoryFab = findViewById<View>(R.id.btnInformacion) as FloatingActionButton
        val infoFab = findViewById<View>(R.id.btnCalculadora) as FloatingActionButton
        val saveButton = findViewById<View>(R.id.guardar) as Button

        // Movement queries read this one-element array. It holds the currently selected account.
        state.accountIds = IntArray(1).apply { this[0] = state.accountId }
        // The symbol comes from the account's currency record: the account is looked up first to
        // get its currencyId, then the currency by that id.
        state.currencySymbol = state.database.getMonedaDao().findById(state.database.getCuentaDao().findWithCurrencyById(state.accountId).currencyId).symbol
        // Only mode 3 turns this on. When it is on, applyLoadedBudget copies the loaded budget's
        // year and month into state.
        state.fillFromMovements = false
        // BudgetClickListener receives a case index (0 to 6 across onCreate), which picks the
        // action for each clicked view.
        dateStartText.setOnClickListener(BudgetClickListener(this, 0))
        percentText.text = "0" + state.currencySymbol
        addButton.setOnClickListener(BudgetClickListener(this, 1))
        removeButton.setOnClickListener(BudgetClickListener(this, 2))
        rowLayout.setOnClickListener(BudgetClickListener(this, 3))
        // The list starts empty, so updateEmptyState shows the empty hints until groups exist.
        updateList(state.groups)

        // Set up the screen for the requested mode
        when (state.mode) {
            // Mode 1 takes the period from the extras and loads the account's saved budgets of
            // this granularity through loadBudgetCategories, which ends by opening an
            // ItemListDialogFragment.
            1 -> {
                getString(R.string.budget_label_categories_accounts)
                BudgetHelper.buildPresupuestoResult(state, false)
                state.month = state.monthParameter
                state.year = state.yearParameter
                updatePeriodLabel()
                loadBudgetCategories()
            }
            // Mode 2 edits an existing budget. The period comes from the extras, and
            // loadBudgetById observes the stored row with editing = true.
            2 -> {
                state.month = state.monthParameter
                state.year = state.yearParameter
                loadBudgetById(budgetId, true)
            }
            // Mode 3 starts from today. DateUtils.getMonth is shifted by one to match the 1-based
            // state.month. The date labels start at today's week, and the period picker opens
            // straight away with fillFromMovements on.
            3 -> {
                state.month = DateUtils.getMonth(Calendar.getInstance().time) + 1
                state.year = DateUtils.getYear(Calendar.getInstance().time)
                setSingleDate(this, Calendar.getInstance().time)
                BudgetHelper.buildPresupuestoResult(state, false)
                updatePeriodLabel()
                state.fillFromMovements = true
                showPeriodPicker()
            }
            // Mode 4 only labels the period from the extras and shows the current groups, without
            // opening any picker.
            4 -> {
                state.month = state.monthParameter
                state.year = state.yearParameter
                BudgetHelper.buildPresupuestoResult(state, false)
                updatePeriodLabel()
                updateList(state.groups)
            }
            // Mode 5 is like mode 4, but it also opens the period picker, with fillFromMovements
            // off.
            5 -> {
                getString(R.string.budget_label_group)
                state.month = state.monthParameter
                state.year = state.yearParameter
                BudgetHelper.buildPresupuestoResult(state, false)
                updatePeriodLabel()
                state.fillFromMovements = false
                showPeriodPicker()
                updateList(state.groups)
            }
        }
        addCategoryFab.setOnClickListener(BudgetClickListener(this, 4))
        saveButton.setOnClickListener(BudgetClickListener(this, 5))

        // Show help tutorial on first visit
        val shouldShowHelp = state.preferences.getBoolean("BudgetHelp", true)
        if (shouldShowHelp) {
            // anchors, titles and messages are parallel arrays. Index i of each describes the same
            // step, so all three must keep the same length of 3 as the loop.
            val anchors: Array<View> = arrayOf(
                amountText,
                addCategoryFab,
                saveButton
            )
            val titles = intArrayOf(R.string.help_budget_amount_title, R.string.help_budget_add_category_title, R.string.help_budget_info_title)
            val messages = intArrayOf(R.string.help_budget_amount_message, R.string.help_budget_add_category_message, R.string.help_budget_info_message)
            val tutorial = d_2(this)
            for (i in 0 until 3) {
                val anchor = anchors[i]
                val title = getString(titles[i])
                val message = getString(messages[i])
                val target = k(anchor, title, message)
                target.e = R.color.clrPrimario
                target.f = R.color.clrPrimarioOscuro
                target.i = 20
                target.j = 16
                target.l = false
                target.h = R.color.white
                target.g = R.color.white
                target.k = true
                // Queue the target in the tutorial sequence
                (tutorial.d as LinkedList<Any>).add(target)
            }
            tutorial.b = true
            tutorial.b()
            // The editor was opened from state.preferences near the top of onCreate; apply()
            // writes the flag asynchronously.
            editor.putBoolean("BudgetHelp", false)
            editor.apply()
        }
        val panelLayout = findViewById<View>(R.id.budget_calculator_panel) as FrameLayout
        // INVISIBLE keeps the panel's space in the layout. PanelToggleClickListener gets the
        // panel, the save button and the FAB, and changes them on each tap.
        panelLayout.visibility = View.INVISIBLE
        infoFab.setOnClickListener(PanelToggleClickListener(this, panelLayout, saveButton, infoFab))
        amountText.setOnClickListener(BudgetClickListener(this, 6))
        // Forces the content visible after setup, even when updateEmptyState hid it because the
        // list was empty.
        contentLayout.visibility = View.VISIBLE
        progressSeekBar.setOnSeekBarChangeListener(BudgetSeekBarListener(this))
        periodSpinner = findViewById<View>(R.id.budget_period_spinner) as Spinner
        val items = resources.getStringArray(R.array.period_array)
        // The spinner offers every entry of period_array except the last one. For example, an
        // array of 6 labels gives positions 0 to 4.
        val copyOfRange = Arrays.copyOfRange(items, 0, items.size - 1)
        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, copyOfRange)
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)
        periodSpinner.adapter = adapter
        // Select the spinner entry for the current period type
        when (state.granularity) {
            2 -> periodSpinner.setSelection(1)
            3 -> periodSpinner.setSelection(2)
            5 -> periodSpinner.setSelection(3)
            4 -> periodSpinner.setSelection(4)
            else -> periodSpinner.setSelection(0)
        }
        // The listener is attached after setSelection, and onItemSelected still skips its first
        // call through spinnerReady.
        periodSpinner.onItemSelectedListener = this
        SylaraUtils.applyStatusBarColor(
            R.color.clrFondo,
            R.color.clrFondo,
            window,
            supportActionBar,
            applicationContext
        )
    }

    @JvmField
    var spinnerReady = false

    /**
     * Compares the chosen label with the localized period strings and sets state.granularity to 1,
     * 2, 3, 5 or 4. An unmatched label gives 0. Nothing changes while toggleSwitch is checked.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The first call comes from the initial selection, not from the user
        if (!spinnerReady) {
            spinnerReady = true
            return
        }
        val selectedFormat = parent.getItemAtPosition(position).toString()
        if (!toggleSwitch.isChecked) {
            val data = Calendar.getInstance()
            // Each branch also resets the period to now and opens the matching picker. Year and
            // month reset state.year and state.month; day and range reset the start date through
            // setSingleDate or setRangeDate.
            val period = when {
                selectedFormat == getString(R.string.report_period_year) -> {
                    state.granularity = 1
                    state.year = data.get(Calendar.YEAR)
                    updatePeriodLabel()
                    showPeriodPicker()
                    1
                }
                selectedFormat == getString(R.string.report_period_month) -> {
                    state.granularity = 2
                    state.month = data.get(Calendar.MONTH) + 1
                    state.year = data.get(Calendar.YEAR)
                    updatePeriodLabel()
                    showPeriodPicker()
                    2
                }
                selectedFormat == getString(R.string.report_period_day) -> {
                    state.granularity = 3
                    setSingleDate(this, Calendar.getInstance().time)
                    showDatePicker(state.startDate)
                    3
                }
                selectedFormat == getString(R.string.report_period_range) -> {
                    state.granularity = 5
                    setRangeDate(Calendar.getInstance().time)
                    showDatePicker(state.startDate)
                    5
                }
                selectedFormat == getString(R.string.report_period_total) -> {
                    state.granularity = 4
                    4
                }
                else -> 0
            }
            // The `when` value repeats the code each branch already stored, and the fallback
            // leaves 0.
            state.granularity = period
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) { /* no-op */ }

    /**
     * Points the screen at a new account: state.accountId and a fresh one-element
     * state.accountIds, which movement queries read. Icon and color are resource names resolved
     * with getIdentifier, which returns 0 for a name it cannot find.
     */
    fun bindAccount(accountId: Int, title: String?, iconName: String?, bankName: String?, colorName: String?) {
        state.accountId = accountId
        state.accountIds = intArrayOf(accountId)
        titleText.text = title
        val iconResId = resources.getIdentifier(iconName, "drawable", packageName)
        com.bumptech.glide.b_2.b(this).c(this).j(iconResId).a(V1.e_2.v(M1.A_2())).C(iconImage)
        colorCard.setCardBackgroundColor(resources.getColor(resources.getIdentifier(colorName, "color", packageName)))
        // The subtitle reads "<bankName> - <title>".
        subtitleText.text = bankName + " - " + title
    }

    /**
     * Snaps to a seven-day span. start is the week start of `date`, and end is the end of the day
     * six days later. For example, a week starting on day 10 ends late on day 16. Only the start
     * is kept in state; loadBudgetCategories and updatePeriodLabel recompute the end from it.
     */
    fun setSingleDate(context: Context, date: Date?) {
        val start: Date? = DateUtils.startOfWeek(context, date)
        val end: Date? = DateUtils.endOfDay(DateUtils.addDays(6, start))
        // "FechaFormato" picks the date style for both labels, with 1 when unset.
        val preferredFormat: Int = state.preferences.getInt("FechaFormato", 1)
        val label: String = getString(R.string.from) + " " + DateUtils.formatDateStyle(preferredFormat, start)
        val endLabel: String = getString(R.string.until) + " " + DateUtils.formatDateStyle(preferredFormat, end)
        dateStartText.text = label
        dateEndText.text = endLabel
        state.startDate = start
        updateDateVisibility()
    }

    /**
     * Snaps the date to its half-month span and stores both ends. Unlike setSingleDate, this also
     * sets state.endDate.
     */
    fun setRangeDate(selectedDate: Date?) {
        val start: Date? = DateUtils.startOfHalfMonth(selectedDate)
        val end: Date? = DateUtils.endOfHalfMonth(start)
        val preferredFormat: Int = state.preferences.getInt("FechaFormato", 1)
        val label: String = getString(R.string.from) + " " + DateUtils.formatDateStyle(preferredFormat, start)
        val endLabel: String = getString(R.string.until) + " " + DateUtils.formatDateStyle(preferredFormat, end)
        dateStartText.text = label
        dateEndText.text = endLabel
        state.startDate = start
        state.endDate = end
        updateDateVisibility()
    }

    /**
     * Must run after updateList, since it reads state.chartData. The empty hints become INVISIBLE
     * when groups exist, while the content becomes GONE when there are none.
     */
    fun updateEmptyState() {
        val emptyTitle: View = findViewById<View>(R.id.budget_empty_title) as TextView
        val emptySubtitle: View = findViewById<View>(R.id.budget_empty_subtitle) as TextView
        if (state.chartData.items.size > 0) {
            emptyTitle.visibility = View.INVISIBLE
            emptySubtitle.visibility = View.INVISIBLE
            contentLayout.visibility = View.VISIBLE
        } else {
            emptyTitle.visibility = View.VISIBLE
            emptySubtitle.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
        }
    }

    /**
     * The checked state is set before the listener is attached, so this change does not reach the
     * new listener. The date labels are then synced to the new state.
     */
    fun setSwitchChecked(checked: Boolean) {
        toggleSwitch.isChecked = checked
        toggleSwitch.setOnCheckedChangeListener(com.google.android.material.chip.a_2(this, 1))
        updateDateVisibility()
    }

    /**
     * When the toggle is on, both date labels are hidden; otherwise both are shown.
     */
    fun updateDateVisibility() {
        val visibility = if (toggleSwitch.isChecked) View.GONE else View.VISIBLE
        dateStartText.visibility = visibility
        dateEndText.visibility = visibility
    }

    /**
     * The total is written to both the budget and state; state.summary must be set.
     */
    fun setTotalAmount(total: BigDecimal) {
        // Also used for the zero total in loadPeriodItems, so an empty period still clears the
        // amount shown.
        amountText.text = SylaraUtils.formatAmount(total)
        state.summary.amount = total
        state.totalAmount = total
    }

    /**
     * Rebuilds the start label for the current granularity. The end label is hidden first. For
     * codes 3 and 5, setSingleDate and setRangeDate show it again through updateDateVisibility
     * unless the toggle is on. Code 4 leaves both labels as they were.
     */
    fun updatePeriodLabel() {
        dateEndText.visibility = View.GONE
        val granularity = state.granularity
        if (granularity == 2) {
            // A fixed year and day are used only to get the month name
            val monthDate = "2027/" + state.month + "/27"
            // The pattern parses state.month as the month field. With month 3 the string is
            // "2027/3/27". If parsing fails, a null date reaches formatMonthName.
            val format: DateFormat = SimpleDateFormat("yyyy/MM/dd")
            var date: Date?
            try {
                date = format.parse(monthDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                date = null
            }
            // The label is "<month name> <year>", for example the name for month 3 followed by
            // state.year.
            dateStartText.text = StringBuilder().append(DateUtils.formatMonthName(date)).append(" ").append(state.year).toString()
        } else if (granularity == 1) {
            dateStartText.text = state.year.toString()
        } else if (granularity == 3) {
            setSingleDate(this, state.startDate)
        } else if (granularity == 5) {
            setRangeDate(state.startDate)
        }
    }

    /**
     * Reads every saved budget of the current granularity for the current account, newest start
     * date first. It computes each budget's period window, builds its groups from the movements in
     * that window, then stores the results in state.series and opens an ItemListDialogFragment to
     * choose from them.
     */
    fun loadBudgetCategories() {
        val account = FinanzasDataBase.getInstance(this).getCuentaDao().findWithCurrencyById(state.accountId)
        // Refreshes the currency symbol from the account record before building groups that
        // display it.
        state.currencySymbol = account.currencySymbol
        val allBudgets = ArrayList<GroupHelper>()
        // Fetch all budgets for the selected account and granularity
        val dao = state.database.getPresupuestoDao()
        val grain = state.granularity
        val accountId = state.accountId
        val queryStatus = H0.r.r(2, "SELECT *, PresupuestoCuenta as PresupuestoCuentaId,  m.MonedaSimbolo as PresupuestoMonedaSimbolo,cuenta.CuentaDescripcion as PresupuestoCuentaDescripcion, cuenta.CuentaIcono as PresupuestoCuentaIcono,cuenta.CuentaColor as PresupuestoCuentaColor, cuenta.CuentaColorLight as PresupuestoCuentaColorLight,cuenta.CuentaIconoIsColorful as PresupuestoCuentaIsColorful FROM Presupuesto p INNER JOIN Cuenta cuenta ON cuenta.CuentaId = p.PresupuestoCuenta INNER JOIN Moneda m ON cuenta.CuentaMonedaId = m.MonedaId WHERE PresupuestoGranularidad = ? AND PresupuestoCuenta = ? ORDER BY PresupuestoFechaInicio DESC")
        // The two bound values match the two placeholders in order: granularity first, then
        // account id.
        queryStatus.v(1, grain.toLong())
        queryStatus.v(2, accountId.toLong())
        val roomDatabase = dao.database as p_2
        roomDatabase.b()
        val queryResult: Cursor = a_2.q(roomDatabase, queryStatus, false)
        val resultList = try {
            // These values are looked up once by column name and reused for every row in the loop
            // below.
            val idIndex = b_2.l(queryResult, "PresupuestoId")
            val fsIdIndex = b_2.l(queryResult, "PresupuestoFSId")
            val descriptionIndex = b_2.l(queryResult, "PresupuestoDescripcion")
            val createdDateIndex = b_2.l(queryResult, "PresupuestoFechaCreacion")
            val periodIndex = b_2.l(queryResult, "PresupuestoGranularidad")
            val startDateIndex = b_2.l(queryResult, "PresupuestoFechaInicio")
            val endDateIndex = b_2.l(queryResult, "PresupuestoFechaFin")
            val amountIndex = b_2.l(queryResult, "PresupuestoMonto")
            val yearIndex = b_2.l(queryResult, "PresupuestoAnio")
            val monthIndex = b_2.l(queryResult, "PresupuesotMes")
            val statusIndex = b_2.l(queryResult, "PresupuestoEstado")
            val updatedDateIndex = b_2.l(queryResult, "PresupuestoFechaActualizado")
            val recurringIndex = b_2.l(queryResult, "PresupuestoEsRecurrente")
            val accountIdIndex = b_2.l(queryResult, "PresupuestoCuentaId")
            val currencySymbolIndex = b_2.l(queryResult, "PresupuestoMonedaSimbolo")
            val accountDescriptionIndex = b_2.l(queryResult, "PresupuestoCuentaDescripcion")
            val accountIconIndex = b_2.l(queryResult, "PresupuestoCuentaIcono")
            val accountColorIndex = b_2.l(queryResult, "PresupuestoCuentaColor")
            val accountColorLightIndex = b_2.l(queryResult, "PresupuestoCuentaColorLight")
            val accountColorfulIndex = b_2.l(queryResult, "PresupuestoCuentaIsColorful")
            val budgets = ArrayList<GroupHelper>(queryResult.count)
            // Nullable text, date and amount columns become null when the cell is NULL. The
            // integer flags become true for any non-zero value.
            while (queryResult.moveToNext()) {
                val budgetEntity = GroupHelper()
                budgetEntity.id = queryResult.getInt(idIndex)
                budgetEntity.fsId = if (queryResult.isNull(fsIdIndex)) null else queryResult.getString(fsIdIndex)
                budgetEntity.description = if (queryResult.isNull(descriptionIndex)) null else queryResult.getString(descriptionIndex)
                budgetEntity.createdDate = FileExportUtils.longToDate(if (queryResult.isNull(createdDateIndex)) null else queryResult.getLong(createdDateIndex))
                budgetEntity.granularity = queryResult.getInt(periodIndex)
                budgetEntity.startDate = FileExportUtils.longToDate(if (queryResult.isNull(startDateIndex)) null else queryResult.getLong(startDateIndex))
                budgetEntity.endDate = FileExportUtils.longToDate(if (queryResult.isNull(endDateIndex)) null else queryResult.getLong(endDateIndex))
                budgetEntity.amount = FileExportUtils.toBigDecimal(if (queryResult.isNull(amountIndex)) null else queryResult.getString(amountIndex))
                budgetEntity.year = queryResult.getInt(yearIndex)
                budgetEntity.month = queryResult.getInt(monthIndex)
                budgetEntity.status = queryResult.getInt(statusIndex)
                budgetEntity.updatedDate = FileExportUtils.longToDate(if (queryResult.isNull(updatedDateIndex)) null else queryResult.getLong(updatedDateIndex))
                budgetEntity.recurring = queryResult.getInt(recurringIndex) != 0
                budgetEntity.accountId = queryResult.getInt(accountIdIndex)
                budgetEntity.currencySymbol = if (queryResult.isNull(currencySymbolIndex)) null else queryResult.getString(currencySymbolIndex)
                budgetEntity.accountDescription = if (queryResult.isNull(accountDescriptionIndex)) null else queryResult.getString(accountDescriptionIndex)
                budgetEntity.accountIcon = if (queryResult.isNull(accountIconIndex)) null else queryResult.getString(accountIconIndex)
                budgetEntity.accountColor = if (queryResult.isNull(accountColorIndex)) null else queryResult.getString(accountColorIndex)
                budgetEntity.accountColorLight = if (queryResult.isNull(accountColorLightIndex)) null else queryResult.getString(accountColorLightIndex)
                budgetEntity.accountIconColorful = queryResult.getInt(accountColorfulIndex) != 0
                budgets.add(budgetEntity)
            }
            budgets
        } catch (e: Throwable) {
            queryResult.close()
            queryStatus.release()
            throw e
        }
        queryResult.close()
        queryStatus.release()
        for (budget in resultList) {
            // Defaults to now for both ends, which is what a granularity without a branch here,
            // such as 4 (total), keeps.
            var dateStart: Date? = Calendar.getInstance().time
            var dateEnd: Date? = Calendar.getInstance().time
            // Year budgets span 1 January of budget.year to the end of that year, and month
            // budgets run from the first of the month to getPeriodEnd. Week budgets span the
            // stored start plus six days, and range budgets use their stored start and end.
            if (budget.granularity == 1) {
                dateStart = DateUtils.makeStartOfDay(1, 1, budget.year)
                dateEnd = DateUtils.endOfYear(dateStart)
            } else if (budget.granularity == 2) {
                dateStart = DateUtils.makeStartOfDay(1, budget.month, budget.year)
                dateEnd = DateUtils.getPeriodEnd(this, dateStart)
            } else if (budget.granularity == 3) {
                dateStart = budget.startDate
                dateEnd = DateUtils.addDays(6, dateStart)
            } else if (budget.granularity == 5) {
                dateStart = budget.startDate
                dateEnd = budget.endDate
            }
            val settings = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
            // Transfers are excluded unless "IncluirTransferencias" is true, and that flag
            // defaults to false.
            val excludeTransfers = !settings.getBoolean("IncluirTransferencias", false)
            val filteredMovements = MovementUtils.queryMovements(this,
                state.accountIds, dateStart, dateEnd, 0, excludeTransfers, false
            )
            allBudgets.add(BudgetHelper.fetchBudgetGroupsFor(this, filteredMovements, SubCategoryEntity(), budget, false))
        }
        state.series = allBudgets
        // Clears any previous template choice and records which granularity the loaded list
        // belongs to.
        state.templateChosen = false
        state.templateGranularity = state.granularity
        ItemListDialogFragment().show(supportFragmentManager, "Confirmar")
    }

    /**
     * Builds a query for one budget row joined with its account and currency. The resulting
     * LiveData watches the Presupuesto, Cuenta and Moneda tables. It is kept in
     * state.budgetLiveData, and BudgetRefreshObserver receives each result with `editing` and the
     * id.
     */
    fun loadBudgetById(budgetId: Int, editing: Boolean) {
        val ctx = state.userId
        val db = state.repository
        val daoF = db.primary as BudgetDao
        val sql = "SELECT p.*,PresupuestoCuenta as PresupuestoCuentaId, m.MonedaSimbolo as PresupuestoMonedaSimbolo,cuenta.CuentaDescripcion as PresupuestoCuentaDescripcion, cuenta.CuentaIcono as PresupuestoCuentaIcono,cuenta.CuentaColor as PresupuestoCuentaColor, cuenta.CuentaColorLight as PresupuestoCuentaColorLight,cuenta.CuentaIconoIsColorful as PresupuestoCuentaIsColorful, cuenta.CuentaFSId as PresupuestoCuentaFSId FROM Presupuesto p INNER JOIN Cuenta cuenta ON cuenta.CuentaId = p.PresupuestoCuenta INNER JOIN Moneda m ON cuenta.CuentaMonedaId = m.MonedaId  WHERE PresupuestoId = ?"
        val statement = H0.r.r(1, sql)
        statement.v(1, budgetId.toLong())
        val columns = arrayOf("Presupuesto", "Cuenta", "Moneda")
        val liveData = (daoF.database as p_2).e.b(columns, false, RoomComputeFunction(daoF, statement, 2))

        // When a user is logged in and a value is already present, that budget is passed with the
        // user id to an AuthCompleteListener, and the listener is handed to the work call.
        if (SylaraUtils.isLoggedIn(ctx) && liveData.value != null) {
            val budget: GroupHelper = liveData.value as GroupHelper
            // Sync the budget for the signed-in user
            val listener = AuthCompleteListener(db, ctx, budget, 1)
            androidx.work.A_2.u(ctx, listener)
        }
        state.budgetLiveData = liveData
        val observer = BudgetRefreshObserver(this, editing, budgetId)
        liveData.observe(this, observer)
    }

    /**
     * Resets the spent, remaining and exceeded totals of state.summary to zero. When the budget,
     * its groups and its group items have all been loaded, the groups and items are merged and
     * attached to the budget. The list is rebuilt only when both group lists are non-empty.
     */
    fun applyLoadedBudget() {
        val budget = state.summary
        if (budget != null) {
            val zero = BigDecimal.ZERO
            budget.spentAmount = zero
            budget.remainingAmount = zero
            budget.exceededAmount = zero
            if (state.budgetLiveData != null) {
                val groupsLiveData = state.groupsLiveData
                if (groupsLiveData != null && state.groupItemsLiveData != null) {
                    val groups = groupsLiveData.value as List<*>?
                    val groupItems = state.groupItemsLiveData.value as List<*>?
                    if (groups != null && groupItems != null) {
                        BudgetHelper.mergeBudgetGroups(groups, groupItems)
                        budget.groups = groups
                    }
                }
            }
        }
        state.summary = budget
        val groupsLiveData = state.groupsLiveData
        // Both LiveData values must hold at least one element; otherwise state.groups and the list
        // stay as they were.
        if (groupsLiveData != null && groupsLiveData.value != null && (state.groupsLiveData.value as List<*>).size > 0) {
            val groupItemsLiveData = state.groupItemsLiveData
            if (groupItemsLiveData != null && groupItemsLiveData.value != null && (state.groupItemsLiveData.value as List<*>).size > 0) {
                val loadedBudget = state.summary
                state.groups = loadedBudget.groups
                // In the mode 3 flow, the screen takes on the loaded budget's year and month and
                // relabels the period.
                if (state.fillFromMovements) {
                    state.year = loadedBudget.year
                    state.month = loadedBudget.month
                    updatePeriodLabel()
                }
                val sharedPreferences = getSharedPreferences("MisFinanzasPref", 0)
                // Clears "BudgetAdjustHelp" after its first time through, and sets nothing else.
                if (sharedPreferences.getBoolean("BudgetAdjustHelp", true)) {
                    val helpEditor = sharedPreferences.edit()
                    helpEditor.putBoolean("BudgetAdjustHelp", false)
                    helpEditor.apply()
                }
                updateList(state.groups)
            }
        }
    }

    /**
     * Writes the adapter's groups as rows under `budgetId`. The groups of the current budget,
     * state.summary.id, are removed first only in edit mode 2: group items before groups. The new
     * row ids are written back into each group and item object.
     */
    fun saveBudgetGroups(budgetId: Int) {
        val base = state.database
        val items = state.chartData.items
        val mode = state.mode
        val currentBudgetId = state.summary.id
        // When editing, the previous groups are replaced
        if (mode == 2) {
            for (group in base.getPresupuestoDao().findGroupsByBudgetId(currentBudgetId) as ArrayList<Portfolio>) {
                base.getPresupuestoGrupoItemDao().deleteItem(group.groupId)
            }
            base.getPresupuestoGrupoDao().deleteItem(currentBudgetId)
        }
        for (group in items as List<Portfolio>) {
            val row = BudgetSummary(budgetId, group.amount, group.description)
            // A group with no categories and no payees gets no row. For example, a group with 2
            // categories and 1 payee adds 1 group row and 3 item rows, while an empty group adds
            // none and keeps its previous id.
            if (group.subCategories.size <= 0 && group.payees.size <= 0) {
                continue
            }
            val groupId = base.getPresupuestoGrupoDao().insertItem(row).toInt()
            group.id = groupId
            for (category in group.subCategories as List<SubCategoryEntity>) {
                val itemRef = BudgetItemRef(groupId, category.id, null)
                category.itemId = base.getPresupuestoGrupoItemDao().insertItem(itemRef).toInt()
            }
            for (account in group.payees as List<Payee>) {
                val itemRef = BudgetItemRef(groupId, null, account.id)
                account.itemId = base.getPresupuestoGrupoItemDao().insertItem(itemRef).toInt()
            }
        }
    }

    /**
     * Creates a new CategoryChipAdapter over `items` each time and replaces state.chartData. Code
     * that holds the old adapter no longer drives the list. Then the empty state is refreshed.
     */
    fun updateList(items: List<*>?) {
        listRecycler.setHasFixedSize(true)
        // Orientation 1 is RecyclerView.VERTICAL, and the list is not reversed.
        val layoutManager = LinearLayoutManager(this, 1, false)
        listRecycler.setLayoutManager(layoutManager)

        state.chartData = CategoryChipAdapter(this, items, state.currencySymbol, this)
        listRecycler.setAdapter(state.chartData)
        state.chartData.clickListener = CompositeWrapper(this as Any, 27)
        updateEmptyState()
    }

    /**
     * The chosen grouping value goes straight to showSelectionDialog as the selection mode.
     */
    override fun onGroupingChosen(grouping: Int) {
        showSelectionDialog(grouping)
    }

    /**
     * Stores the mode for onSelectionConfirmed, where 0 means one combined group and 1 means one
     * group per pick. Collects every category and payee already used across all groups and passes
     * them to the dialog as its last two lists.
     */
    fun showSelectionDialog(mode: Int) {
        state.selectionMode = mode
        val categoryList = ArrayList<SubCategoryEntity>()
        val accountList = ArrayList<Payee>()
        for (portfolio in state.chartData.items as List<Portfolio>) {
            for (item in portfolio.subCategories as List<SubCategoryEntity>) categoryList.add(item)
            for (item in portfolio.payees as List<Payee>) accountList.add(item)
        }
        val selectionDialog = CategorySelectionFragment(ArrayList<Any>(), ArrayList<Any>(), categoryList, accountList)
        selectionDialog.show(supportFragmentManager, "missiles")
    }

    /**
     * With an itemId, it rewrites the group at that adapter index with the chosen categories and
     * payees and a new description. Without one, it adds groups according to state.selectionMode
     * and opens the calculator for the last group. The list is refreshed in both cases.
     */
    override fun onSelectionConfirmed(itemId: Int?, excludedAccounts: ArrayList<*>, excludedCategories: ArrayList<*>) {
        var descriptionText = ""
        val colorList = ArrayList<Int>()
        val iconList = ArrayList<Int>()
        if (itemId != null) {
            // Edit existing budget category
            for (category in excludedCategories as ArrayList<SubCategoryEntity>) {
                // The description joins names with a trailing "/". For example, categories Food
                // and Rent plus payee Ana give "Food/Rent/Ana/".
                descriptionText = descriptionText + category.name + "/"
                colorList.add(resources.getIdentifier(category.color, "color", packageName))
                iconList.add(resources.getIdentifier(category.icon, "drawable", packageName))
            }
            for (account in excludedAccounts as ArrayList<Payee>) {
                descriptionText = descriptionText + account.name + "/"
                colorList.add(resources.getIdentifier(account.color, "color", packageName))
                iconList.add(resources.getIdentifier(account.icon, "drawable", packageName))
            }
            (state.chartData.items[itemId] as Portfolio).description = descriptionText
            (state.chartData.items[itemId] as Portfolio).subCategories = excludedCategories
            (state.chartData.items[itemId] as Portfolio).payees = excludedAccounts as ArrayList<Payee>
        } else {
            // Mode 0 puts every pick into one group, with a zero amount and the joined
            // description.
            if (state.selectionMode == 0) {
                // Add category group
                for (item in excludedCategories as ArrayList<SubCategoryEntity>) {
                    descriptionText = descriptionText + item.name + "/"
                    colorList.add(resources.getIdentifier(item.color, "color", packageName))
                    iconList.add(resources.getIdentifier(item.icon, "drawable", packageName))
                }
                for (item in excludedAccounts as ArrayList<Payee>) {
                    descriptionText = descriptionText + item.name + "/"
                    colorList.add(resources.getIdentifier(item.color, "color", packageName))
                    iconList.add(resources.getIdentifier(item.icon, "drawable", packageName))
                }
                state.groups.add(Portfolio(descriptionText, BigDecimal.ZERO, BigDecimal.ZERO).apply {
                    payees = excludedAccounts as ArrayList<Payee>
                    subCategories = excludedCategories
                })
            } else if (state.selectionMode == 1) {
                // Add individual categories
                for (item in excludedCategories as ArrayList<SubCategoryEntity>) {
                    state.groups.add(Portfolio(item.name, BigDecimal.ZERO, BigDecimal.ZERO).apply {
                        colorList.add(resources.getIdentifier(item.color, "color", packageName))
                        iconList.add(resources.getIdentifier(item.icon, "drawable", packageName))
                        subCategories = ArrayList<SubCategoryEntity>().apply { add(item) }
                        payees = ArrayList<Payee>()
                    })
                }
                // Add individual accounts
                for (item in excludedAccounts as ArrayList<Payee>) {
                    state.groups.add(Portfolio(item.name, BigDecimal.ZERO, BigDecimal.ZERO).apply {
                        colorList.add(resources.getIdentifier(item.color, "color", packageName))
                        iconList.add(resources.getIdentifier(item.icon, "drawable", packageName))
                        payees = ArrayList<Payee>().apply { add(item) }
                        subCategories = ArrayList<SubCategoryEntity>()
                    })
                }
            }

            // Open calculator to enter budget limit
            state.editingIndex = state.groups.size - 1
            if (!state.calculator.isAdded) {
                val calcDialog = state.calculator
                // Request code 1002 makes v() write the result into the group at
                // state.editingIndex rather than the overall total.
                calcDialog.c.a = 1002
                calcDialog.show(supportFragmentManager, "calcDiag")
            }
        }
        state.chartData.notifyDataSetChanged()
        updateEmptyState()
    }

    /**
     * Builds budget groups from real movements in a reference window for the current granularity:
     * the previous year, the chosen month, this week, or the current half month. Each summarized
     * total becomes a group whose amount is that total. The sum of all totals becomes the budget
     * amount.
     */
    fun loadPeriodItems(context: Context, year: Int, month: Int, budgetMap: HashMap<Int, finance.AccountBalance>?) {
        var startDate: Date? = Date()
        var endDate: Date? = Date()

        val granularity = state.granularity
        if (granularity == 1) {
            // For a year Y, the window runs from 1 January of Y-1 to 1 January of Y, so the
            // previous year is used.
            startDate = DateUtils.addYears(-1, DateUtils.firstDayOfMonth(1, year))
            endDate = DateUtils.firstDayOfMonth(1, year)
        } else if (granularity == 2) {
            startDate = DateUtils.firstDayOfMonth(month, year)
            // Month M runs from its first day to the day before the first of month M+1.
            endDate = DateUtils.addDays(-1, DateUtils.addMonths(1, startDate))
        } else if (granularity == 3) {
            startDate = DateUtils.startOfWeek(context, Date())
            endDate = DateUtils.addDays(6, startDate)
        } else if (granularity == 5) {
            startDate = DateUtils.startOfHalfMonth(Date())
            endDate = DateUtils.endOfHalfMonth(startDate)
        }

        val movements = MovementUtils.queryMovements(this, state.accountIds, startDate, endDate, -1, false, false)
        val totals = MovementUtils.summarizeMovements(movements as List<finance.Transaction2>, -1, false, true, false, context, budgetMap)
        var totalBudget = BigDecimal.ZERO
        // No totals means no group can be built. The user gets a message that depends on the
        // granularity, and the period picker opens again with fillFromMovements turned off.
        if (totals.size == 0) {
            // Nothing to build the budget from - show a message
            val messageId = if (state.granularity == 2) R.string.category_error
            else if (state.granularity == 1) R.string.budget_error_yearly
            else R.string.category_period_error

            Toast.makeText(
                baseContext,
                resources.getString(messageId) + " " + resources.getString(R.string.empty_accounts),
                Toast.LENGTH_SHORT
            ).show()

            state.fillFromMovements = false
            showPeriodPicker()
        } else {
            // Build budget items from the summarized movements
            for (total in totals as ArrayList<AccountTotal>) {
                val budgetItem = Portfolio(total.name, total.amount, BigDecimal.ZERO)
                // A total's id is its category (summarizeMovements groups by payeeId).
                val accountList = ArrayList<Payee>()
                accountList.add(state.database.getCategoriaDao().findById(total.id))

                budgetItem.payees = accountList
                budgetItem.subCategories = ArrayList<SubCategoryEntity>()
                budgetItem.description = total.name

                ArrayList<Any?>().add(total.color)
                ArrayList<Any?>().add(total.icon)

                // Example: totals of 120 and 80 give two groups and a budget amount of 200.
                totalBudget = totalBudget.add(total.amount)
                state.groups.add(budgetItem)
            }
        }

        // Runs in both branches, so an empty result sets the amount to zero.
        setTotalAmount(totalBudget)
        updateList(state.groups)
    }

    /**
     * Opens the picker for the current granularity. Month uses MonthPickerDialog, year uses
     * YearPickerDialogFragment, and codes 3 and 5 use the date picker. Code 4 and unknown codes
     * open nothing.
     */
    fun showPeriodPicker() {
        val granularity = state.granularity
        when {
            granularity == 2 -> {
                // The month picker takes a 0-based month, so state.month 3 is passed as 2.
                val monthPicker = MonthPickerDialog.newInstance(state.month - 1, state.year)
                monthPicker.show(supportFragmentManager, null as String?)
                // The listener is set after show(). CalcListener wraps this screen for the
                // picker's result.
                monthPicker.listener = CalcListener(this, this)
            }
            granularity == 1 -> {
                val selectedYear = state.year
                val yearPicker = YearPickerDialogFragment()
                val bundle = Bundle()
                // The year picker reads the current year from its arguments under "selected_year".
                bundle.putInt("selected_year", selectedYear)
                yearPicker.arguments = bundle
                yearPicker.show(supportFragmentManager, "yearPicker")
            }
            granularity == 3 || granularity == 5 -> {
                showDatePicker(state.startDate)
            }
        }
    }

    fun showDatePicker(currentDate: Date?) {
        val calendar = Calendar.getInstance()
        // A null date opens the picker on today.
        val targetDate = currentDate ?: calendar.time
        val datePicker = DateUtils.createDatePicker(this, this, targetDate)
        datePicker.show()
    }

    /**
     * DatePicker months are 0-based, hence month + 1; for example, 0 becomes January (1).
     * Granularity 3 snaps the date to its seven-day span, 5 to its half month; any other
     * granularity ignores the choice.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val selectedDate = DateUtils.makeStartOfDay(day, month + 1, year)
        if (state.granularity == 3) {
            setSingleDate(this, selectedDate)
        } else if (state.granularity == 5) {
            // Clears the time fields before snapping, so the range start begins at midnight of the
            // chosen day.
            val calendar = Calendar.getInstance()
            val cal = calendar
            cal.time = selectedDate
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            setRangeDate(cal.time)
        }
    }

    /**
     * Passes account.currencySymbol as bindAccount's title and account.description as its bank
     * name, so the subtitle reads "<description> - <currencySymbol>".
     */
    override fun onAccountSelected(account: AppSettings) {
        bindAccount(account.id, account.currencySymbol, account.icon, account.description, account.colorName())
    }

    /**
     * Calculator result callback. A null total is ignored. Request 1001 sets the overall budget
     * amount. Request 1002 sets both amount and originalBudgetAmount of the group at
     * state.editingIndex, but only when that index is inside the adapter's list.
     */
    override fun v(requestCode: Int, total: BigDecimal?) {
        if (total != null) {
            if (requestCode == 1001) {
                setTotalAmount(total)
            } else if (requestCode == 1002) {
                if (state.editingIndex < state.chartData.items.size) {
                    (state.chartData.items[state.editingIndex] as Portfolio).amount = total
                    (state.chartData.items[state.editingIndex] as Portfolio).originalBudgetAmount = total
                    state.chartData.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * On confirmation, deletes the current budget and finishes with RESULT_OK; otherwise does
     * nothing. Groups and their items are read before any delete, so the same lists can be passed
     * to the batch delete for a logged-in user.
     */
    override fun onConfirmResult(resourceId: Int, confirmed: Boolean) {
        if (confirmed) {
            val itemsToDelete = state.database.getPresupuestoDao().findGroupsByBudgetId(state.summary.id)
            val budgetsToDelete = state.database.getPresupuestoGrupoDao().getBudgetItems(state.summary.id)
            // Group items go first, then the groups, then the budget row itself.
            for (item in itemsToDelete as ArrayList<Portfolio>) {
                state.database.getPresupuestoGrupoItemDao().deleteItem(item.groupId)
            }
            state.database.getPresupuestoGrupoDao().deleteItem(state.summary.id)
            //Borra el registro de la tabla
            val dao = state.database.getPresupuestoDao()
            val record = GoalSnapshot(state.summary)
            val database = dao.database as p_2
            database.b()
            database.c()
            // database.j() sits in finally, so it runs whether or not the delete throws.
            try {
                (dao.deleteAdapter as q_2<Any?>).f(record)
                database.n()
            } finally {
                database.j()
            }
            if (SylaraUtils.isLoggedIn(state.userId)) {
                val selectedBudget = state.summary
                // The batch delete gets the budget's fsId and the lists read before deletion.
                BudgetHelper.batchDeletePresupuesto(state.userId, selectedBudget.fsId, itemsToDelete, budgetsToDelete, BudgetBatchListener(12))
            }
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * A budget id of 0 means a new budget, which has nothing to delete, so the delete action is
     * hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val intent = intent
        val budgetId = intent.getIntExtra("parametroPresupuestoEditar", 0)
        menuInflater.inflate(R.menu.budget, menu)
        if (budgetId == 0) {
            menu.findItem(R.id.action_delete_budget).isVisible = false
        }
        return true
    }

    /**
     * Every branch falls through to super, whose result is returned.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                setResult(RESULT_OK)
                finish()
            }
            R.id.action_save_budget -> {
                // menuAction records which menu action started the flow. Save reloads the budgets
                // through loadBudgetCategories, which opens its dialog.
                state.menuAction = 1
                loadBudgetCategories()
            }
            R.id.action_delete_budget -> {
                val dialogTitle = resources.getString(R.string.delete_budget)
                val dialogMessage = resources.getString(R.string.confirm_delete_budget)
                val deleteButtonText = resources.getString(R.string.ok_button)
                // The deletion itself happens in onConfirmResult when it is called with confirmed
                // = true.
                val confirmDialog = ConfirmDeleteDialogFragment(0, dialogTitle, dialogMessage, deleteButtonText)
                confirmDialog.show(supportFragmentManager, "Confirmar")
            }
            R.id.action_filter_budget -> {
                // Filter reopens the period picker with fillFromMovements off, so
                // applyLoadedBudget keeps the current period.
                state.menuAction = 2
                state.fillFromMovements = false
                showPeriodPicker()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    companion object {
        /**
         * Zero, the value defaultMode is set to.
         */
        @JvmField
        val INITIAL_VALUE = 0
        /** Read under this name by ButtonClickListener, BudgetReloadObserver and BudgetRefreshObserver. */
        @JvmField
        val defaultMode = INITIAL_VALUE
    }

}
