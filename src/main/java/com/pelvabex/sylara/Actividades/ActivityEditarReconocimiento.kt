/*
 * Lets the user edit a recognized receipt as two parallel lists: text rows (products) and amount
 * columns (prices). Each list has its own RecyclerView, and both are backed by lists held in
 * ReconciliationViewModel. onCreate reads the receipt id and flags from the intent, wires the
 * buttons to ReconocimientoActionListener with action codes 0 to 7, and starts observing the
 * receipt; refreshLists then pushes the rows and columns into the two adapters. onItemAction opens
 * a text dialog for a row and onItemSelected opens a calculator for an amount; both set
 * selectedIndex, where -1 means append, and their callbacks write back into the view model lists.
 * onConfirmResult with finish set clears the receipt locally, and remotely for a logged-in user,
 * before closing.
 */
package com.pelvabex.sylara.Actividades

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.maltaisn.calcdialog.CalcDialog
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import app.adapter.DragStartListener
import app.adapter.MultiTypeAdapter
import app.adapter.OnHolderClickListener
import app.adapter.OnItemActionListener
import app.adapter.TagListener
import app.adapter.TransactionAdapter2
import app.dates.ChartItemCallback
import app.dates.SylaraUtils
import app.dialogs.AccountSelectionListener
import app.dialogs.ConfirmDeleteDialogFragment
import app.dialogs.RadioSelectionListener
import app.dialogs.TextEnteredListener
import app.dialogs.TextInputDialogFragment
import app.finance.ReconciliationViewModel
import app.sylara.imports.TransactionBatch
import app.firestore.sync.FirestoreRecognitionSync
import app.listeners.CompleteLogger
import app.listeners.ReconocimientoActionListener
import app.listeners.TicketImageLoader
import finance.LegacyTransaction
import java.math.BigDecimal

/**
 * Implements the adapter, dialog, calculator and drag callbacks itself, and onCreate passes it to
 * both adapters as context and listeners.
 */
