/*
 * Shows a reporting period as a label with previous/next buttons, and lets the user pick a period
 * type or a custom date range that then filters the movement list. onCreate builds the filter
 * (filterViewModel.filterState) from the fragment arguments and the activity-scoped period model.
 * Every change to the range follows the same order: write the new start and end to the filter and
 * to periodViewModel, redraw the label with updateRangeText, then push the filter with setFilter.
 * Custom ranges come in through onDatesSelected, period types through onItemSelected, and stepping
 * through shiftRange.
 */
package app.budget.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.R

import java.text.SimpleDateFormat
import java.util.Date

import app.dates.DateUtils
import app.dates.SylaraUtils
import app.dialogs.DatePickerFragment
import app.dialogs.ItemSelectListener
import app.dialogs.DateRangeListener
import app.dialogs.ListPickerDialogFragment2
import app.finance.CalendarViewModel
import app.finance.FinanceViewModel
import app.listeners.ListDataObserver
import rxdisposables.RxUtils
import rxobservers.DisposableObserver
import finance.Schedule

class DateRangeFragment : Fragment(), ItemSelectListener, DateRangeListener {

    /**
     * Day count of the last custom range, set in onDatesSelected and passed to setAccountDates;
     * shiftRange reads the copy kept on the application object instead.
     */
    var granularity: Int = 0
    lateinit var filterViewModel: FinanceViewModel
    lateinit var periodViewModel: CalendarViewModel
    /**
     * Last custom range the user confirmed. Both stay null until onDatesSelected accepts a pair,
     * and they pre-fill the next DatePickerFragment.
     */
    var startDate: Date? = null
    var endDate: Date? = null
    lateinit var prevButton: ImageView
    lateinit var nextButton: ImageView
    lateinit var rangeView: TextView
    /**
     * Checked in onPause: it is disposed there only if it is set and still live.
     */
    @JvmField var pendingTask: DisposableObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the date-style action does not
        // appear.
        setHasOptionsMenu(true)

        // Crear ViewModel para filtros
        filterViewModel = ViewModelProvider(this).get(FinanceViewModel::class.java)

        // Crear ViewModel para periodo
        val period = requireActivity()
        // The period model is scoped to the activity, so every fragment of that activity sees the
        // same account and dates; filterViewModel is scoped to this fragment only.
        periodViewModel = ViewModelProvider(period).get(CalendarViewModel::class.java)

        val extras = this.getArguments()
        // Builds the starting filter from the fragment arguments plus the account and dates
        // already held by the shared period model.
        val config = SylaraUtils.initializeAccount(extras, context,
            periodViewModel.accountId, periodViewModel.allAccounts, periodViewModel.startDate,
            periodViewModel.endDate)

        // onViewCreated reads filterState, so it has to be set here first.
        filterViewModel.filterState = config
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.format_date, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(
            R.layout.fragment_date_range, container, false)
        prevButton = rootView.findViewById(R.id.button_prev)
        nextButton = rootView.findViewById(R.id.button_next)

