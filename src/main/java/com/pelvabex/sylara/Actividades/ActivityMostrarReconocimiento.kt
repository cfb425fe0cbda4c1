/*
 * Shows one stored receipt recognition, chosen by the id in the launching intent. The user can
 * edit its extracted rows, turn rows into saved movements, delete rows, or delete the whole
 * recognition. Row dialogs work in two steps: updateAmount, updateName, select and delete first
 * store the row index in viewModel.total, and the later callbacks (onValueEntered, onTextEntered,
 * onConfirmResult) read that index back to find the row in adapter.items. Every change is written
 * to the local database first. A Firestore call follows only when SylaraUtils.isLoggedIn accepts
 * viewModel.errorMessage, which holds the stored fsUserId preference.
 */
package com.pelvabex.sylara.Actividades

import C2.G_2
import app.adapter.ItemListener
import app.adapter.TransactionAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.maltaisn.calcdialog.CalcDialog
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import app.dialogs.AccountSelectedListener
import app.dialogs.AccountSelectionListener
import app.dialogs.CheckboxDialogFragment
import app.dialogs.ConfirmDeleteDialogFragment
import app.dialogs.ExpenseSelectionListener
import app.dialogs.TextEnteredListener
import app.dialogs.TextInputDialogFragment
import app.dialogs.ToggleListener
import app.recognition.BudgetRecordSnapshot
import app.recognition.Movimiento
import app.recognition.RecognitionView
import app.firestore.sync.FirestoreRecognitionSync
import app.listeners.DocumentSuccessListener
import app.listeners.ErrorLogListener
import app.listeners.LogTaskListener
import app.listeners.MostrarReconocimientoClickListener
import app.listeners.ReceiptObserver
import finance.AppSettings
import finance.LegacyTransaction
import finance.Transaction2
import app.sylara.imports.MovementUtils
import app.sylara.imports.TransactionBatch
import callbacks.ResultCallback
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.finance.ReconciliationViewModel
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

