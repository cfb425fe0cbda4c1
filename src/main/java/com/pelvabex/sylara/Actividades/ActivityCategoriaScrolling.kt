/*
 * Shows the movements of one category. The intent extras give a date range, a category or
 * subcategory id, account ids and a currency-conversion flag. onCreate looks the category up in
 * the local database, tints the status bar and action bar with the color resource named by that
 * category, and places a MovementsFragment whose arguments carry the range, the app-wide grouping
 * granularity, the account ids and the category id. The view model gets the stored user id and
 * pendingOnly = true before the fragment is added. Without extras, only the toolbar is set up.
 */
package com.pelvabex.sylara.Actividades

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import app.budget.ui.MovementsFragment
import app.budget.ui.MovementsFragmentListener
import app.dates.SylaraUtils as AppUtils
import app.finance.FinanceViewModel

open class ActivityCategoriaScrolling : AppCompatActivity(), MovementsFragmentListener {
    lateinit var viewModel: FinanceViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categoria_scrolling)
        val toolbar = findViewById<Toolbar>(R.id.ExtrasAccountToolbar)
        setSupportActionBar(toolbar)
        val passedBundle = intent.extras
        viewModel = ViewModelProvider(this).get(FinanceViewModel::class.java)
        val pref =
            getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        // getString falls back to an empty string when no user id has been stored.
        viewModel.lastQuery = pref.getString("fsUserId", "")
        viewModel.pendingOnly = true

        if (passedBundle != null) {
            val movFechaInicio = passedBundle.getString("MovFechaInicio")
            val movFechaFin = passedBundle.getString("MovFechaFin")
            // Bundle.getInt returns 0 when the key is absent, so the category lookup below then
            // runs with id 0.
            val movCategoriaSubcategoriaId = passedBundle.getInt("MovCategoriaSubCatId")
            val movCuentaIds = passedBundle.getString("MovCuentaId")
            val idIntArray = AppUtils.parseIntArray(movCuentaIds)
            val dao = FinanzasDataBase.getInstance(applicationContext).categoriaDao()
            val toMoveCategory = dao.findById(movCategoriaSubcategoriaId)

            // The category's color field holds a resource name, which is resolved to an id at run
            // time; if no color resource has that name, getIdentifier returns 0 and both getColor
            // calls below throw.
            val colorId = resources.getIdentifier(toMoveCategory.color, "color", packageName)
            window.statusBarColor = ContextCompat.getColor(applicationContext, colorId)
            supportActionBar!!.l(ColorDrawable(resources.getColor(colorId)))

            val convertirImportes = passedBundle.getBoolean("MovConvertirImportes")

            // The granularity comes from the Application object, so every screen reads the same
            // current choice.
            var savedGroupGranularity = (application as ContextoAplicacion).selectedGranularity
            val queryUserId = viewModel.lastQuery
            val categoryId = toMoveCategory.id
            val fragment: Fragment = MovementsFragment()
            val rango = Bundle()
            rango.putString("param1_FechaInicio", movFechaInicio)
            rango.putString("param2_FechaFin", movFechaFin)
            rango.putInt("param3_Granularidad", savedGroupGranularity)
            // The account ids go to the fragment as text: for example ids 3 and 7 become "[3, 7]".
            rango.putString("param4_CuentasIds", idIntArray.contentToString())
            // This is the id from the loaded category row, not the raw extra.
            rango.putInt("param5_CategoriaId", categoryId)
            rango.putBoolean("param6_ConvertirImportes", convertirImportes)
            fragment.setArguments(rango)
            // A fragment created just above is not yet added, so this branch runs unless the
            // activity is restored, when the fragment manager brings back the earlier fragment.
            if (!fragment.isAdded && savedInstanceState == null) {
                val ft = androidx.fragment.app.a_2(supportFragmentManager)
                ft.e(R.id.fragment_container, fragment, "TAGMOV1")
                ft.h(false)
            }
        }
        supportActionBar!!.n(true)
    }
}