class ActivityEditarReconocimiento : AppCompatActivity(), OnItemActionListener, TagListener,
    CalcDialog.CalcDialogCallback, TextEnteredListener, OnHolderClickListener, DragStartListener,
    AccountSelectionListener, RadioSelectionListener {
    /**
     * Shows the current decimal-separator choice; onCreate sets it from the stored option and
     * onSelected rewrites it.
     */
    var formatLabel: TextView? = null
    @JvmField
    var adapter: MultiTypeAdapter? = null
    @JvmField
    var amountAdapter: TransactionAdapter2? = null
    var countView: TextView? = null
    var amountCountView: TextView? = null
    var totalView: TextView? = null
    @JvmField
    var selectedIndex = 0
    @JvmField
    var calculatorDialog: CalcDialog? = null
    /**
     * Attached to the amounts list in onCreate and driven by onStartDrag.
     */
    var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Attached to the rows list in onCreate and driven by onHolderClick.
     */
    var amountTouchHelper: ItemTouchHelper? = null
    @JvmField
    var viewModel2: ReconciliationViewModel? = null
    var progressBar: RelativeLayout? = null
    var matchingView: ConstraintLayout? = null

    /**
     * Stores the chosen separator under DecSepFormatoOptions, relabels formatLabel and redraws
     * both lists, which also recomputes the total through updateTotals.
     */
    override fun onSelected(separatorOption: Int) {
        // Guardar el separador decimal por defecto
        val preferences =
            getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).edit()
        preferences.putInt(
            "DecSepFormatoOptions",
            separatorOption
        )
        preferences.apply()
        formatLabel!!.text = SylaraUtils.getSeparatorLabel(this, separatorOption)
        refreshLists(
            viewModel2!!.rows,
            viewModel2!!.columns
        )
    }

    override fun onItemAction(position: Int) {
        selectedIndex = position
        // The value of the tapped row seeds the text dialog, and the edited text comes back
        // through onTextEntered.
        val value = (adapter!!.items[position] as LegacyTransaction).value
        val dialogFragment = TextInputDialogFragment(value)
        dialogFragment.show(supportFragmentManager, "Confirmar")
    }

    /**
     * Opens ActivityMostrarReconocimiento for the current receipt id (matched) with the preview
     * flag, hiding the loading views first; it uses request code 3.
     */
    fun openCameraRecognition() {
        // Mostrar el reconocimiento
        val nextIntent = Intent(
            applicationContext,
            ActivityMostrarReconocimiento::class.java
        )
        nextIntent.putExtra("ReconocimientoId", viewModel2!!.matched)
        nextIntent.putExtra("AbrirCamaraParam", viewModel2!!.isPreview)
        showLoading(false)
        startActivityForResult(nextIntent, 3)
    }

    /**
     * Pushes both lists into their adapters and refreshes the counts and the total. If either list
     * is null or empty nothing changes, so a receipt with rows but no amounts is not shown yet.
     */
    fun refreshLists(rows: List<LegacyTransaction?>?, columns: List<LegacyTransaction?>?) {
        if (rows != null && rows.size > 0 && columns != null && columns.size > 0) {
            // Rows per amount, rounded: 7 rows and 3 amounts give 2.33, stored as 2, while 5 rows
            // and 2 amounts give 2.5, rounded up to 3.
            val columnsbySet = Math.round(rows.size / columns.size.toFloat())
            viewModel2!!.selectedColumn = columnsbySet
            adapter!!.items = rows
            val adapter2: TransactionAdapter2 = amountAdapter!!
            adapter2.items = columns
            updateTotals()
            countView!!.text = adapter!!.items.size.toString()
            adapter!!.notifyDataSetChanged()
            amountAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Writes the amount count, then the sum of every amount item as computed by
     * TransactionBatch.sumAmounts and formatted by SylaraUtils.
     */
    fun updateTotals() {
        // Mostrar número total de elementos
        amountCountView!!.text = amountAdapter!!.items.size.toString()

        // Sumar todas la columnas.
        val total = TransactionBatch.sumAmounts(this, amountAdapter!!.items)
        totalView!!.text = SylaraUtils.formatAmount(total)
    }

    /**
     * Passing true shows the progress views and hides the matching layout, and false does the
     * reverse; the loading bar is looked up again on each call.
     */
    fun showLoading(show: Boolean) {
        val loadingView = findViewById<ProgressBar>(R.id.loading_text_view)
        if (show) {
            progressBar!!.visibility = View.VISIBLE
            loadingView.visibility = View.VISIBLE
            matchingView!!.visibility = View.GONE
        } else {
            progressBar!!.visibility = View.GONE
            loadingView.visibility = View.GONE
            matchingView!!.visibility = View.VISIBLE
        }
    }

    /**
     * After an adapter action only the row count is reread from the adapter; the totals are not
     * touched here.
     */
    override fun onActionDone() {
        countView!!.text = adapter!!.items.size.toString()
    }

    /**
     * Removing an amount changes the sum, so the count and total are recomputed.
     */
    override fun onItemRemoved() {
        updateTotals()
    }

    /**
     * Prepares the calculator for the amount at position; the result comes back in onValueEntered.
     */
    override fun onItemSelected(position: Int, value: String) {
        // Mostrar teclado calculadora
        selectedIndex = position
        var decimal: BigDecimal?
        try {
            // Any parse failure falls back to zero; for example "12,50" is rejected by BigDecimal,
            // so the calculator opens at 0.
            decimal = BigDecimal(value)
        } catch (e: Exception) {
            decimal = BigDecimal.ZERO
        }
        calculatorDialog!!.settings.setInitialValue(decimal)
        // Showing a fragment that is already added throws, so a second tap while the calculator is
        // open is ignored.
        if (!calculatorDialog!!.isAdded) calculatorDialog!!.show(
            supportFragmentManager,
            "calc_dialog2"
        )
    }

    /**
     * Acts only when finish is true: it clears the receipt locally, repeats the deletion remotely
     * when a user is logged in, and closes the screen.
     */
    override fun onConfirmResult(
        newMovementsAdded: Int,
        finish: Boolean
    ) {
        if (finish) {
            // Limpiar el reconocimiento: eliminar las filas / columnas
            // Antes de borrar todo obtener los que van a eliminarse para borrar en Firebase
            val tagsInMovements =
                FinanzasDataBase.getInstance(this)
                    .reconocimientoItemDao().getByReconocimientoId(viewModel2!!.parser.id)
            val tagsInItems =
                FinanzasDataBase.getInstance(this).reconocimientoItemTempDao().findItemsByRecognition(viewModel2!!.parser.id)
            TransactionBatch.deleteTransactions(
                this, viewModel2!!.parser.id,
                false,
                null
            )
            // errorMessage holds the fsUserId read in onCreate; the remote deletion uses it
            // together with the receipt's remote id fsId and the two lists read above.
            if (SylaraUtils.isLoggedIn(viewModel2!!.errorMessage)) {
                FirestoreRecognitionSync.deleteRecognition(
                    viewModel2!!.errorMessage,
                    viewModel2!!.parser.fsId,
                    tagsInMovements,
                    tagsInItems,
                    false,
                    CompleteLogger(29)
                )
            }
            finish()
        }
    }

    /**
     * Result of the text dialog: with selectedIndex -1 a new text row linked to the receipt's
     * local and remote ids is appended. Otherwise the row at selectedIndex is overwritten, so that
     * index must still be valid in viewModel2.rows.
     */
    override fun onTextEntered(value: String) {
        // Si se creó fila nueva
        if (selectedIndex == -1) {
            val movement = LegacyTransaction()
            movement.parserId = viewModel2!!.parser.id
            movement.parserRemoteId = viewModel2!!.parser.fsId
            movement.value = value
            movement.isText = true
            viewModel2!!.rows.add(movement)
            countView!!.text = adapter!!.items.size.toString()
        } else {
            viewModel2!!.rows[selectedIndex].value = value
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Order matters here: the view model and intent values come first, and the lists are emptied
     * before the adapters are built over them. Observing the receipt comes last, so refreshLists
     * finds the adapters and labels ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editar_reconocimiento)

        // Inicializar vista
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Obtener datos del intent
        val intent = intent
        viewModel2 = ViewModelProvider(this).get(ReconciliationViewModel::class.java)
        val pref = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        viewModel2!!.errorMessage = pref.getString("fsUserId", "")
        // Without the extra, the id defaults to 0.
        val recognitionId = intent.getIntExtra("ReconocimientoId", 0)
        viewModel2!!.matched = recognitionId
        // ReconocimientoOK opens the camera flow right after setup; AbrirCamaraParam is kept in
        // isPreview and passed on by openCameraRecognition.
        val openCamera = intent.getBooleanExtra("ReconocimientoOK", false)
        viewModel2!!.isPreview = intent.getBooleanExtra("AbrirCamaraParam", false)
        calculatorDialog = CalcDialog()

        // Inicializar vistas
        progressBar = findViewById(R.id.progress_bar)
        matchingView = findViewById(R.id.matching_layout)
        // Starts with the matching layout visible and the progress views hidden.
        showLoading(false)
        // All buttons share one listener class, and the second argument (0 to 7) selects the
        // action.
        findViewById<View>(R.id.avanzar_button)
            .setOnClickListener(ReconocimientoActionListener(this, 0))
        findViewById<View>(R.id.add_row_button)
            .setOnClickListener(ReconocimientoActionListener(this, 1))
        findViewById<View>(R.id.add_row_button2)
            .setOnClickListener(ReconocimientoActionListener(this, 2))
        findViewById<View>(R.id.add_column_button)
            .setOnClickListener(ReconocimientoActionListener(this, 3))
        findViewById<View>(R.id.add_column_button2)
            .setOnClickListener(ReconocimientoActionListener(this, 4))
        findViewById<View>(R.id.restart_button)
            .setOnClickListener(ReconocimientoActionListener(this, 5))
        findViewById<View>(R.id.detect_button)
            .setOnClickListener(ReconocimientoActionListener(this, 6))
        findViewById<View>(R.id.decimal_format_label)
            .setOnClickListener(ReconocimientoActionListener(this, 7))
        formatLabel = findViewById(R.id.decimal_format_label)
        var label = SylaraUtils.getSeparatorLabel(
            this,
            SylaraUtils.getDecimalSeparatorOption(this)
        )
        formatLabel!!.text = label

        // Las listas están vacías al inicio
        countView = findViewById(R.id.rows_label)
        amountCountView = findViewById(R.id.amounts_label)
        totalView = findViewById(R.id.total_label)
        countView!!.text = "0"
        amountCountView!!.text = "0"
        totalView!!.text = "0"
        // Fresh empty lists are set before the adapters receive them; selectedColumn starts at 1
        // until refreshLists computes it.
        viewModel2!!.rows = ArrayList()
        viewModel2!!.columns = ArrayList()
        viewModel2!!.selectedColumn = 1

        // Lista de filas
        val list1Recycler: RecyclerView
        val list1Manager: LinearLayoutManager
        list1Recycler = findViewById(R.id.items_recyclerview1)
        list1Recycler.setHasFixedSize(true)
        list1Manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        list1Recycler.layoutManager = list1Manager
        adapter = MultiTypeAdapter(
            this,
            viewModel2!!.rows,
            this,
            this
        )
        list1Recycler.adapter = adapter

        // Arrastre de las filas
        val mTouchCallback = ChartItemCallback(adapter!!)
        // This helper serves the rows list (list1), and onHolderClick starts its drags.
        amountTouchHelper = ItemTouchHelper(mTouchCallback)
        amountTouchHelper!!.attachToRecyclerView(list1Recycler)
        val list2Recycler: RecyclerView
        val list2Manager: LinearLayoutManager
        list2Recycler = findViewById(R.id.items_recyclerview2)
        list2Recycler.setHasFixedSize(true)
        list2Manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        list2Recycler.layoutManager = list2Manager
        amountAdapter = TransactionAdapter2(
            this,
            viewModel2!!.columns,
            this,
            this
        )
        list2Recycler.adapter = amountAdapter

        // Los montos de las columnas
        val mTouchCallback2 = ChartItemCallback(amountAdapter!!)
        // This helper serves the amounts list (list2), and onStartDrag starts its drags.
        itemTouchHelper = ItemTouchHelper(mTouchCallback2)
        itemTouchHelper!!.attachToRecyclerView(list2Recycler)

        // The receipt is kept as the one being edited, its photo shown, and its products (rows) and
        // prices (columns) observed; each list redraws both through refreshLists, which skips
        // while either one is empty.
        viewModel2!!.loadReconciliation(viewModel2!!.matched).observe(this, TicketImageLoader(this, 0))
        // Runs after setup, so the receipt is already being observed when
        // ActivityMostrarReconocimiento opens.
        if (openCamera) openCameraRecognition()
        SylaraUtils.applyStatusBarColor(R.color.deep_purple_600, R.color.deep_purple_600, window, supportActionBar, applicationContext)
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper!!.startDrag(viewHolder)
    }

    /**
     * Result of the calculator: the amount is stored as text using the user's decimal separator.
     * With selectedIndex -1 it is appended as a new non-text column; otherwise it overwrites the
     * column at selectedIndex. The total is then recomputed.
     */
    override fun onValueEntered(actionId: Int, amount: BigDecimal?) {
        // Guardar valor de la columna
        // Si se creó columna nueva
        if (selectedIndex == -1) {
            val movement = LegacyTransaction()
            movement.parserId = viewModel2!!.parser.id
            movement.value = SylaraUtils.formatDecimalSeparator(this, amount.toString())
            movement.isText = false
            viewModel2!!.columns.add(movement)
        } else {
            val numericValue = SylaraUtils.formatDecimalSeparator(this, amount.toString())
            viewModel2!!.columns[selectedIndex].value = numericValue
        }
        amountAdapter!!.notifyDataSetChanged()
        updateTotals()
    }

    override fun onHolderClick(viewHolder: RecyclerView.ViewHolder) {
        amountTouchHelper!!.startDrag(viewHolder)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        return true
    }

    /**
     * Home closes the screen and the delete item opens a confirmation dialog; both cases still
     * fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (item.itemId == android.R.id.home) {
            finish()
        }
        if (id == R.id.delete_menu) {

            // Activar diálogo de confirmación
            val positiveText = resources.getString(R.string.prompt_delete)
            val messageText = resources.getString(R.string.prompt_confirm_delete)
            val negativeText = resources.getString(R.string.prompt_cancel)
            val dialog = ConfirmDeleteDialogFragment(
                0,
                positiveText,
                messageText,
                positiveText
            )
            dialog.show(supportFragmentManager, "Confirmar")
        }
        return super.onOptionsItemSelected(item)
    }
}
