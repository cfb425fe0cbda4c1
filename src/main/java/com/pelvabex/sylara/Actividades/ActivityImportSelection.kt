/*
 * Collects how a picked file maps onto movements through eleven spinners: date, amount and
 * description columns, category, type, date format, decimal and thousands separators, account,
 * currency and field separator. onCreate opens the system document picker at once.
 * onActivityResult then either closes the screen when nothing was picked, or shows a blocking
 * progress dialog while DispatchTask works in the background and hands its outcome to
 * ImportSelectionCallback. The spinners, labels and helper methods are public, so code outside the
 * activity can fill and toggle the form. onStop passes activeTask and pendingTask to R3.a_2.b when
 * their c() check is false.
 */
package com.pelvabex.sylara.Actividades

import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.pelvabex.sylara.R
import app.adapter.ItemDeleteCallback
import app.dispatch.DispatchTask
import app.dates.SylaraUtils
import app.dialogs.AccountSelectedListener
import app.dialogs.ConfirmListener
import app.finance.ImportMovementsViewModel
import imports.Import
import app.listeners.ImportClickListener
import app.listeners.ImportSelectionCallback
import finance.AppSettings

class ActivityImportSelection : AppCompatActivity(), ItemDeleteCallback, ConfirmListener,
    AccountSelectedListener {
    @JvmField var dateColumnSpinner: Spinner? = null
    @JvmField var amountColumnSpinner: Spinner? = null
    @JvmField var descriptionColumnSpinner: Spinner? = null
    @JvmField var categorySpinner: Spinner? = null
    @JvmField var typeSpinner: Spinner? = null
    @JvmField var dateFormatSpinner: Spinner? = null
    @JvmField var decimalSpinner: Spinner? = null
    @JvmField var thousandsSpinner: Spinner? = null
    @JvmField var accountSpinner: Spinner? = null
    @JvmField var currencySpinner: Spinner? = null
    @JvmField var separatorSpinner: Spinner? = null
    @JvmField var dateLabel: TextView? = null
    @JvmField var amountLabel: TextView? = null
    @JvmField var descriptionLabel: TextView? = null
    @JvmField var balanceLabel: TextView? = null
    @JvmField var startButton: Button? = null
    /**
     * Blocking dialog shown while the picked file is processed; it is created in onActivityResult.
     */
    @JvmField var progressDialog: ProgressDialog? = null
    var formLayout: ConstraintLayout? = null
    var preferences: SharedPreferences? = null
    lateinit var viewModel: ImportMovementsViewModel
    /**
     * Observer subscribed in onActivityResult, kept so that onStop can reach it.
     */
    var activeTask: T3.b_2? = null
    /**
     * Never assigned in this class; as a public field, onStop handles it exactly like activeTask
     * whenever it is set.
     */
    @JvmField var pendingTask: T3.b_2? = null

    /**
     * setSpinnerItems and setupSpinner test the literal -1, which equals NO_VALUE.
     */
    companion object {
        /** A column index that is not set (spinner position 0, the "none" entry, minus one). */
        const val NO_VALUE = -1
    }
    /**
     * Deleting an entry is delegated to the view model's importMovements with the stored user id.
     */
    override fun onDelete(item: Import) {
        viewModel.importMovements(
            item,
            viewModel.userId,
            applicationContext
        )
    }

    /**
     * Se llama al elegir cuenta por defecto.
     *
     * @param accountId cuenta elegida.
     */
    /** The import-complete message (MessageDialogFragment) only informs; its button just closes it. */
    override fun onConfirm() {
    }

    /**
     * Stores the id of the chosen AppSettings under CuentaDefectoImport.
     */
    override fun onAccountSelected(accountId: AppSettings) {
        preferences!!.edit()
            .putInt("CuentaDefectoImport", accountId.id)
            .apply()
    }

    /**
     * Passing true hides the decimal and date-format spinners, their two labels, the help card and
     * the whole form; passing false shows them all.
     */
    fun setFormVisible(show: Boolean) {
        val decLabel = findViewById<TextView>(R.id.cuenta_label4)
        val dateLabel = findViewById<TextView>(R.id.cuenta_label3)
        val label = findViewById<TextView>(R.id.help_card)
        val flag = if (show) View.GONE else View.VISIBLE
        decimalSpinner!!.visibility = flag
        dateFormatSpinner!!.visibility = flag
        decLabel.visibility = flag
        dateLabel.visibility = flag
        label.visibility = flag
        formLayout!!.visibility = flag
    }

    /**
     * Fills a spinner whose entry 0 is the "none" choice, so a column index is shifted by one.
     */
    fun setSpinnerItems(spinner: Spinner, position: Int, items: List<String>) {
        val adapter: ArrayAdapter<String?> =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, items)
        spinner.adapter = adapter
        // Column index 2 selects entry 3, and NO_VALUE (-1) selects entry 0.
        spinner.setSelection(if (position != -1) position + 1 else 0)
        adapter.notifyDataSetChanged()
    }

    /*
     * Establece los elementos de la lista
     * */
    fun setupSpinner(spinner: Spinner, items: Array<String?>?, position: Int, selected: Int) {
        // items must not be null, because the !! throws on null.
        val adapter: ArrayAdapter<String?> =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, items!!)
        // With position -1 the spinner is hidden and keeps its old adapter; otherwise selected is
        // used as is, with no shift.
        if (position != -1) {
            spinner.adapter = adapter
            spinner.setSelection(selected)
            adapter.notifyDataSetChanged()
        } else {
            spinner.visibility = View.GONE
        }
    }

    /*
     * Procesar el archivo elegido en segundo plano.
     * */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // Request code 1 is the document picker from onCreate; a cancelled or empty pick closes
        // the screen.
        if (requestCode == 1 && resultCode == RESULT_OK && resultData != null) {
            val title = getString(R.string.read_first_line_title)
            val message = getString(R.string.read_first_line_message)
            progressDialog = ProgressDialog(this)
            progressDialog!!.setTitle(title)
            progressDialog!!.setMessage(message)
            // Back presses and outside touches cannot dismiss the dialog.
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
            // DispatchTask receives action 5 and the picker result, and ImportSelectionCallback
            // with code 0 receives the outcome.
            val readTask = DispatchTask(5, this, resultData)
            val single = V3.c_2(readTask, 0).a(M3.c_2.a()).e(a4.e_2.b)
            val observer = T3.b_2(ImportSelectionCallback(this, 0), S3.b_2.d)
            single.c(observer)
            // Stored so that onStop can pass it to R3.a_2.b.
            activeTask = observer
        } else {
            finish()
        }
    }

    /**
     * The picker is launched after the views are looked up and before the buttons are wired; its
     * result arrives later through onActivityResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_selection)

        // Inicializar vista
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        setTitle(R.string.import_movimientos)

        // Suscripción a observables
        viewModel = ViewModelProvider(this).get(ImportMovementsViewModel::class.java)
        preferences = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        viewModel.userId = preferences!!.getString("fsUserId", "")

        // Setup items de columnas
        formLayout = findViewById(R.id.import_selection_layout)
        dateColumnSpinner = findViewById(R.id.spinner1)
        amountColumnSpinner = findViewById(R.id.spinner2)
        descriptionColumnSpinner = findViewById(R.id.spinner3)
        categorySpinner = findViewById(R.id.spinner4)
        typeSpinner = findViewById(R.id.spinner5)
        dateFormatSpinner = findViewById(R.id.spinner6)
        decimalSpinner = findViewById(R.id.spinner7)
        thousandsSpinner = findViewById(R.id.spinner8)
        accountSpinner = findViewById(R.id.spinner9)
        currencySpinner = findViewById(R.id.spinner10)
        separatorSpinner = findViewById(R.id.spinner11)
        dateLabel = findViewById(R.id.cuenta_label)
        amountLabel = findViewById(R.id.cuenta_label2)
        descriptionLabel = findViewById(R.id.cuenta_label5)
        balanceLabel = findViewById(R.id.cuenta_label6)
        val balanceLabel = findViewById<TextView>(R.id.cuenta_label7)

        // Elegir el archivo a importar
        val selectFile = Intent(Intent.ACTION_OPEN_DOCUMENT)
        // Any MIME type is accepted, and CATEGORY_OPENABLE limits the picker to documents that can
        // be opened as a stream.
        selectFile.addCategory(Intent.CATEGORY_OPENABLE)
        selectFile.type = "*/*"
        startActivityForResult(selectFile, 1)

        // ImportClickListener code 0 handles the import button and code 1 the help link.
        startButton = findViewById<View>(R.id.import_button) as Button
        startButton!!.setOnClickListener(
            ImportClickListener(this, 0)
        )
        val textView = findViewById<TextView>(R.id.help_link)
        val spannableString = SpannableString(getString(R.string.importing_help))
        val underlineSpan = UnderlineSpan()
        // Underlines the whole help text so it reads as a link.
        spannableString.setSpan(underlineSpan, 0, spannableString.length, 0)
        textView.text = spannableString
        textView.setOnClickListener(
            ImportClickListener(this, 1)
        )

        SylaraUtils.applyStatusBarColor(R.color.deep_purple_600, R.color.deep_purple_600, window, supportActionBar, applicationContext)
    }

    /**
     * Runs on every stop, not only on finish, so leaving the screen while the file is processed
     * hands both tasks to R3.a_2.b when their c() check is false.
     */
    override fun onStop() {
        super.onStop()
        // Cancelar las tareas en curso
        val task = activeTask
        if (task != null && !task.c()) {
            R3.a_2.b(task)
        }
        val pending = pendingTask
        if (pending != null && !pending.c()) {
            R3.a_2.b(pending)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_help, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // The help item opens the online manual in a viewer with ACTION_VIEW.
        if (id == R.id.help_menu) {
            val url = "https://docs.budget-app.example/manual"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }
}
