/*
 * Shows one subcategory over a date period. onCreate builds the filter from the fragment arguments
 * and this fragment's own view models, reads the subcategory by the filter's categoryId and stores
 * it as viewModel.selection. onCreateView then reads the parent category's name and colors the
 * header from the selection's color name. onViewCreated observes a joined subcategory-and-category
 * query that runs again whenever either table changes. The back and forward buttons move the
 * filter's dates and pass the filter to viewModel.setFilter.
 */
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
import db.RoomSqlQuery as RoomSQLiteQuery

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R

import app.finance.BudgetViewModel
import app.finance.FinanceViewModel
import app.listeners.ObserverDispatcher
import fragments.SubcategoryActionListener
import q3.SubCategoryDao
import app.recognition.SubCategoryLoader
import app.dates.DateUtils
import app.dates.SylaraUtils

import java.util.Calendar
import java.util.Date

class SubcategoryFragment : Fragment() {


    lateinit var viewModel: FinanceViewModel
    lateinit var avm: BudgetViewModel
    lateinit var dateLabel: TextView
    lateinit var prevButton: ImageView
    lateinit var nextButton: ImageView
    lateinit var categoryName: String

    /**
     * The host must implement SubcategoryActionListener; otherwise attaching throws
     * RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SubcategoryActionListener) {
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1) ViewModels propios del fragmento
        viewModel = ViewModelProvider(this)
            .get(FinanceViewModel::class.java)
        // ViewModelProvider(this) scopes both view models to this fragment, so they are separate
        // from the activity-scoped ones.
        avm = ViewModelProvider(this).get(BudgetViewModel::class.java)

        // 2) Construir el FilterOptions directamente desde Bundle + ViewModel
        val filter = SylaraUtils.initializeAccount(
            arguments,
            requireContext(),
            viewModel.lastQuery,
            viewModel.pendingOnly,
            viewModel.filterState.startDate,  // usa la fecha que ya calculaste
            viewModel.filterState.endDate,
        )

        // 3) Cargar la subcategoría desde BD usando filter.categoryId
        val db = FinanzasDataBase.getInstance(requireContext())
        // This read runs synchronously on the calling thread; the subcategory id travels in
        // filter.categoryId.
        val sub = db.subCategoryDao().findById(filter.categoryId)

        viewModel.selection = sub

        // 4) Publicarlo en el estado de filtros
        filter.subCategoryName = sub.name
        viewModel.filterState = filter
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val vista = inflater.inflate(R.layout.fragment_subcategories, container, false)
        // The shown subcategory's category names the screen.
        val categoryId = viewModel.selection.categoryId
        val dbApp =
            FinanzasDataBase.getInstance(requireContext())
        // Reads the category on the main thread while the view is built; it needs selection, which
        // onCreate sets.
        categoryName = dbApp.categoryDao().findById(categoryId).name



        val constraint = vista.findViewById<ConstraintLayout>(R.id.generaltColor)

        if (constraint != null) {
            // selection.color must name a color resource in this package: getIdentifier returns 0
            // for an unknown name, and getColor(0) then throws Resources.NotFoundException.
            val colorResId = resources.getIdentifier(viewModel.selection.color, "color", requireContext().packageName)
            val color = resources.getColor(colorResId)
            constraint.setBackgroundColor(color)
        }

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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val subCategoryId = viewModel.filterState.categoryId
        // The repository's insertAdapter must be a SubCategoryDao, or this cast throws
        // ClassCastException; its database supplies the invalidation tracker.
        val dao = avm.budgetRepository.insertAdapter as SubCategoryDao
        // Consulta de la subcategoría junto a su categoría, observada mientras cambien las tablas
        val query = RoomSQLiteQuery.acquire(
            "select s.SubCategoriaId as SubCategoriaId, s.SubCategoriaNombre as SubCategoriaNombre, s.SubCategoriaIconIsColorful as SubCategoriaIconIsColorful, s.SubCategoriaColor as SubCategoriaColor,s.SubCategoriaColorLight as SubCategoriaColorLight, s.SubCategoriaIcono as SubCategoriaIcono, c.CategoriaId as SubCategoriaCategoriaId, s.SubCategoriaFSId as SubCategoriaFSId,s.SubCategoriaExclude as  SubCategoriaExclude, c.CategoriaId as CategoriaId, c.CategoriaNombre as CategoriaNombre,  c.CategoriaSigno as CategoriaSigno, c.CategoriaTipo as CategoriaTipo, c.CategoriaIconIsColorful as CategoriaIconIsColorful, c.CategoriaColor as CategoriaColor, 0 as ItemId, 0 as CategoriaExclude, c.CategoriaColorLight as CategoriaColorLight, c.CategoriaIcono as CategoriaIcono, c.CategoriaFSId as CategoriaFSId, 0 as CantidadMovimientos  FROM  Categoria c INNER JOIN SubCategoria s ON c.CategoriaId = s.SubCategoriaCategoriaId  WHERE s.SubCategoriaId = ?",
            1
        )
        // acquire reserved one argument, matching the single ? in the query, and bind indexes
        // start at 1.
        query.bindLong(1, subCategoryId.toLong())
        // The LiveData runs SubCategoryLoader again whenever Categoria or SubCategoria changes,
        // outside a transaction, and delivers each result to ObserverDispatcher while the view
        // lives.
        dao.database.invalidationTracker
            .createLiveData(arrayOf("Categoria", "SubCategoria"), false, SubCategoryLoader(dao, query, 1))
            .observe(viewLifecycleOwner, ObserverDispatcher(3, this, view))
    }
    /**
     * dateLabel must be assigned before this runs, or Kotlin throws
     * UninitializedPropertyAccessException. The label uses filterState.period and the FechaFormato
     * preference, which defaults to 1.
     */
    fun updateDateLabel() {
        val sharedPref =
            requireContext().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        val selectedFormat = sharedPref.getInt("FechaFormato", 1)
        dateLabel.text = DateUtils.formatPeriodLabel(
            requireContext(),
            viewModel.filterState.period,
            viewModel.filterState.startDate,
            viewModel.filterState.endDate,
            selectedFormat
        )
    }

    /**
     * The count passed to getPeriodRange as selected comes from viewModel.currentPage.
     */
    fun refreshDates(forward: Boolean) {
        val calendar = Calendar.getInstance()
        calendar.time = viewModel.filterState.startDate

        val selected = viewModel.currentPage
        val period = DateUtils.getPeriodRange(
            viewModel.filterState.period,
            null,
            null,
            calendar.time,
            forward,
            true,
            selected,
            requireContext(),
            null,
            null,
            viewModel.filterState.startDate,
            viewModel.filterState.endDate,
            false,
            false
        )


        // The new dates are written into filterState in place, and that same object is then passed
        // to setFilter.
        viewModel.filterState.startDate = period.first as Date
        viewModel.filterState.endDate = period.second as Date

        updateDateLabel()
        viewModel.setFilter(viewModel.filterState)
    }
}
