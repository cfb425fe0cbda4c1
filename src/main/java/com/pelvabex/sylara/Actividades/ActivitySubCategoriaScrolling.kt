/*
 * Shows the movements of one subcategory inside SubcategoryFragment and sends the fragment's edit
 * callbacks to the add-movement or transfer screens. onCreate reads the period, subcategory id and
 * account ids from the extras. It loads the SubCategoryEntity to tint the status bar and action
 * bar with its color, then adds the fragment with those values as arguments. Both result launchers
 * are registered in onCreate, and every callback that opens another screen goes through one of
 * them. Without extras, only the up button is enabled and no fragment is added.
 */
package com.pelvabex.sylara.Actividades

import C2.G_2
import app.adapter.TransactionActionListener
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import callbacks.ResultCallback
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import fragments.SubcategoryActionListener
import app.budget.ui.SubcategoryFragment
import finance.Budget
import finance.SubCategoryEntity
import finance.Transaction2 as Transaction
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.finance.FinanceViewModel
import java.util.Arrays
import java.util.Date

class ActivitySubCategoriaScrolling : AppCompatActivity(),
    SubcategoryActionListener,
    TransactionActionListener {

    /**
     * Copied from the MovSubCatConvertirImportes extra and passed to the fragment as
     * param6_ConvertirImportes.
     */
    var convertirImportes = false

    lateinit var movimientoLauncher: ActivityResultLauncher<Intent>

    lateinit var transferenciaLauncher: ActivityResultLauncher<Intent>

    /**
     * Parsed from the MovSubCategoriaScrollCuentaId string and handed to the fragment in its
     * Arrays.toString form.
     */
    var cuentaIds: IntArray? = null

    var fechaInicio: String? = ""
    var fechaFin: String? = ""

    var categoriaId: Int = 0

    var categoria: SubCategoryEntity? = null

    /**
     * actionType 0 edits via ParamMovimiento, 1 copies via MovimientoACopiarId, and 2 opens the
     * movement with the delete flag. 3 opens the scheduled movement to bring forward. Any other
     * value returns without launching.
     */
    fun abrirAgregarMovimiento(item: Transaction, actionType: Int) {
        val intent = Intent(this, ActivityAgregarMovimiento::class.java)

        if (actionType != 0 && actionType != 1 && actionType != 3) {
            if (actionType != 2) {
                return
            }
            intent.putExtra("ParamMovimiento", item.id)
            intent.putExtra("MovimientoEliminar", true)
        } else {
            if (actionType == 1)
                intent.putExtra("MovimientoACopiarId", item.id)
            else if (actionType != 3)
                intent.putExtra("ParamMovimiento", item.id)
            else {
                // Bringing a scheduled movement forward needs the scheduled id, the occurrence
                // date as a formatted string and the exclusion id; the transfer path in onItemEdit
                // passes its date as a Date instead.
                intent.putExtra("MovimientoProgramadoAdelantarId", item.scheduledId)
                intent.putExtra(
                    "MovimientoProgramadoAdelantarDate", DateUtils.formatDate(
                        item.date
                    )
                )
                intent.putExtra("MovimientoProgramadoExlusionId", item.exclusionId)
            }
        }

        movimientoLauncher.launch(intent)
    }

    /**
     * Empty: opening a budget item does nothing on this screen.
     */
    override fun onItemOpen(item: Budget, position: Int) {

    }

    /**
     * Passes actionType through unchanged, so values outside 0 to 3 open nothing.
     */
    override fun onItemChange(
        item: Transaction, actionType: Int) {
        abrirAgregarMovimiento(item, actionType)
    }

    /**
     * Empty; the MovimientoEliminar flag is set only by abrirAgregarMovimiento with actionType 2.
     */
    override fun onItemDelete(item: Transaction) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mov_subcategoria_scrolling)
        val myToolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.my_toolbar)
        setSupportActionBar(myToolbar)

        val extras = intent.extras
        val settings = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        settings.getString("fsUserId", "")

        // Registration has to happen during onCreate, before the activity is started; both
        // launchers share the same contract and callback arguments.
        movimientoLauncher = registerForActivityResult(G_2(5), ResultCallback(29));

        transferenciaLauncher =
            registerForActivityResult(G_2(5), ResultCallback(29));


        if (extras != null) {
            fechaInicio = extras.getString("MovSubCategoriaScrollFechaInicio")
            fechaFin = extras.getString("MovSubCategoriaScrollFechaFin")

            categoriaId = extras.getInt("MovCategoriaSubCatId")
            val granularidadSubCat = extras.getInt("MovSubCatScrollGranul")

            val cuentaIdsString = extras.getString("MovSubCategoriaScrollCuentaId")
            cuentaIds = SylaraUtils.parseIntArray(cuentaIdsString)

            val mDb = FinanzasDataBase.getInstance(applicationContext)

            // The entity supplies the name and a color resource name, which is resolved as a color
            // resource of this package.
            categoria = mDb!!.subCategoriaDao().findById(categoriaId)

            val identifier = resources.getIdentifier(
                categoria!!.color,
                "color", packageName
            )

            val colorId = ContextCompat.getColor(applicationContext, identifier)
            window.statusBarColor = colorId

            this.supportActionBar!!.l(ColorDrawable(resources.getColor(identifier)))


            convertirImportes = extras.getBoolean("MovSubCatConvertirImportes")


            val financeViewModel = ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            )[FinanceViewModel::class.java]
            val fechaInicioStr = fechaInicio
            val fechaFinStr = fechaFin

            // param3_Granularidad takes the application's selectedGranularity, not the
            // MovSubCatScrollGranul extra read above.
            val granularidad = (application as ContextoAplicacion).selectedGranularity

            val nombreCategoria = categoria!!.name


            val tag = "TAGMOV1"

            val mMovimientoFragment = SubcategoryFragment()
            val args = Bundle()
            args.putString("param1_FechaInicio", fechaInicioStr)
            args.putString("param2_FechaFin", fechaFinStr)
            args.putInt("param3_Granularidad", granularidad)
            // For example, ids 3 and 7 become "[3, 7]", and a null array becomes "null".
            args.putString("param4_CuentasIds", Arrays.toString(cuentaIds))
            args.putInt("param5_CategoriaId", categoriaId)
            args.putBoolean("param6_ConvertirImportes", convertirImportes)
            mMovimientoFragment.arguments = args

            // A restored activity gets its earlier fragment back from the fragment manager.
            if (!mMovimientoFragment.isAdded && savedInstanceState == null) {
                val transaction = androidx.fragment.app.a_2(supportFragmentManager)
                transaction.e(
                    R.id.movimiento_subcategoria_scroll_fragment_container,
                    mMovimientoFragment, tag
                )
                transaction.h(false)
            }
        }

        this.supportActionBar!!.n(true)

    }

    override fun onItemEdit( item: Transaction) {
        // movementType 1 opens the transfer screen in mode 7 with the scheduled id, exclusion id
        // and Date; every other type goes through abrirAgregarMovimiento with actionType 3.
        if (item.movementType != 1) {
            abrirAgregarMovimiento(item, 3)
        } else {
            val idMovimiento = item.scheduledId
            val idExclusion = item.exclusionId
            val fechaSeleccionada: Date = item.date
            val intent = Intent(this, ActivityAgregarTransferencia::class.java)
            intent.putExtra("TransferenciaMovProgExclusionId", idExclusion)
            intent.putExtra("TransferenciaMovProgIdAdelantar", idMovimiento)
            intent.putExtra("TransferenciaMovProgDateAdelantar", fechaSeleccionada)
            intent.putExtra("TransferenciaModoParametro", 7)

            transferenciaLauncher.launch(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        // Home closes the screen; other items are left to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }
}
