/*
 * Reviews an imported recognition record (viewModel.parser) and its rows before they are saved as
 * movements. The activity-scoped ReconciliationViewModel holds the record, account, date and
 * selected row, and the rows are shown in the adapter. Dialogs opened with this fragment as their
 * target report back through its listener methods: onDateSet, onAccountSelected, onTextEntered and
 * onValueEntered. Date and account changes go through saveRecognition, which writes the record and
 * every row already linked to a movement to the database, and to Firestore when a user id is
 * stored. finishRecognition then inserts movements for the rows that have none and leaves the
 * screen.
 */
package app.budget.ui

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.maltaisn.calcdialog.CalcDialog
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento
import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento
import com.pelvabex.sylara.Actividades.ActivityReconocimiento
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import app.adapter.ItemListener
import app.adapter.TransactionAdapter
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.dialogs.AccountSelectedListener
import app.dialogs.CheckboxDialogFragment
import app.dialogs.ConfirmDialogFragment
import app.dialogs.TextEnteredListener
import app.dialogs.TextInputDialogFragment
import app.finance.ReconciliationViewModel
import app.firestore.sync.FirestoreRecognitionSync
import app.listeners.LogTaskListener
import app.listeners.RouteHandler
import app.recognition.Movimiento as AccountTransactionView
import app.recognition.BudgetRecordSnapshot
import app.recognition.RecognitionView
import C2.G_2
import ui.tutorial.TutorialTarget
import ui.tutorial.SupportConfig
import app.nav.CodeHelper
import finance.AppSettings
import finance.LegacyTransaction
import finance.Transaction2

class EditRecognitionFragment : Fragment(), DatePickerDialog.OnDateSetListener, ItemListener, TextEnteredListener, CalcDialog.CalcDialogCallback, AccountSelectedListener {

    /**
     * The rows shown on screen; saveRecognition, finishRecognition and the dialog callbacks all
     * read and write the rows through adapter.items.
     */
    lateinit var adapter: TransactionAdapter
    lateinit var database: FinanzasDataBase
    lateinit var recyclerView: RecyclerView
    lateinit var dateView: TextView
    lateinit var calcDialog: CalcDialog
    lateinit var totalView: TextView
    lateinit var accountView: TextView
    lateinit var viewModel: ReconciliationViewModel
    lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Kept so onStart can tell whether the record is already being observed.
     */
    private var reconciliationData: LiveData<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        database = FinanzasDataBase.getInstance(requireActivity())
        // Scoped to the activity, so the record, account and selected row are shared with the
        // other screens of the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(ReconciliationViewModel::class.java)
        val prefs = requireActivity().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        // errorMessage holds the stored fsUserId, which is empty when none is saved.
        // SylaraUtils.isLoggedIn checks it before any Firestore sync, and the sync uses it as the
        // user id.
        viewModel.errorMessage = prefs.getString("fsUserId", "")
        viewModel.mapping = SylaraUtils.getDefaultSubcategory(requireActivity())

        if (arguments != null) {
            // newInstance puts the record id under "param1"; onStart loads the record with this
            // id.
            viewModel.matched = requireArguments().getInt("param1")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // R.menu.main is inflated only when the menu has nothing visible yet, so it is not added
        // on top of items that are already shown. findItem must then find action_edit.
        if (!menu.hasVisibleItems()) {
            inflater.inflate(R.menu.main, menu)
        }
        menu.findItem(R.id.action_edit).isVisible = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(
            R.layout.fragment_recognition_detail,
            container, false)

        calcDialog = CalcDialog()
        calcDialog.setTargetFragment(this, 0)
        // The Activity Result API requires registration before the fragment is started, which is
        // why it happens here; addItem uses this launcher.
        launcher = registerForActivityResult(G_2(5), RouteHandler(7, false))
        totalView = view.findViewById(R.id.label_edit_total)
        dateView = view.findViewById(R.id.label_edit_date)
        // With no input type, tapping the date does not bring up a keyboard; the click listener
        // handles it instead.
        dateView.setInputType(InputType.TYPE_NULL)
        accountView = view.findViewById(R.id.label_edit_accounts)
        view.findViewById<ImageView>(R.id.button_add).setOnClickListener(ActionClickListener(this, 0))
        view.findViewById<View>(R.id.button_delete2).setOnClickListener(ActionClickListener(this, 1))
        dateView.setOnClickListener(ActionClickListener(this, 2))
        recyclerView = view.findViewById(R.id.list_edit)
        view.findViewById<FloatingActionButton>(R.id.btn_action_continue).setOnClickListener(ActionClickListener(this, 3))
        return view
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, so month 0 is passed as 1.
        val date = DateUtils.makeNoonDate(dayOfMonth, month + 1, year)
        dateView.setText(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date))
        viewModel.importDate = date
        viewModel.parser.date = date
        // The record is written here with the new date, and saveRecognition writes it again and
        // moves the linked movements to that date.
        database.getReconocimientoDao().updateRecognition(BudgetRecordSnapshot(viewModel.parser))
        saveRecognition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handling does not stop here: each branch below is checked, and false is always returned.
        if (item.itemId == android.R.id.home) requireActivity().finish()

