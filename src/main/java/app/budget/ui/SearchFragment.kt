/*
 * Shows movements for one period on a search screen. The period can be changed by granularity, a
 * custom date range, previous/next arrows, or by the filter returned from ActivityBusqueda. The
 * initial range is computed in onCreateView from the current time. onViewCreated starts observing
 * `movementsLiveData` after `setFilter`. Every change then rewrites `viewModel.filterState` (or
 * replaces it with a new `Schedule`), refreshes the label and calls `setFilter`. Custom dates are
 * kept in `viewModel.endDate` and `viewModel.updatedDate` for the picker, while the filter itself
 * holds whole days.
 */
package app.budget.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.dialogs.DateRangeListener
import app.dialogs.ItemSelectListener
import app.dialogs.ListPickerDialogFragment2
import app.dialogs.DatePickerFragment
import app.finance.CalendarViewModel
import app.finance.FinanceViewModel
import app.listeners.ListDataObserver
import com.pelvabex.sylara.Actividades.ActivityBusqueda
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.R
import finance.Schedule
import rxobservers.DisposableObserver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SearchFragment : androidx.fragment.app.Fragment(), ItemSelectListener, DateRangeListener {
    /**
     * Disposed in onPause if still active.
     */
    @JvmField var pendingTask: DisposableObserver? =null
    lateinit var viewModel: FinanceViewModel
    lateinit var filterViewModel: CalendarViewModel
    lateinit var infoText: TextView
    lateinit var granularityPicker: ListPickerDialogFragment2
    lateinit var prevButton: ImageView
    lateinit var nextButton: ImageView
    /**
     * Whole days between the start days of the last accepted custom range.
     */
    var dayCount = 0



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement SimpleCache; otherwise attaching fails at once with
        // a RuntimeException.
        if (context !is SimpleCache) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(this)[FinanceViewModel::class.java]
        // Activity-scoped, so the account and dates here are shared with the activity's other
        // fragments.
        filterViewModel = ViewModelProvider(requireActivity())[CalendarViewModel::class.java]

        viewModel.filterState = SylaraUtils.initializeAccount(
            arguments,
            requireContext(),
            filterViewModel.accountId,
            filterViewModel.allAccounts,
            filterViewModel.startDate,
            filterViewModel.endDate
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_daterange, container, false)

        prevButton = view.findViewById(R.id.diaRangoFlechaIzq)
        nextButton = view.findViewById(R.id.diaRangoFlechaDer)

        prevButton.setOnClickListener(SheetClickListener(this, 0))
        nextButton.setOnClickListener(SheetClickListener(this, 1))

        // infoText is assigned before computeRange and updateDateLabel run below, because the
        // label write needs it.
        infoText = view.findViewById(R.id.diaRangoInfoTextView)

        // Initial range for the current granularity
        computeRange(viewModel.filterState.granularity, false)
        updateDateLabel()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val filter = viewModel.filterState

        val localView = this.view
        filter.reload = false
        Log.d("LOGTEST", "Se llamo a crear observador")
        viewModel.setFilter(filter)
        // ListDataObserver gets mode 2, the filter and the fragment's view. It is bound to
        // viewLifecycleOwner, so it is removed with the view.
        viewModel.movementsLiveData.observe(this.viewLifecycleOwner, ListDataObserver(this, 2, filter, localView))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        if (itemId == R.id.action_granularity) {
            val granularidadOptions = resources.getStringArray(R.array.granularidad_options).toList()

            // This fragment is the target with request code 12, so the chosen index arrives in
            // onItemSelected.
            granularityPicker =  ListPickerDialogFragment2(granularidadOptions).apply {
                setTargetFragment(this@SearchFragment, 12)
            }
            granularityPicker.show(requireActivity().supportFragmentManager, "GranularidadPickerDialogFragment")
        }

        if (itemId == R.id.filtro) {
            startActivityForResult(Intent(requireContext(), ActivityBusqueda::class.java), 0)
        }
        // The handled items also fall through to the superclass, and its answer is returned.
        return super.onOptionsItemSelected(item)
    }

    // The search screen (request 0) hands back the accounts and dates of its filter; the list takes
    // them and loads again, so movements edited from the search results show too.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && resultCode == android.app.Activity.RESULT_OK) {
            // The returned "CuentasIds" array replaces the filter's dates field as it is.
            data?.getIntArrayExtra("CuentasIds")?.let { viewModel.filterState.dates = it }
            val start = data?.getSerializableExtra("FechaInicio") as Date?
            val end = data?.getSerializableExtra("FechaFin") as Date?
            if (start != null && end != null) {
                // Granularity is set to custom before onDatesSelected, so the label and the shared
                // state treat the range as custom.
                viewModel.filterState.granularity = 4
                onDatesSelected(start, end)
            } else {
                viewModel.filterState.reload = false
                viewModel.setFilter(viewModel.filterState)
            }
        }
    }

    // Resets the saved page positions; granularity 4 asks for a custom date range
    override fun onItemSelected(newGranularity: Int) {
        viewModel.filterState.granularity = SylaraUtils.mapIndexToCode(newGranularity)
        val prefs = requireContext().getSharedPreferences("MisFinanzasPref", android.content.Context.MODE_PRIVATE)

        prefs.edit()
            .putInt("diaPaginaAcual", -1)
            .putInt("mesPaginaAcual", -1)
            .putInt("anioPaginaAcual", -1)
            .apply()

        if (viewModel.filterState.granularity == 4) {
            // The picker opens on the last custom range, which onDatesSelected stores in
            // viewModel.endDate and viewModel.updatedDate.
            val listenerFragment = DatePickerFragment(viewModel.endDate, viewModel.updatedDate).apply {  setTargetFragment(this@SearchFragment, 12)}

            listenerFragment.show(requireActivity().supportFragmentManager, "FiltroPersonalizadoFragment")
        } else {
            val granularity=viewModel.filterState.granularity
            (requireActivity().application as ContextoAplicacion).selectedGranularity=(granularity)
            // Passing true moves the range to the period containing the current time, rather than
            // keeping the previous position.
            computeRange(granularity, true)
            updateDateLabel()

            val back = viewModel.filterState
            val lilo=filterViewModel
            // A fresh Schedule replaces the filter. Only the dates field, start, end, granularity
            // and the shared account id and account flag carry over from the old one.
            val newFilter = Schedule(back.dates,back.startDate,back.endDate,lilo.accountId,lilo.allAccounts,back.granularity)
            viewModel.filterState=newFilter
            newFilter.reload=false
            viewModel.setFilter(newFilter)
        }
    }

    /**
     * Asks DateUtils for the period of the given granularity around the current time. It supplies
     * the saved custom picks and the current filter bounds, then writes the returned pair into the
     * filter's start and end.
     */
    fun computeRange(newGranularity: Int, moveToCurrentPeriod: Boolean) {
        val resultado = DateUtils.getPeriodRange( newGranularity, null, null,Calendar.getInstance().time,false,false,0, requireContext(),viewModel.endDate,viewModel.updatedDate,viewModel.filterState.startDate, viewModel.filterState.endDate,true,moveToCurrentPeriod)

        val back = viewModel.filterState
        back.startDate = resultado.first
        back.endDate = resultado.second
    }

    /**
     * Both dates must be non-null, and a start after the end is rejected with an error. The picker
     * keeps the picked dates; the list takes in the whole first and last day.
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

            viewModel.endDate = start
            viewModel.updatedDate = end
            // Both ends are cut to the start of their day, so times of day do not change the
            // count.
            dayCount = DateUtils.daysBetween(DateUtils.startOfDay(start), DateUtils.startOfDay(end)).toInt()

            // Keep the custom range's length and start in the application
            (requireActivity().application as ContextoAplicacion).tipoCuentasDistintaMoneda=(dayCount)
            (requireActivity().application as ContextoAplicacion).cuentasSeleccionadas=(SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(DateUtils.startOfDay(start)))
            (requireActivity().application as ContextoAplicacion).selectedGranularity=(4)

            // Widened to whole days: the filter starts at the first day's start of day and ends at
            // DateUtils.endOfDay of the last day.
            viewModel.filterState.startDate = DateUtils.startOfDay(start)
            viewModel.filterState.endDate = DateUtils.endOfDay(end)
            // Shared with the activity so its other fragments see the same range.
            filterViewModel.startDate=(viewModel.filterState.startDate)
            filterViewModel.endDate=(viewModel.filterState.endDate)
            updateDateLabel()

            val back = viewModel.filterState
            back.reload = false
            viewModel.setFilter(back)
        }
    }

    fun updateDateLabel() {
        val prefs = requireContext().getSharedPreferences("MisFinanzasPref", android.content.Context.MODE_PRIVATE)
        // The "FechaFormato" preference selects the label format and defaults to 1.
        val format = prefs.getInt("FechaFormato", 1)
        infoText.text = DateUtils.formatPeriodLabel(requireContext(),viewModel.filterState.granularity,viewModel.filterState.startDate,viewModel.filterState.endDate,format)
    }

    override fun onPause() {
        super.onPause()
        pendingTask?.takeIf { !it.isDisposed }?.dispose()
    }

    /**
     * Steps the current period one unit forward or back from the filter start, using the
     * granularity and the saved custom day count. Both the filter and the shared model are updated
     * before reloading.
     */
    fun recalculateRange(moveForward: Boolean) {
        val app=requireActivity().application as ContextoAplicacion

        val result = DateUtils.getPeriodRange(viewModel.filterState.granularity, null, null,viewModel.filterState.startDate,moveForward,true,app.tipoCuentasDistintaMoneda, requireContext(),null,null,viewModel.filterState.startDate, viewModel.filterState.endDate,false,false)


        val back = viewModel.filterState
        back.startDate = result.first
        back.endDate = result.second
        filterViewModel.startDate=(result.first)
        filterViewModel.endDate=(result.second)
        updateDateLabel()

        viewModel.filterState.reload=(false)
        viewModel.setFilter(viewModel.filterState)
    }
}
