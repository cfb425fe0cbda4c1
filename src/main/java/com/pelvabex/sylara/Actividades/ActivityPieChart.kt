/*
 * Shows a chart screen for the accounts and period passed in "Mov…" extras, with
 * DateRangeFragment2 placed in its container. onCreate reads the extras and gets a
 * FinanceViewModel from the activity's ViewModelStore. It seeds that model with the first
 * account's currency and the stored user id, plus a FilterArgs built from the extras and the
 * application's chosen granularity. The same filter then goes to the fragment. Without extras,
 * only the toolbar and colors are set up, with no view model or fragment.
 */
package com.pelvabex.sylara.Actividades

import androidx.lifecycle.ViewModelProvider
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.a_2 as BackStackRecord
import androidx.fragment.app.Fragment
import app.ui2.AppCompatActivityBase
import app.budget.ui.DateRangeFragment2
import app.budget.ui.MarkerInterface
import com.google.android.gms.internal.firebase_auth_api.a_2
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import compat.ColorHelper
import app.finance.FilterArgs as Filter
import nested.OnNestedActionListener
import reflect.ClassNames
import app.dates.SylaraUtils
import app.finance.FinanceViewModel

class ActivityPieChart : AppCompatActivityBase(), MarkerInterface, OnNestedActionListener {
    var startDate: String? = ""
    var endDate: String? = ""
    var accountIds: IntArray? = null
    var categoryType: Int = 0
    var byCategory: Boolean = false
    var categoryId: Int = 0
    var convertCurrency: Boolean = false
    lateinit var viewModel: FinanceViewModel
    var userId: String? = null
    /**
     * Places the given fragment in the chart container under the tag TAGMOV1.
     */
    fun showFragment(fragment: Fragment) {
        // A fragment already attached is skipped, so calling again with the same instance has no
        // effect.
        if (!fragment.isAdded) {
            val fm = supportFragmentManager
            val ft = BackStackRecord(fm)
            ft.e(R.id.activity_pie_chart_fragmentContainer, fragment, "TAGMOV1")
            ft.h(false)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pie_chart)
        val toolbar = findViewById<Toolbar>(2131363605)
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        val extras = intent.extras
        val prefs = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        userId = prefs.getString("fsUserId", "")
        if (extras != null) {
            startDate = extras.getString("MovFechaInicio")
            endDate = extras.getString("MovFechaFin")
            // Account ids arrive as a single string extra and are turned into an int array here.
            accountIds = SylaraUtils.parseIntArray(extras.getString("MovCuentaId"))
            categoryType = extras.getInt("MovTipoCategoria")
            byCategory = extras.getBoolean("MovPorCategoria")
            categoryId = extras.getInt("MovCategoriaId")
            convertCurrency = extras.getBoolean("MovConvertirImporte")
            // The "type" title is used only when the chart is not by category; otherwise the
            // existing title stays.
            if (ab != null && !byCategory) ab.setTitle(R.string.title_type)
            val store = viewModelStore
            val factory = defaultViewModelProviderFactory
            val creationExtras = defaultViewModelCreationExtras
            val viewModelProvider = ViewModelProvider(store, factory, creationExtras)
            val modelClass = FinanceViewModel::class
            val canonicalName = ClassNames.canonicalNameOf(modelClass)
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // This key matches ViewModelProvider's default key, so it yields the same
            // FinanceViewModel instance as any default lookup in this store, and the instance
            // survives configuration changes.
            viewModel = viewModelProvider["androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", modelClass.java] as FinanceViewModel
            val cuentaDao = FinanzasDataBase.getInstance(this).cuentaDao()
            // At least one account id must be present, because indexing [0] throws on an empty
            // array and !! throws on null; only the first account's currency reaches the view
            // model.
            val cuenta = cuentaDao.getById(accountIds!![0])
            val existingCurrent = cuenta.currency
            viewModel.lastFilter = existingCurrent
            viewModel.lastQuery = userId
            viewModel.pendingOnly = true
            // Granularity comes from the application object rather than the extras, so it follows
            // the period type last chosen elsewhere in the app.
            val granularity = (application as ContextoAplicacion).selectedGranularity
            val filter = Filter()
            filter.accountIds = accountIds
            filter.startDate = startDate
            filter.endDate = endDate
            // The filter holds both the passed account ids and the period granularity last chosen in
            // the application.
            filter.granularity = granularity
            filter.userId = userId
            filter.categoryType = categoryType
            filter.byCategory = byCategory
            filter.categoryId = categoryId
            filter.convertAmount = convertCurrency
            viewModel.selectedCategory = filter
            // A restored activity gets its earlier fragment back from the fragment manager.
            if (savedInstanceState == null) showFragment(DateRangeFragment2.newInstance(filter))
        }
        // The status bar and action bar colors are set whether or not extras were present.
        window.statusBarColor = ColorHelper.getColor(
            applicationContext,
            R.color.colorPrimaryDark
        )
        val actionBar = supportActionBar
        actionBar?.setBackgroundDrawable(
            ColorDrawable(
                resources.getColor(
                    R.color.colorPrimary
                )
            )
        )
    }

    /**
     * The toolbar's up arrow, enabled in onCreate, closes the activity, and the return value still
     * comes from the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
