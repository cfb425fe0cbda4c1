/*
 * Shows the financial movements for one period. onCreate builds the filter state in a
 * fragment-scoped FinanceViewModel from the fragment arguments. onCreateView then reads an account
 * name and a category color from FinanzasDataBase and wires two arrows that move the period back
 * or forward. Each move gets new start and end dates from DateUtils.getPeriodRange, redraws the
 * label and hands filterState back through setFilter, while movementsLiveData is observed for the
 * lifetime of the view. onCreate must run before onCreateView, because every later step reads
 * viewModel.filterState.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.finance.FinanceViewModel
import app.listeners.ObserverDispatcher
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import finance.Payee
import java.util.Calendar
import java.util.Date

class MovementsFragment : Fragment() {
    /**
     * Assigned in onCreateView and again in onViewCreated; refreshDateLabel writes to it, so it
     * must not run before the view is inflated.
     */
    lateinit var dateLabelView: TextView
    var dateText: String? = null
    var database: FinanzasDataBase? = null
    var dateRange: Payee? = null
    var previousButton: ImageView? = null
    var nextButton: ImageView? = null
    lateinit var viewModel: FinanceViewModel


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that does not implement MovementsFragmentListener throws at once,
        // so only such hosts can show this fragment.
        if (context !is MovementsFragmentListener) {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment rather than the activity, so the filter state lives as long as
        // this fragment and is not shared with sibling fragments.
        viewModel = ViewModelProvider(this).get(FinanceViewModel::class.java)
        val lastQuery = arguments
        // Passes the fragment arguments and the view model's lastQuery, pendingOnly and current
        // start and end dates to initializeAccount, and stores what it returns as filterState,
        // which every later method reads.
        SylaraUtils.initializeAccount(
            lastQuery,
            context,
            viewModel.lastQuery,
            viewModel.pendingOnly,
            viewModel.filterState.startDate,
            viewModel.filterState.endDate
        ).also { viewModel.filterState = it }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_plus, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A selection with this one item id is consumed with no further action; any other item
        // goes to the default handling.
        if (item.itemId == 2131361873) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_movements, container, false)
        database = FinanzasDataBase.getInstance(context)
        // Keeps the name of the record that cuentaDao returns for the first entry of
        // filterState.dates; the !! relies on database being set on the line above.
        dateText = database!!.cuentaDao().getById(viewModel.filterState.dates[0]).name
        dateRange = database!!.categoryDao().findById(viewModel.filterState.categoryId)


        dateLabelView = rootView.findViewById(R.id.tQ_DateText)
        val layout: ConstraintLayout? = rootView.findViewById(R.id.lLayFechaSeleccionada)
        if (layout != null) {
            // dateRange.color holds a resource name, which is turned here into a color resource id
            // in the app package and used as the header background.
            val resID: Int = resources.getIdentifier(
                dateRange!!.color,
                "color", context!!.getPackageName()
            )
            layout.setBackgroundColor(resources.getColor(resID))
        }
        previousButton = rootView.findViewById<ImageView>(R.id.imageButtonHome)
        nextButton = rootView.findViewById<ImageView>(R.id.imageButtonEnd)
        // The left arrow moves the period backward and the right one forward, both through
        // shiftDateRange.
        previousButton!!.setOnClickListener(View.OnClickListener { shiftDateRange(false) })
        nextButton!!.setOnClickListener(View.OnClickListener { shiftDateRange(true) })
        SylaraUtils.setAccountDates(
            viewModel.filterState,
            context,
            viewModel.filterState.periodType,
            null,
            null,
            null,
            null,
            viewModel.filterState.startDate,
            viewModel.filterState.endDate,
            true,
            false,
            false,
            false,
            0
        );
        refreshDateLabel()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dateLabelView = view.findViewById<TextView>(R.id.tQ_DateText)
        val view = getView()

        viewModel.setFilter(viewModel.filterState)

        // Observing with viewLifecycleOwner drops the observer when this fragment's view is
        // destroyed, and the next onViewCreated adds it again.
        viewModel
            .movementsLiveData
            .observe(
                viewLifecycleOwner,
                ObserverDispatcher(1, this, view)
            )
        refreshDateLabel()

    }

    fun refreshDateLabel() {
        val prefs =
            context!!.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        // Date format index from MisFinanzasPref, 1 when none is stored.
        val dateFormat = prefs.getInt("FechaFormato", 1)
        val range: String = DateUtils.formatPeriodLabel(
            context,
            viewModel.filterState.periodType,
            viewModel.filterState.startDate,
            viewModel.filterState.endDate,
            dateFormat
        )

        dateLabelView.text = range
    }

    fun shiftDateRange(forward: Boolean) {
        val calendario = Calendar.getInstance()
        // Starts from a Calendar copy of the current start date; getPeriodRange also gets the
        // current page and both current bounds, with forward true for the next arrow and false for
        // the previous one.
        calendario.time = viewModel.filterState.startDate
        val newRange = DateUtils.getPeriodRange(
            viewModel.filterState.periodType,
            null,
            null,
            calendario.time,
            forward,
            true,
            viewModel.currentPage,
            context,
            null,
            null,
            viewModel.filterState.startDate,
            viewModel.filterState.endDate,
            false,
            false
        )
        // The pair's first and second become the new start and end; the label is redrawn first,
        // then setFilter hands the updated state to the view model.
        viewModel.filterState.startDate = newRange.first as Date
        viewModel.filterState.endDate = newRange.second as Date
        refreshDateLabel()
        viewModel.setFilter(viewModel.filterState)
    }

}