        prevButton.setOnClickListener(ToggleClickListener(this, 0))
        nextButton.setOnClickListener(ToggleClickListener(this, 1))

        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_date_styles) {
            val myList = resources.getStringArray(R.array.text_market_dates).toList()
            // Fragmento productor
            val dialogo = ListPickerDialogFragment2(myList)

            // Fragmento consumidor
            dialogo.setTargetFragment(this, 12)
            // This fragment is the dialog's target (request code 12) and implements
            // ItemSelectListener, whose onItemSelected takes the chosen index.
            dialogo.show(requireActivity().supportFragmentManager, "GranularidadPickerDialogFragment")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        // A null or already disposed task is left alone; only a live one goes to RxUtils.dispose.
        pendingTask?.let { task ->
            if (!task.isDisposed()) {
                RxUtils.dispose(task)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // rangeView is lateinit, so it must be bound before updateRangeText runs below.
        rangeView = view.findViewById(R.id.textView)

        val root = requireView()
        val filter = filterViewModel.filterState
        // The filter is marked as no longer pending before it is pushed.
        filter.pending = false
        filterViewModel.setFilter(filter)

        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        filterViewModel.movementsLiveData.observe(viewLifecycleOwner,
            ListDataObserver(this, 3, filter, root))
        updateRangeText()
    }

    override fun onDatesSelected(start: Date?, end: Date?) {
        if (start != null && end != null) {
            // Date is Comparable, so this is a compareTo check. A start equal to the end passes
            // and gives a one-day range.
            if (start > end) {
                Toast.makeText(context, R.string.date_range_validate, Toast.LENGTH_SHORT).show()
                return
            }
            startDate = start
            endDate = end
            val days = DateUtils.daysBetween(DateUtils.startOfDay(start), DateUtils.startOfDay(end))
            // The day count is also stored on the application object, where shiftRange reads it
            // back as the step size. selectedGranularity 4 matches the custom code that
            // onItemSelected checks.
            granularity = days.toInt()
            (requireActivity().application as ContextoAplicacion).tipoCuentasDistintaMoneda = granularity
            (requireActivity().application as ContextoAplicacion).cuentasSeleccionadas = SimpleDateFormat(
                "dd/MM/yyyy HH:mm:ss").format(DateUtils.startOfDay(start))
            (requireActivity().application as ContextoAplicacion).selectedGranularity = 4
            val periodStart = DateUtils.startOfDay(start)
            // The period ends one millisecond before the start of the day after end, so an end on
            // day 5 covers up to 23:59:59.999 of day 5.
            val periodEnd = DateUtils.minusOneMillisecond(
                DateUtils.startOfDay(DateUtils.addDays(1, end)))
            val filter = filterViewModel.filterState
            filter.startDate = periodStart
            filter.endDate = periodEnd
            periodViewModel.startDate = periodStart
            periodViewModel.endDate = periodEnd
            updateRangeText()
            // The filter is pushed only after the label is updated, the same order used in
            // shiftRange.
            filterViewModel.setFilter(filterViewModel.filterState)
        }
    }

    override fun onItemSelected(v: Int) {
        // The list index from the picker is turned into a period code; code 4 is the custom range.
        filterViewModel.filterState.periodType = SylaraUtils.mapIndexToCode(v)

        val prefs = requireContext().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // Any period change resets the three stored page positions to -1.
        editor.putInt("diaPaginaAcual", -1)
        editor.putInt("mesPaginaAcual", -1)
        editor.putInt("anioPaginaAcual", -1)
        editor.apply()

        // Custom ranges need two dates, so a picker is opened here and the filter is left as it is
        // until onDatesSelected.
        if (filterViewModel.filterState.periodType == 4) {
            val fragment = DatePickerFragment(startDate, endDate)
            fragment.setTargetFragment(this, 12)
            fragment.show(requireActivity().supportFragmentManager, "FiltroPersonalizadoFragment")
        } else {
            val shared = requireActivity().application as ContextoAplicacion
            val fecPeriodo = filterViewModel.filterState
            shared.selectedGranularity = fecPeriodo.periodType
            val id = shared.selectedGranularity
            val appContext = context
            val startDT = startDate
            val endDT = endDate
            // setAccountDates fills fecPeriodo with the dates for the new period type, using the
            // last custom range and its day count.
            SylaraUtils.setAccountDates(fecPeriodo, appContext, id,
                null, null, startDT, endDT, fecPeriodo.startDate,
                fecPeriodo.endDate, true, true, false, false, granularity)

            updateRangeText()
            // The label above was drawn from the same periodType, startDate and endDate that this
            // new Schedule copies, so it already matches the filter pushed below.
            val filter = Schedule(filterViewModel.filterState.dates,
                filterViewModel.filterState.startDate, filterViewModel.filterState.endDate,
                periodViewModel.accountId, periodViewModel.allAccounts,
                filterViewModel.filterState.periodType)
            filterViewModel.filterState = filter
            filterViewModel.setFilter(filter)
        }
    }

    fun updateRangeText() {
        val prefs = requireContext().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        // The date format code defaults to 1 when it has never been saved.
        val format = prefs.getInt("FechaFormato", 1)

        val c = context
        val periodoTipoCode = filterViewModel.filterState.periodType
        val fecPeriodoStart = filterViewModel.filterState.startDate
        val fecPeriodoEnd = filterViewModel.filterState.endDate
        val text = DateUtils.formatPeriodLabel(c, periodoTipoCode,
            fecPeriodoStart, fecPeriodoEnd, format)

        rangeView.text = text
    }

    fun shiftRange(previous: Boolean) {
        val code = filterViewModel.filterState.periodType
        val start = filterViewModel.filterState.startDate
        // This local shadows the granularity field; the step size comes from the application-level
        // copy written in onDatesSelected.
        val granularity = (requireActivity().application as ContextoAplicacion).tipoCuentasDistintaMoneda

        val c = context
        val fecPeriodoStart = filterViewModel.filterState.startDate
        val fecPeriodoEnd = filterViewModel.filterState.endDate
        // The previous flag tells getPeriodRange which way to move from the current start; the
        // pair it returns holds the new start and end.
        val result = DateUtils.getPeriodRange(code, null,
            null, start, previous, true,
            granularity, c, null, null,
            fecPeriodoStart, fecPeriodoEnd, false, false)

        val startCustom = result.first as Date
        val endCustom = result.second as Date

        val filter = filterViewModel.filterState
        filter.startDate = startCustom
        filter.endDate = endCustom
        // The shared period model is updated as well, so other screens of the activity see the
        // shifted range.
        periodViewModel.startDate = startCustom
        periodViewModel.endDate = endCustom
        updateRangeText()

        filterViewModel.setFilter(filterViewModel.filterState)
    }
}
