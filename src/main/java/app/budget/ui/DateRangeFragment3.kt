/*
 * Shows a list of movements for one date period and lets the user change that period through the
 * options menu, a custom date picker or the previous/next arrows. onCreate builds the filter from
 * the fragment arguments and the activity-wide CalendarViewModel; onViewCreated hands it to
 * FinanceViewModel and starts observing the movements. Every later change edits
 * `viewModel.filterState` in place, refreshes the label and calls `setFilter` again. Custom ranges
 * also store their day count, start and granularity on the application object, and
 * `recalculateRange` reads that count back when stepping.
 */
package app.budget.ui

import android.content.Intent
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
import androidx.recyclerview.widget.RecyclerView
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.dialogs.DateRangeListener
import app.dialogs.DatePickerFragment
import app.dialogs.ItemSelectListener
import app.dialogs.ListPickerDialogFragment2
import app.finance.CalendarViewModel
import app.finance.DatabaseInitViewModel
import app.finance.FinanceViewModel
import app.listeners.ListDataObserver
import com.pelvabex.sylara.Actividades.ActivityOrderCharts
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.R
import finance.Session
import java.text.SimpleDateFormat
import java.util.Date

class DateRangeFragment3 : Fragment(), ItemSelectListener, DateRangeListener {

    /**
     * Scoped to this fragment, so its filter belongs to this screen alone.
     */
    lateinit var viewModel: FinanceViewModel
    /**
     * Scoped to the activity, so dates written here are also seen by other fragments of the same
     * activity.
     */
    lateinit var filterViewModel: CalendarViewModel
    lateinit var infoViewModel: DatabaseInitViewModel
    lateinit var infoText: TextView
    lateinit var prevButton: ImageView
    lateinit var nextButton: ImageView
    lateinit var recyclerView: RecyclerView

    /**
     * Both handles are released by disposeSubscriptions on pause and on destroy.
     */
    @JvmField var disposable: T3.b_2? = null
    @JvmField var pendingTask: T3.b_2? = null
    /**
     * Display settings of the overview. chartFlag: the selected accounts have different currencies
     * ("CuentasDistintaMoneda"), so ChartDataConsumer converts their amounts to one currency.
     */
    @JvmField var displayConfig: Session = Session()
    /** Main-thread handler; GoalChartSelectedListener posts the loaded goals chart through it. */
    @JvmField val handler: android.os.Handler = android.os.Handler(android.os.Looper.getMainLooper())

    /**
     * Last custom range accepted by onDatesSelected. They stay null until the first one, and are
     * handed to the date picker so it opens on the previous choice.
     */
    var startDate: Date? = null
    var endDate: Date? = null
    /**
     * Whole days between the start days of the custom range, as returned by DateUtils.daysBetween.
     */
    var dayCount = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Read once per creation; a change to the preference shows only after the fragment is
        // created again.
        displayConfig.chartFlag = requireContext().getSharedPreferences("MisFinanzasPref", android.content.Context.MODE_PRIVATE).getBoolean("CuentasDistintaMoneda", false)
        viewModel  = ViewModelProvider(this)[FinanceViewModel::class.java]
        filterViewModel = ViewModelProvider(requireActivity())[CalendarViewModel::class.java]
        infoViewModel = ViewModelProvider(requireActivity())[DatabaseInitViewModel::class.java]
        // The filter starts from the arguments plus the shared account and dates, so the screen
        // opens on the range the activity last held. The shared label filter is then copied onto
        // it.
        viewModel.filterState = SylaraUtils.initializeAccount(
            arguments,
                requireContext(),
            filterViewModel.accountId,
            filterViewModel.allAccounts,
            filterViewModel.startDate,
            filterViewModel.endDate
        ).also { filter ->
            filter.labelFilter = filterViewModel.label
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_daterange, container, false)

        prevButton = view.findViewById(R.id.diaRangoFlechaIzq)
        nextButton = view.findViewById(R.id.diaRangoFlechaDer)

        prevButton.setOnClickListener(PanelClickListener(this, 0))
        nextButton.setOnClickListener(PanelClickListener(this, 1))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        infoText = view.findViewById(R.id.diaRangoInfoTextView)

        val filter = viewModel.filterState

        val localView = this.view
        // The observer needs the view itself, so it is only registered while the fragment is added
        // and has a view.
        if ((isAdded && localView != null)) {
            filter.reload = false
            viewModel.setFilter(filter)
            // Bound to viewLifecycleOwner, so the observer goes away with the view and is not
            // stacked when the view is recreated.
            viewModel.movementsLiveData.observe(viewLifecycleOwner, ListDataObserver(this, 1, filter, localView))
        }



