package app.budget.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.AppHelpers
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.finance.FinanceViewModel
import finance.Schedule
import com.pelvabex.sylara.R
import app.finance.FilterArgs
import finance.Session
import app.listeners.ListDataObserver
import java.util.Arrays
import java.util.Calendar

/**
 * Period header with previous and next arrows. Each arrow shifts the filter's date range and
 * reloads movements through the shared FinanceViewModel.
 */
class DateRangeFragment2 : Fragment() {


        lateinit var dateLabel: TextView
        lateinit var previousButton: ImageView
        lateinit var nextButton: ImageView
        lateinit var viewModel: FinanceViewModel

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // The host activity must implement MarkerInterface. Any other host fails at attach
            // time, before onCreate runs.
            if (context !is MarkerInterface) {
                throw RuntimeException("$context must implement OnFragmentInteractionListener")
            }
        }

        companion object {

            /**
             * Factory method para crear una nueva instancia del fragmento con el filtro dado.
             */
            @JvmStatic
            fun newInstance(filter: FilterArgs
            ): DateRangeFragment2 {
                // Arguments go in the Bundle so they survive fragment recreation.
                val fragment = DateRangeFragment2()
                val args = Bundle()
                args.putString("param1_FechaInicio", filter.startDate)
                args.putString("param2_FechaFin", filter.endDate)

                args.putInt("param3_Granularidad", filter.granularity)
                // Account ids are stored as text in Arrays.toString form, for example ids 3 and 7
                // become "[3, 7]" and an empty array becomes "[]".
                args.putString("param4_CuentasIds", Arrays.toString(filter.accountIds))
                args.putInt("param5_CategoriaId", filter.categoryId)
                args.putBoolean("param6_ConvertirImportes", filter.convertAmount)
                args.putInt("param8_TipoCategoria", filter.categoryType)
                args.putBoolean("param8_PorCategoria", filter.byCategory)
                fragment.arguments = args
                return fragment
            }
        }

        /**
         * Builds the filter here because onViewCreated and refresh both read viewModel.filterState
         * and assume it is set. Values not found in the arguments come from the ViewModel's
         * current state.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Inicializar el ViewModel

            viewModel = ViewModelProvider(this).get(FinanceViewModel::class.java)
            // poner los filtros de acuerdo a los argumentos dados
            val filterTmp: Schedule = SylaraUtils.initializeAccount(arguments,
                requireContext(),
                    viewModel.lastQuery,
                    viewModel.pendingOnly,
                    viewModel.filterState.startDate,
                    viewModel.filterState.endDate)

           val prefs = requireActivity()
                .getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
            // se recupera la moneda por defecto
            val defaultCurrency = AppHelpers.getDefaultCurrency(requireContext(), prefs)
            // The currency always comes from the default currency preference, whatever the
            // arguments held.
            filterTmp.currency =defaultCurrency?.currencySymbol

            // dar valores de los filtro importados o por defecto
            viewModel.filterState= filterTmp

        }


        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Infla el layout del fragmento
            val view = inflater.inflate(R.layout.budget_date_range, container, false)

            // Previous passes goBack = true and next passes false.
            previousButton = view.findViewById(R.id.fecha_anterior)
            nextButton = view.findViewById(R.id.fecha_siguiente)
// Configurar clic de previousButton
            previousButton.setOnClickListener {
                refresh(true)
            }

// Configurar clic de nextButton
            nextButton.setOnClickListener {
                refresh(false)
            }

// Cambiar color de fondo del ConstraintLayout
            val header = view.findViewById<ConstraintLayout>(R.id.header)
            header?.setBackgroundColor(resources.getColor(R.color.verdeOliva))

            return view
        }

        /**
         * The session uses page size and number 0 and forces pendingOnly off. Dates and account
         * ids come from the filter built in onCreate.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            dateLabel = view.findViewById(R.id.label_date_range)
            val filtro: Schedule = viewModel.filterState
            val fecha_desde = filtro.startDate
            val fecha_hasta = filtro.endDate

//obtener sesion

            val session = Session(
                0,
                0,
                viewModel.filterState.dates,
                0,
                viewModel.filterState.accountIds,
                viewModel.filterState.categoryId,
                false,
                fecha_desde,
                fecha_hasta,
            )
            session.lastFilter = viewModel.lastFilter
            session.pendingOnly = false
            session.includeAll = viewModel.filterState.includeAll
            // The chart reads the type and by-category switch newInstance handed on: by category
            // it groups every movement of that sign by category, else the category's by subcategory.
            session.mode = requireArguments().getInt("param8_TipoCategoria")
            session.showAllSubtotals = requireArguments().getBoolean("param8_PorCategoria")
            session.detailed = session.showAllSubtotals
            session.currency = filtro.currency
            viewModel.setFilter(viewModel.filterState)


// Cargar periodo inicial
            viewModel.movementsLiveData.observe(viewLifecycleOwner,
                ListDataObserver(this,4,session, view))

            // Draws the label for the initial period. Later moves redraw it in refresh.
            updateDateLabel()
        }


        /**
         * Re-reads the date format on every call, defaulting to 1.
         */
        fun  updateDateLabel() {
            val prefs = requireContext()
                .getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
            val dateFormat = prefs.getInt("FechaFormato", 1)
            dateLabel.text =DateUtils.formatPeriodLabel(requireContext(),
                viewModel.filterState.granularity,
                viewModel.filterState.startDate,
                viewModel.filterState.endDate,
                dateFormat);
        }



        // mover el periodo hacia atras o hacia adelante
        fun refresh( goBack: Boolean) {
            var calendar = Calendar.getInstance();
            // filtro is the same object as viewModel.filterState, so whatever setAccountDates
            // changes on it is what the label and setFilter then read. setAccountDates steps
            // forward when its isInformes is true, so the direction is !goBack.
            var filtro: Schedule = viewModel.filterState;
            calendar.setTime(filtro.startDate)
            SylaraUtils.setAccountDates(filtro, requireContext(),
                 filtro.granularity, null, null, null, null,
                filtro.startDate,filtro.endDate,  false,false,
                !goBack, true, viewModel.currentPage)
            updateDateLabel()
            viewModel.setFilter(viewModel.filterState)

        }
    }