class ActivityMostrarReconocimiento : AppCompatActivity(), ExpenseSelectionListener, DatePickerDialog.OnDateSetListener, ItemListener, TextEnteredListener, CalcDialog.CalcDialogCallback,
    AccountSelectionListener, ToggleListener, AccountSelectedListener {

    companion object {
        /**
         * Fallback recognition id used when the intent carries no "ReconocimientoId" extra.
         */
        const val DEFAULT_ID = 0
    }

    lateinit var adapter: TransactionAdapter

    // VM
    lateinit var viewModel: ReconciliationViewModel

    // Objetos UI
    lateinit var recyclerView: RecyclerView
    lateinit var totalText: TextView
    lateinit var dateText: TextView
    lateinit var accountText: TextView

    lateinit var calcDialog: CalcDialog

    // Objetos BD
    lateinit var database: FinanzasDataBase

    // Launcher para formulario de Movimiento
    lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mostrar_reconocimiento)

        var toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Inicializando los objetos de Main
        // Configurar ViewModel
        viewModel = ViewModelProvider(this)[ReconciliationViewModel::class.java]

        val prefs = getSharedPreferences(
                "MisFinanzasPref", Context.MODE_PRIVATE)
        database = FinanzasDataBase.getInstance(this@ActivityMostrarReconocimiento)

        // Obtiene el contexto y el id del reconocimiento mostrado
        val sentIntent = intent

        // viewModel.errorMessage receives the stored Firestore user id, or an empty string when
        // none is stored; every Firestore branch below passes it through SylaraUtils.isLoggedIn.
        viewModel.errorMessage = prefs.getString("fsUserId", "")
        viewModel.mapping = SylaraUtils.getDefaultSubcategory(this@ActivityMostrarReconocimiento)

        viewModel.isPreview = sentIntent.getBooleanExtra("AbrirCamaraParam", false)
        // viewModel.matched holds the recognition id, which is what loadReconciliation receives
        // further down.
        viewModel.matched = sentIntent.getIntExtra("ReconocimientoId"
                , DEFAULT_ID)

        // Otros
        calcDialog = CalcDialog()

        // Launches made in addItem go through this launcher, and their results return through
        // ResultCallback(28).
        launcher = registerForActivityResult(G_2(5), ResultCallback(28))

        // Obteniendo los objetos del layout
        totalText = findViewById(R.id.amountText)
        dateText = findViewById(R.id.trxTitleText)
        // An inputType of 0 is InputType.TYPE_NULL, so tapping the date raises no keyboard; the
        // tap reaches the click listener set below instead.
        dateText.inputType = 0
        accountText = findViewById(R.id.databaseNameText)

        // Eventos Main
        findViewById<ImageView>(R.id.addItemImageView).setOnClickListener(
                MostrarReconocimientoClickListener(
                        this@ActivityMostrarReconocimiento,
                        0
                )
        )
        // The three views share MostrarReconocimientoClickListener, and the integer passed with
        // the activity is what tells the instances apart.
        findViewById<View>(R.id.button2).setOnClickListener(
                MostrarReconocimientoClickListener(
                        this@ActivityMostrarReconocimiento,
                        1
                )
        )
        dateText.setOnClickListener(
                MostrarReconocimientoClickListener(
                        this@ActivityMostrarReconocimiento,
                        2
                )
        )

        // RecyclerView
        recyclerView = findViewById(R.id.recyclerMovimientos)

        findViewById<NestedScrollView>(R.id.mostrarReconocimientoNestedScrollView).setOnScrollChangeListener(
                app.ui2.A_2(
                        this@ActivityMostrarReconocimiento,
                        8
                )
        )

        // Observar reconocimiento que se mostrará
        viewModel.loadReconciliation(viewModel.matched).observe(
                this@ActivityMostrarReconocimiento,
                ReceiptObserver(this@ActivityMostrarReconocimiento, 0)
        )

        // REVISAR ESTA PARTE
        SylaraUtils.applyStatusBarColor(
                R.color.fondoFormularios,
                R.color.fondoFormularios,
                window,
                supportActionBar,
                applicationContext
        )
    }

    // Agregando menú
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_mostrar_reconocimiento, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation finishes the activity, but the call still falls through to super below.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        if (item.itemId == R.id.guardarReconocimiento) {
            val title = resources.getString(R.string.default_account_label)
            val warningExplanation = resources.getString(R.string.default_account_explanation)
            val logEntry = resources.getString(R.string.aceptar)

            // Shows a checkbox dialog built from the explanation text plus accept and cancel
            // labels.
            val dialogFragment = CheckboxDialogFragment(warningExplanation, logEntry, resources.getString(R.string.button_cancel))
            dialogFragment.show(supportFragmentManager, "Confirmar")
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the movement form for the movement linked to this extracted row. movimientoId must
     * already be set (saveTransaction sets it), otherwise the !! throws a NullPointerException.
     */
    override fun addItem(item: LegacyTransaction) {
        var movimiento = item.movimientoId!!
        val intent = Intent(this@ActivityMostrarReconocimiento, ActivityAgregarMovimiento::class.java)
        intent.putExtra("ParamMovimiento", movimiento)
        launcher.launch(intent)
    }

    /**
     * viewModel.step holds the chosen account id. viewModel.account holds the row reloaded from
     * cuentaDao, and syncMovements copies its fsId onto each linked movement.
     */
    override fun onAccountSelected (cuenta: AppSettings) {
        viewModel.step = cuenta.id
        viewModel.account = database.cuentaDao().getById(cuenta.id)
        accountText.text = viewModel.account.name

        syncMovements()
    }

    /**
     * Pushes the current account (viewModel.step) and date (viewModel.importDate) onto the
     * recognition and onto every movement already created from its rows, then mirrors both to
     * Firestore. Rows with a null or 0 movimientoId have no movement yet and are skipped. They
     * pick up these values only when saved later through onConfirmResult, which reads them from
     * viewModel.parser.
     */
    fun syncMovements() {
        viewModel.parser.accountId = viewModel.step
        viewModel.parser.date = viewModel.importDate
        // modifiedDate is stamped with the current UTC time on every sync.
        viewModel.parser.modifiedDate = DateUtils.getUtcNow()
        database.reconocimientoDao().update(BudgetRecordSnapshot(viewModel.parser))

        val movimientoEnlazadoList = arrayListOf<Transaction2>()

        for (extractedTrx in viewModel.rows) {
            // Both null and 0 count as not linked to a movement.
            if (extractedTrx?.movimientoId != null && extractedTrx.movimientoId != 0) {
                val movement = database.movimientoDao().getById(extractedTrx.movimientoId!!)
                movement.accountId = viewModel.step
                movement.date = viewModel.importDate
                movement.accountFsId = viewModel.account.fsId
                // Each movement is updated locally one by one; the Firestore call below then
                // receives the whole list at once.
                database.movimientoDao().update(Movimiento(movement))

                movimientoEnlazadoList.add(movement)
            }
        }

        // Firebase Firestore
        if (SylaraUtils.isLoggedIn(viewModel.errorMessage)) {
            // Only the linked movements are sent, which is the same list that was just updated
            // locally.
            FirestoreRecognitionSync.updateRecognitionAndMovements(
                    viewModel.errorMessage,
                    viewModel.parser,
                    movimientoEnlazadoList,
                    LogTaskListener(3) as com.google.android.gms.tasks.OnCompleteListener<Void?>
            )
        }
    }

    // Selección de la fecha en DatePicker
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months start at 0, hence the +1: picking March gives month 2, which is passed
        // on as 3. makeNoonDate takes day, month and year in that order.
        val calendar = DateUtils.makeNoonDate(dayOfMonth, month + 1, year)
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // The !! throws if makeNoonDate returned null.
        val imported = sdf.format(calendar!!)
        dateText.text = imported
        // The date is stored in both importDate and parser.date. syncMovements copies importDate
        // onto the parser again and onto every linked movement.
        viewModel.importDate = calendar
        viewModel.parser.date = calendar

        database.reconocimientoDao().update(BudgetRecordSnapshot(viewModel.parser))
        syncMovements()
    }

    /**
     * Remembers the row in viewModel.total and opens the calculator seeded with the row's current
     * amount; the result arrives in onValueEntered.
     */
    override fun updateAmount (index: Int, dafaultAmount: BigDecimal) {
        viewModel.total = index
        val dialog = calcDialog
        dialog.settings.initialValue = dafaultAmount
        // A DialogFragment that is already added must not be shown again, so a repeated tap while
        // the calculator is open does nothing.
        if (!dialog.isAdded) {
            calcDialog.show(supportFragmentManager, "calc_dialog")
        }
    }

    /**
     * Same pattern as updateAmount, except the text dialog answers through onTextEntered.
     */
    override fun updateName(index: Int, defaultName: String) {
        viewModel.total = index
        val textDialog = TextInputDialogFragment(defaultName)
        textDialog.show(supportFragmentManager, "Confirmar")
    }

    // Evento de selección de subcategoría
    override fun onChildSelected(
            subCategoryFragment: androidx.fragment.app.s_2,
            parentPosition: Int,
            position: Int,
            subcategoryName: String,
            refCategoryPosition: Int
    ) {
        // The position argument is used directly as the subcategory id for getById, and
        // parentPosition picks the adapter row that receives the result.
        var subcategoria = FinanzasDataBase.getInstance(
                this@ActivityMostrarReconocimiento
        ).subcategoriaDao().getById(position)
        adapter.updateItem(parentPosition, subcategoria)
        adapter.notifyDataSetChanged()
    }

    override fun onValueEntered(requestCode: Int, value: BigDecimal?) {
        // viewModel.total is the index stored by updateAmount before the calculator opened.
        var legacyTransaction = adapter.items[viewModel.total] as LegacyTransaction
        legacyTransaction.amount = value
        adapter.notifyDataSetChanged()

        // Recomputes the total from viewModel.rows, counting a null row or a null amount as zero:
        // amounts 10.50, null and 4.25 give 14.75.
        var totalAmount = BigDecimal.ZERO
        for (extractedTrx in viewModel.rows) {
            totalAmount = totalAmount.add(extractedTrx?.amount ?: BigDecimal.ZERO)
        }

        totalText.text = SylaraUtils.formatAmount(totalAmount)
    }

    override fun onTextEntered(enteredText: String) {
        // Uses the index saved by updateName.
        var legacyTransaction = adapter.items[viewModel.total] as LegacyTransaction
        legacyTransaction.description = enteredText
        adapter.notifyDataSetChanged()
    }

    /**
     * itemPosition is the code given to ConfirmDeleteDialogFragment. Code 2 comes from select and
     * means save the row as a movement; any other value, such as 3 from delete, removes the row.
     */
    override fun onConfirmResult(itemPosition: Int, isConfirmed: Boolean) {
        if (isConfirmed) {
            // Check de importación
            if (itemPosition == 2) {
                var legacyTransaction =
                    adapter.items[viewModel.total] as LegacyTransaction
                // The new movement takes its date and account from the recognition, not from the
                // row itself.
                var transaction = Transaction2(legacyTransaction)
                transaction.date = viewModel.parser.date
                transaction.accountId = viewModel.parser.accountId

                // Saving comes before the upload so that transaction.id and the row's movimientoId
                // are already set.
                saveTransaction(legacyTransaction, transaction)

                // Firebase Firestore
                if (SylaraUtils.isLoggedIn(viewModel.errorMessage)) {
                    // accountFsId is filled only here, after the local insert, and only when
                    // logged in.
                    transaction.accountFsId = viewModel.account.fsId
                    MovementUtils.uploadMovement(
                        this@ActivityMostrarReconocimiento,
                        1,
                        viewModel.errorMessage,
                        transaction,
                        viewModel.parser.fsId,
                        legacyTransaction.fsId,
                        LogTaskListener(5)
                    )
                }
                adapter.notifyDataSetChanged()
            }
            // Botón delete
            else {
                // The row is read before removeAt because removal shifts the later rows down. Its
                // id and fsId are still needed for the local and Firestore deletes.
                val legacyTransaction =
                        adapter.items[viewModel.total] as LegacyTransaction
                database.transaccionExtraidaDao().deleteById(legacyTransaction.id)
                adapter.items.removeAt(
                        viewModel.total
                )

                // Firebase
                if (SylaraUtils.isLoggedIn(viewModel.errorMessage)) {
                    FirestoreRecognitionSync.deleteItem(
                            viewModel.errorMessage,
                            viewModel.parser.fsId,
                            legacyTransaction.fsId,
                            LogTaskListener(6) as com.google.android.gms.tasks.OnCompleteListener<Void?>)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Stores the row index and asks for confirmation with code 2, which onConfirmResult treats as
     * save-as-movement.
     */
    override fun select(itemPosition: Int) {
        viewModel.total = itemPosition
        val title = resources.getString(R.string.ajuste_eliminar_texto)
        val warningExplanation = resources.getString(R.string.seguro_borrar)
        val logEntry = resources.getString(R.string.aceptar)

        val dialogFragment = ConfirmDeleteDialogFragment(2, title, warningExplanation, logEntry)

        dialogFragment.show(supportFragmentManager, "Confirmar")
    }

    /**
     * Same as select but with code 3, which onConfirmResult handles as deleting the row.
     */
    override fun delete(parentPosition: Int) {
        viewModel.total = parentPosition
        val title = resources.getString(R.string.default_delete_label)
        val warningExplanation = resources.getString(R.string.seguro_borrar)
        val logEntry = resources.getString(R.string.aceptar)

        val dialogFragment = ConfirmDeleteDialogFragment(3, title, warningExplanation, logEntry)

        dialogFragment.show(supportFragmentManager, "Confirmar")
    }

    /**
     * Deletes the whole recognition once confirmed. Both lists are read before
     * TransactionBatch.deleteTransactions runs, so the Firestore call still receives the rows and
     * log entries after the local delete. toggleSwitch is passed unchanged to both deletes.
     */
    override fun onToggled(isConfirmed: Boolean, toggleSwitch: Boolean) {
        if (isConfirmed) {
            val dbTransactionList = database.transaccionExtraidaDao().getByReconocimientoId(viewModel.parser.id)
            val dbRecognitionLogList = database.registroReconocimientoDao().findItemsByRecognition(viewModel.parser.id)

            TransactionBatch.deleteTransactions(this@ActivityMostrarReconocimiento, viewModel.parser.id, toggleSwitch, dbTransactionList)

            // Firebase Firestore
            if (SylaraUtils.isLoggedIn(viewModel.errorMessage)) {
                FirestoreRecognitionSync.deleteRecognition(
                        viewModel.errorMessage,
                        viewModel.parser.fsId, dbTransactionList, dbRecognitionLogList, toggleSwitch, LogTaskListener(4) as com.google.android.gms.tasks.OnCompleteListener<Void?>
                )
                androidx.work.A_2.a(
                        viewModel.errorMessage,
                        7, DateUtils.getUtcNow()
                        , DocumentSuccessListener(4)
                        , ErrorLogListener(10))

                SylaraUtils.updateWidgets(this@ActivityMostrarReconocimiento)
                // Both branches end the same way: widgets are refreshed, RESULT_OK goes back to
                // the caller, and the activity closes.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                SylaraUtils.updateWidgets(this@ActivityMostrarReconocimiento)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Only shows a short warning toast.
     */
    override fun onReset() {
        Toast.makeText(this@ActivityMostrarReconocimiento, R.string.warning_incompatible_edit, Toast.LENGTH_SHORT).show()
    }

    /**
     * Inserts the movement and takes the row id returned by insert (a Long, narrowed to Int) as
     * its id. That id is then written into the extracted row's movimientoId and saved. This link
     * is what lets syncMovements and addItem find the movement later.
     */
    fun saveTransaction(legacyTransaction: LegacyTransaction, transaction2: Transaction2) {
        // Add transaction
        val listBD = database.movimientoDao()

        transaction2.id = listBD.insert(Movimiento(transaction2)).toInt()

        legacyTransaction.movimientoId = transaction2.id

        // Update extracted transaction
        val extractedDao = database.transaccionExtraidaDao()
        extractedDao.update(RecognitionView(legacyTransaction))
    }
}