        // Must run after infoText is assigned above, since updateDateLabel writes into it.
        updateDateLabel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_granularity) {
            val granularidadOptions = resources.getStringArray(R.array.granularidad_options).toList()
            // The dialog gets this fragment as its target with request code 12; the chosen index
            // comes back through onItemSelected.
            val picker = ListPickerDialogFragment2(granularidadOptions).apply { setTargetFragment(this@DateRangeFragment3, 12) }
            picker.show(requireActivity().supportFragmentManager, "GranularidadPickerDialogFragment")
            return true
        }

        if (item.itemId == R.id.orderCharts) {
            startActivityForResult(Intent(requireContext(), ActivityOrderCharts::class.java), 1)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_diamain, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * The list index is mapped to a granularity code first, and every later branch reads that
     * code. Code 4 only opens the picker and leaves the dates untouched until onDatesSelected
     * runs. Any other code recomputes the range at once and reloads.
     */
    override fun onItemSelected(newGranularity: Int) {
        val info=viewModel
        info.filterState.granularity = SylaraUtils.mapIndexToCode(newGranularity)
        // Clears the saved day, month and year page positions to -1, so none of them carries over
        // to the new granularity.
        requireContext().getSharedPreferences("MisFinanzasPref", android.content.Context.MODE_PRIVATE)
            .edit()
            .putInt("diaPaginaAcual", -1)
            .putInt("mesPaginaAcual", -1)
            .putInt("anioPaginaAcual", -1)
            .apply()


        if (info.filterState.granularity == 4) {
            var picker = DatePickerFragment(startDate, endDate).apply {
                setTargetFragment(this@DateRangeFragment3, 12)
            }
            picker.show(requireActivity().supportFragmentManager, "FiltroPersonalizadoFragment")
        } else {
            val app = requireActivity().application as ContextoAplicacion

            val granularity = info.filterState.granularity

            // Keeps the granularity on the application object so it outlives this fragment.
            app.selectedGranularity = granularity

            // Computes the new period from the granularity and the current filter dates, writing
            // the result into filterState.
            SylaraUtils.setAccountDates(
                info.filterState,
                requireContext(),
                granularity,
                null, null,
                startDate, endDate,
                info.filterState.startDate, info.filterState.endDate,
                true, true,
                false,
                false,
                0
            )

            updateDateLabel()
            viewModel.setFilter(info.filterState)
        }
    }

    /**
     * Ignores the call unless both dates are present. A start after the end shows an error and
     * changes nothing.
     */
    override fun onDatesSelected(start: Date?, end: Date?) {
        if (start!=null && end!=null) {
            if (start.compareTo(end) > 0) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.error_date2),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            startDate = start
            endDate = end
            // Both ends are cut to the start of their day first, so the count ignores the times of
            // day.
            dayCount = DateUtils.daysBetween(DateUtils.startOfDay(start), DateUtils.startOfDay(end)).toInt()
            // Keep the custom range's length and start in the application
            (requireActivity().application as ContextoAplicacion).tipoCuentasDistintaMoneda=(dayCount)
            (requireActivity().application as ContextoAplicacion).cuentasSeleccionadas=(SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(DateUtils.startOfDay(start)))
            (requireActivity().application as ContextoAplicacion).selectedGranularity=(4)

            val dayStart = DateUtils.startOfDay(start)
            // This is the start of the day after `end`, less one millisecond. For a pick from the
            // 3rd at 10:00 to the 5th at 08:00, the filter runs from the 3rd at 00:00 to the last
            // millisecond of the 5th.
            val latestDayEnd = DateUtils.minusOneMillisecond(DateUtils.startOfDay(DateUtils.addDays(1, end)))

            viewModel.filterState.startDate = dayStart
            viewModel.filterState.endDate = latestDayEnd
            // Copied to the shared model so other fragments of the activity see the same range.
            filterViewModel.startDate = dayStart
            filterViewModel.endDate = latestDayEnd
            updateDateLabel()
            viewModel.setFilter(viewModel.filterState)

        }
    }

    /**
     * The "FechaFormato" preference picks the label format and defaults to 1 when unset. Callers
     * must only use this once the view exists, because infoText is late-initialised.
     */
    fun updateDateLabel() {
        val prefs = requireContext().getSharedPreferences("MisFinanzasPref", android.content.Context.MODE_PRIVATE)
        val format = prefs.getInt("FechaFormato", 1)
        infoText.text =
            DateUtils.formatPeriodLabel(
                requireContext(),
                viewModel.filterState.granularity,
                viewModel.filterState.startDate,
                viewModel.filterState.endDate,
                format)}

    override fun onDestroy() {
        super.onDestroy()
        disposeSubscriptions()
    }

    override fun onPause() {
        super.onPause()
        disposeSubscriptions()
    }

    /**
     * Only handles that are set and not yet disposed are disposed, so calling this both on pause
     * and on destroy is harmless.
     */
    fun disposeSubscriptions() {
        disposable?.takeIf { !it.isDisposed }?.dispose()
        pendingTask?.takeIf { !it.isDisposed }?.dispose()
    }

    // Moves the shown period one step forward or back
    fun recalculateRange(moveForward: Boolean) {
        val app=requireActivity().application as ContextoAplicacion

        val result = DateUtils.getPeriodRange(
            viewModel.filterState.granularity,
            null,
            null,
            viewModel.filterState.startDate,
            moveForward,
            true,
            app.tipoCuentasDistintaMoneda,
            requireContext(),
            null,
            null,
            viewModel.filterState.startDate,
            viewModel.filterState.endDate,
            false,
            false
        )
        val newStart = result.first
        val newEnd = result.second

        viewModel.filterState.startDate=newStart
        viewModel.filterState.endDate=newEnd
        filterViewModel.startDate=newStart
        filterViewModel.endDate=newEnd

        updateDateLabel()
        viewModel.setFilter(viewModel.filterState)
    }
}