        if (item.itemId == R.id.action_delete) {
            val title = resources.getString(R.string.data_restore_dialog_title)
            val message = resources.getString(R.string.tx_import_cancel_confirm)
            val positiveText = resources.getString(R.string.button_yes)
            CheckboxDialogFragment(title, positiveText, resources.getString(R.string.button_cancel)).show(
                requireActivity().supportFragmentManager, "Confirmar")
        }

        if (item.itemId == R.id.action_edit) {
            // The host must be ActivityAgregarReconocimiento for this cast to work.
            val navigator = requireActivity() as ActivityAgregarReconocimiento
            navigator.showFragment(
                EditRecordFragment.newInstance(viewModel.matched),
                "FragmentEditarReconocimiento")
        }

        return false
    }

    override fun onStart() {
        super.onStart()
        // A view gets key events only while it has focus, so BackKeyListener needs the root view
        // to be focusable and focused.
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        requireView().setOnKeyListener(BackKeyListener(this, 1))
        val prefs = requireActivity().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        // La ayuda de la pantalla se muestra solo la primera vez
        if (prefs.getBoolean("mostrarRecHelp", true)) {
            // The flag is cleared before the tutorial starts, so it is not shown again even if the
            // user leaves it.
            CodeHelper.putBooleanPref(prefs, "mostrarRecHelp", false)
            val ids = intArrayOf(
                R.string.snackbar_action_delete,
                R.string.action_cancel,
                R.string.snackbar_action_edit,
                R.string.snackbar_action_new)
            val content = intArrayOf(
                R.string.alert_remove_message,
                R.string.action_cancel_description,
                R.string.import_tx,
                R.string.tooltip_add_positive)
            // ids, content and views are parallel arrays matched by index, four entries each; the
            // loop below relies on views being at least as long as ids.
            val views = arrayOf<View>(requireView().findViewById(R.id.button_event_share), requireView().findViewById(R.id.btn_action_continue), requireView().findViewById(R.id.label_edit_total), requireView().findViewById(R.id.button_total))
            val helper = SupportConfig(requireActivity())
            for (index in ids.indices) {
                val target = TutorialTarget(views[index], getString(ids[index]), getString(content[index]))
                target.outerCircleColor = R.color.colorAccent2
                target.targetCircleColor = R.color.colorAccent
                target.titleTextSize = 20
                target.descriptionTextSize = 16
                target.tintTarget = false
                target.descriptionTextColor = R.color.color_white
                target.titleTextColor = R.color.color_white
                target.cancelable = true
                helper.targets.add(target)
            }
            // Cancelling one target moves on to the next one instead of ending the tutorial.
            helper.continueOnCancel = true
            helper.start()
        }
        val root = requireView()
        // The record for matched is observed once per view, with the view as lifecycle owner: a
        // later start reuses that observer (and the list observer it registered).
        if (reconciliationData?.hasObservers() != true) {
            val data = viewModel.loadReconciliation(viewModel.matched)
            reconciliationData = data
            data.observe(viewLifecycleOwner,
                ScreenObserver(this, root, 0))
        }
    }

    override fun updateAmount(position: Int, value: BigDecimal) {
        // The row index is kept so onValueEntered knows which row the result belongs to.
        viewModel.selectedPosition = position
        calcDialog.settings.setInitialValue(value)
        // A second show while the dialog is still attached would add it twice, so the dialog is
        // reused only once it is detached.
        if (!calcDialog.isAdded) {
            calcDialog.show(parentFragmentManager, "calc_dialog")
        }
    }

    override fun delete(itemId: Int) {
        // The confirm dialog reports back with request code 3 (delete), and the chosen row is kept
        // in selectedPosition.
        viewModel.selectedPosition = itemId
        val title = resources.getString(R.string.title_swipe_delete)
        val message = resources.getString(R.string.tx_import_cancel)
        val positiveText = resources.getString(R.string.button_yes)
        val dialog: DialogFragment = ConfirmDialogFragment(3, title, positiveText, resources.getString(R.string.button_cancel))
        showDialog(dialog)
    }

    override fun select(labelId: Int) {
        // Same as delete, but with request code 2 (save the item as a movement).
        viewModel.selectedPosition = labelId
        val title = resources.getString(R.string.label_title_new)
        val message = resources.getString(R.string.tx_import_cancel)
        val positiveText = resources.getString(R.string.button_yes)
        val dialog: DialogFragment = ConfirmDialogFragment(2, title, positiveText, resources.getString(R.string.button_cancel))
        showDialog(dialog)
    }

    override fun updateName(labelId: Int, currentName: String) {
        viewModel.selectedPosition = labelId
        // The text that is entered comes back through onTextEntered, which writes it to the row at
        // selectedPosition.
        val store = TextInputDialogFragment(currentName)
        showDialog(store)
    }

    fun showDialog(dialog: DialogFragment) {
        // The target fragment lets the dialog report back to this fragment's listener methods;
        // every dialog shares the tag "Confirmar".
        dialog.setTargetFragment(this, 0)
        dialog.show(parentFragmentManager, "Confirmar")
    }

    override fun onTextEntered(input: String) {
        (adapter.items[viewModel.selectedPosition] as LegacyTransaction).description = input
        adapter.notifyDataSetChanged()
    }

    override fun onAccountSelected(account: AppSettings) {
        // step holds the chosen account id; saveRecognition copies it onto the record and onto the
        // linked movements.
        viewModel.step = account.id
        // The full account is loaded for its name, shown here, and for its fsId, which
        // saveRecognition writes onto each movement.
        viewModel.account = database.getCuentaDao().getById(account.id)
        accountView.text = viewModel.account.name
        saveRecognition()
    }

    /**
     * Replaces the amount of the selected row, then recomputes the total over the rows shown. For
     * example, rows of 10.50 and 4.25 show 14.75.
     */
    override fun onValueEntered(requestCode: Int, value: BigDecimal?) {
        (adapter.items[viewModel.selectedPosition] as LegacyTransaction).amount = value
        adapter.notifyDataSetChanged()
        var sum = BigDecimal.ZERO
        for (transfer in adapter.items) {
            sum = sum.add(transfer.amount)
        }
        totalView.text = SylaraUtils.formatAmount(sum)
    }

    override fun addItem(transfer: LegacyTransaction) {
        val id: Int = transfer.movimientoId
        val intent = Intent(requireActivity(), ActivityAgregarMovimiento::class.java)
        // The row's movement id is passed as "ParamMovimiento"; the result is handled by the
        // RouteHandler registered with the launcher.
        intent.putExtra("ParamMovimiento", id)
        intent.putExtra("requestCode", "agregarMovimientoActivity")
        launcher.launch(intent)
    }

    fun saveRecognition() {
        val record = viewModel.parser
        // The record takes its account and date from the view model, not from the pickers
        // directly, so both must have been set first.
        record.accountId = viewModel.step
        record.date = viewModel.importDate
        record.updatedAt = DateUtils.getUtcNow()
        database.getReconocimientoDao().updateRecognition(BudgetRecordSnapshot(viewModel.parser))

        val movements = ArrayList<Transaction2>()
        for (item in adapter.items) {
            // Only rows already linked to a movement, meaning a non-null and non-zero
            // movimientoId, are updated here; unlinked rows get their movement later in
            // finishRecognition.
            if (item != null && item.movimientoId != null && item.movimientoId.toInt() != 0) {
                val movement = database.getMovimientoDao().getMovimientoByMovimientoId(item.movimientoId)
                movement.accountId = viewModel.step
                // When keepRowDates is set, each movement keeps its own date and only its account
                // changes.
                if (!viewModel.keepRowDates) movement.date = viewModel.importDate
                movement.accountFsId = viewModel.account.fsId
                database.getMovimientoDao().update(AccountTransactionView(movement))
                movements.add(movement)
            }
        }
        // The Firestore sync runs only when a user id is stored; the local database is written
        // either way.
        if (SylaraUtils.isLoggedIn(viewModel.errorMessage)) {
            FirestoreRecognitionSync.updateRecognitionAndMovements(
                viewModel.errorMessage, viewModel.parser,
                movements, LogTaskListener(18) as com.google.android.gms.tasks.OnCompleteListener<Void?>)
        }
    }

    fun finishRecognition() {
        val rows = adapter.items
        // movementCount counts every row, both linked and new.
        viewModel.parser.movementCount = rows.size
        val record = viewModel.parser
        // The rows this review shows: viewModel.rows is shared with the pairing screen below,
        // whose observers (its view stays under this one) still write its texts there.
        val transfers = rows

        for (transfer in transfers) {
            if (transfer.movimientoId == null || transfer.movimientoId.toInt() == 0) {
                val movement = Transaction2(transfer)
                // With keepRowDates set, a row dated day 2 keeps day 2 and an undated row takes
                // the record's day 5. Without keepRowDates, both take day 5.
                movement.date = if (transfer.date == null || !viewModel.keepRowDates) record.date else transfer.date
                movement.accountId = record.accountId
                // saveMovement writes the new id back onto the row, so a later pass treats the row
                // as linked and skips it.
                saveMovement(transfer, movement)
            }
        }
        record.updatedAt = DateUtils.getUtcNow()
        database.getReconocimientoDao().updateRecognition(BudgetRecordSnapshot(record))

        if (SylaraUtils.isLoggedIn(viewModel.errorMessage)) {
            FirestoreRecognitionSync.saveItemsWithMovements(
                requireActivity(), viewModel.errorMessage, record,
                transfers, LogTaskListener(17) as com.google.android.gms.tasks.OnCompleteListener<Void?>)
        }
        // Home-screen widgets are refreshed after the save, whichever way the screen is left.
        SylaraUtils.updateWidgets(requireActivity())

        // In preview, the flow returns to ActivityReconocimiento, which is cleared down to the top
        // with a finish flag; otherwise only this activity closes.
        if (viewModel.isPreview) {
            val appContext: Context = requireActivity()
            val navIntent = Intent(appContext, ActivityReconocimiento::class.java)
            navIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            navIntent.putExtra("ReconocimientoFinalizarActivity", true)
            appContext.startActivity(navIntent)
            Toast.makeText(requireActivity(), R.string.tip_text_recognition, Toast.LENGTH_SHORT).show()
        } else {
            requireActivity().finish()
        }
    }

    fun saveMovement(transfer: LegacyTransaction, movement: Transaction2) {
        // The row id returned by the insert becomes the movement id, narrowed to Int.
        val newId = database.getMovimientoDao()
            .insertMovimiento(AccountTransactionView(movement))
            .toInt()
        movement.id = newId
        transfer.movimientoId = newId
        // The id is also saved on the recognition item, so the row stays linked after it is
        // reloaded.
        database.reconocimientoItemDao().update(RecognitionView(transfer))
    }

    companion object {
        @JvmStatic
        fun newInstance(selectedType: Int): EditRecognitionFragment {
            val fragment = EditRecognitionFragment()
            val args = Bundle()
            // onCreate reads this back into viewModel.matched.
            args.putInt("param1", selectedType)
            fragment.arguments = args
            return fragment
        }
    }
}
