/*
 * Lets the user edit one reconciliation record kept in an activity-scoped ReconciliationViewModel.
 * Text entries live in viewModel.rows and are shown by columnAdapter; calculator entries live in
 * viewModel.columns and are shown by rowAdapter, whose items feed the count and sum labels. The
 * record id comes in through newInstance, is copied to viewModel.matched in onCreate and is loaded
 * in onCreateView, whose observer hands the data back. The shared position field is the dialog
 * cursor: it is set before a text or calculator dialog opens and read when the result returns,
 * with -1 meaning a new entry is appended. Deleting asks for confirmation, removes the record
 * locally and remotely when a user id is present, then closes the activity.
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
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DragStartListener
import app.adapter.MultiTypeAdapter
import app.adapter.OnHolderClickListener
import app.adapter.OnItemActionListener
import app.adapter.TagListener
import app.adapter.TransactionAdapter2
import app.dates.ChartItemCallback
import app.dates.SylaraUtils
import app.dialogs.AccountSelectionListener
import app.dialogs.CheckboxDialogFragment
import app.dialogs.RadioSelectionListener
import app.dialogs.TextEnteredListener
import app.dialogs.TextInputDialogFragment
import app.finance.ReconciliationViewModel
import app.sylara.imports.TransactionBatch
import app.firestore.sync.FirestoreRecognitionSync
import app.listeners.LogTaskListener
import app.listeners.ObserverDispatcher
import app.nav.CodeHelper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.maltaisn.calcdialog.CalcDialog
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import finance.LegacyTransaction
import java.math.BigDecimal
import java.util.LinkedList
import ui.tutorial.SupportConfig
import ui.tutorial.TutorialTarget

/**
 * Dialog results and list events come back through the listener methods below; the text dialog and
 * the calculator are given this fragment as their target before being shown.
 */
class EditRecordFragment : Fragment(), OnItemActionListener, TagListener, CalcDialog.CalcDialogCallback, TextEnteredListener, OnHolderClickListener, DragStartListener, AccountSelectionListener, RadioSelectionListener {
    lateinit var selColText: TextView
    lateinit var cantColText: TextView
    lateinit var sumText: TextView
    /**
     * Lists viewModel.rows, the text entries, despite its name.
     */
    lateinit var columnAdapter: MultiTypeAdapter
    /**
     * Lists viewModel.columns, the calculator entries; updateSum counts and adds these items.
     */
    lateinit var rowAdapter: TransactionAdapter2
    /**
     * Index of the entry being edited by the open dialog; -1 makes onTextEntered and
     * onValueEntered append instead of overwrite.
     */
    var position = 0
    lateinit var calcDialog: CalcDialog
    /**
     * touchHelperColumns is attached to recyclerRows and touchHelperRows to recyclerColumns, so
     * each drags the list opposite to its name.
     */
    lateinit var touchHelperColumns: ItemTouchHelper
    lateinit var touchHelperRows: ItemTouchHelper
    /**
     * Obtained with the activity as owner, so its lists and ids outlive this fragment's view.
     */
    lateinit var viewModel: ReconciliationViewModel
    lateinit var sepaDecText: TextView
    /**
     * Count and sum both come from rowAdapter.items, so they only change after that adapter's list
     * has changed.
     */
    fun updateSum() {

        cantColText.text = rowAdapter.items.size.toString()
        sumText.text = SylaraUtils.formatAmount(TransactionBatch.sumAmounts(requireActivity(), rowAdapter.items))
    }

    /**
     * Persists the chosen decimal-separator option, refreshes its label and rebuilds both lists so
     * amounts are shown with the new separator.
     */
    override fun onSelected(value: Int) {
        val prefs = activity!!.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt("DecSepFormatoOptions", value)
        editor.apply()
        sepaDecText.text = SylaraUtils.getSeparatorLabel(requireActivity(), value)
        updateLists(viewModel.rows, viewModel.columns)
    }

    /**
     * Remembers the tapped index so onTextEntered later writes back to the same entry.
     */
    override fun onItemAction(position: Int) {
        this.position = position
        showDescriptionDialog(this.position)
    }

    override fun onActionDone() {
        selColText.text = columnAdapter.items.size.toString()
    }

    override fun onItemRemoved() {
        updateSum()
    }

    /**
     * Opens the calculator prefilled with the tapped entry's value; the chosen index is stored for
     * onValueEntered.
     */
    override fun onItemSelected(position: Int, value: String) {
        this.position = position
        val bigDecimal = try {
            // Unparseable text such as "abc", or a comma-separated "1,5", throws here and falls
            // back to zero.
            BigDecimal(value)
        } catch (e: Exception) {
            BigDecimal.ZERO
        }
        calcDialog.settings.setInitialValue(bigDecimal)
        // Skipping when already added keeps a second tap from showing the same dialog twice.
        if (!calcDialog.isAdded) calcDialog.show(parentFragmentManager, "calc_dialog2")
    }

    /**
     * Only a positive answer deletes; a negative one leaves everything unchanged.
     */
    override fun onConfirmResult(requestCode: Int, value: Boolean) {
        if (value) {
            // Both item lists for the record's id are read before the local delete and then passed
            // to the remote delete.
            val firestoreSource = FinanzasDataBase.getInstance(activity!!).reconocimientoItemDao().getByReconocimientoId(viewModel.parser.id)
            val firestoreTarget = FinanzasDataBase.getInstance(activity!!).reconocimientoItemTempDao().findItemsByRecognition(viewModel.parser.id)
            TransactionBatch.deleteTransactions(activity!!, viewModel.parser.id, false, null)
            // The check uses the fsUserId value that onCreateView copied into
            // viewModel.errorMessage.
            if (SylaraUtils.isLoggedIn(viewModel.errorMessage)) {
                FirestoreRecognitionSync.deleteRecognition(viewModel.errorMessage, viewModel.parser.fsId, firestoreSource, firestoreTarget, false, LogTaskListener(16) as com.google.android.gms.tasks.OnCompleteListener<Void?>)
            }
            // Closing the activity ends this screen, since the record it edits is gone.
            activity!!.finish()
        }
    }

    override fun onTextEntered(text: String) {
        // -1 appends a new text entry tied to the record's local and remote ids; any other value
        // overwrites the entry at that index.
        if (position == -1) {
            val transaction = LegacyTransaction()
            transaction.parserId = viewModel.parser.id
            transaction.parserRemoteId = viewModel.parser.fsId
            transaction.value = text
            // Entries from the text dialog are flagged as text, calculator entries are not
            transaction.isText = true
            viewModel.rows.add(transaction)
            // This count reads columnAdapter.items, so it reflects the new entry only while the
            // adapter holds the same list object as viewModel.rows.
            selColText.text = columnAdapter.items.size.toString()
        } else {
            val transaction = viewModel.rows[position]
            transaction.value = text
        }
        // A full refresh covers both the appended and the edited case.
        columnAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(requireActivity())[ReconciliationViewModel::class.java]
        if (arguments != null) {
            val args = requireArguments()
            // Stores the record id given to newInstance; onCreateView passes it to
            // loadReconciliation.
            viewModel.matched = args.getInt(ARG_PARAM1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates only when the menu has no visible items yet; in both cases the add item is then
        // hidden.
        if (!menu.hasVisibleItems()) inflater.inflate(R.menu.menu_delete_visible, menu)
        menu.findItem(R.id.menu_add_bar).isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_edit_record, container, false)
        val sharedPreferences = requireActivity().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        // The stored user id defaults to an empty string and is later used for the remote-delete
        // check.
        viewModel.errorMessage = sharedPreferences.getString("fsUserId", "")

        calcDialog = CalcDialog()
        // Makes the calculator return its result to this fragment through onValueEntered.
        calcDialog.setTargetFragment(this, 0)

        val layout = view.findViewById<ConstraintLayout>(R.id.constraintLayout)
        // Each control gets its own action code, 0 through 8, which ScanActionClickListener
        // receives along with this fragment.
        val clickListener = ScanActionClickListener(this, 0)
        view.findViewById<FloatingActionButton>(R.id.fab_add).setOnClickListener(clickListener)
        val clickListener2 = ScanActionClickListener(this, 1)
        view.findViewById<FloatingActionButton>(R.id.cdiv_buscar).setOnClickListener(clickListener2)
        val clickListener3 = ScanActionClickListener(this, 2)
        view.findViewById<ImageView>(R.id.col_left).setOnClickListener(clickListener3)
        val clickListener4 = ScanActionClickListener(this, 3)
        view.findViewById<TextView>(R.id.col_left2).setOnClickListener(clickListener4)
        val clickListener5 = ScanActionClickListener(this, 4)
        view.findViewById<ImageView>(R.id.col_right).setOnClickListener(clickListener5)
        val clickListener6 = ScanActionClickListener(this, 5)
        view.findViewById<TextView>(R.id.col_right2).setOnClickListener(clickListener6)
        val clickListener7 = ScanActionClickListener(this, 6)
        view.findViewById<ImageView>(R.id.option2).setOnClickListener(clickListener7)
        val clickListener8 = ScanActionClickListener(this, 7)
        view.findViewById<View>(R.id.sep_dec_change).setOnClickListener(clickListener8)
        val clickListener9 = ScanActionClickListener(this, 8)
        view.findViewById<View>(R.id.sep_dec_text).setOnClickListener(clickListener9)
        sepaDecText = view.findViewById(R.id.sep_dec_text)
        val separator = SylaraUtils.getSeparatorLabel(requireActivity(), SylaraUtils.getDecimalSeparatorOption(requireActivity()))
        sepaDecText.text = separator
        selColText = view.findViewById(R.id.cant_seleccionados)
        cantColText = view.findViewById(R.id.cant_columnas)
        sumText = view.findViewById(R.id.cant_suma)
        selColText.text = 0.toString()
        cantColText.text = 0.toString()
        sumText.text = "0"

        // Fresh empty lists on every view creation; both adapters below are built on these same
        // instances, so additions to them show up in the lists.
        viewModel.rows =  ArrayList()
        viewModel.columns = ArrayList()
        // Starting view type for the text list until updateLists derives one from the list sizes.
        viewModel.selectedColumn = 1
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerColumns)
        recyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        // The text-entry list uses MultiTypeAdapter, whose view type is switched in updateLists.
        columnAdapter = MultiTypeAdapter(requireActivity(), viewModel.rows, this, this)
        recyclerView.adapter = columnAdapter
        val simpleCallback = ChartItemCallback(columnAdapter)
        touchHelperRows = ItemTouchHelper(simpleCallback)
        touchHelperRows.attachToRecyclerView(recyclerView)
        val recyclerView2 = view.findViewById<RecyclerView>(R.id.recyclerRows)
        recyclerView2.setHasFixedSize(true)
        val linearLayoutManager2 = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        recyclerView2.layoutManager = linearLayoutManager2
        rowAdapter = TransactionAdapter2(requireActivity(), viewModel.columns, this, this)
        recyclerView2.adapter = rowAdapter
        val simpleCallback2 = ChartItemCallback(rowAdapter)
        touchHelperColumns = ItemTouchHelper(simpleCallback2)
        touchHelperColumns.attachToRecyclerView(recyclerView2)

        // The view is the lifecycle owner, so this observer follows the view's lifecycle,
        // not the activity's.
        viewModel.loadReconciliation(viewModel.matched).observe(viewLifecycleOwner, ObserverDispatcher(2, this, view))


        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity but falls through, so the delete check below still runs.
        if (item.itemId == android.R.id.home) requireActivity().finish()
        if (item.itemId == R.id.menu_delete) {
            val message = resources.getString(R.string.delete_confirmation)
            val button1Label = resources.getString(R.string.button_delete)
            val button2Label = resources.getString(R.string.button_cancel)

            // The confirmation dialog is shown on the activity's fragment manager.
            val dialog = CheckboxDialogFragment(message, button1Label, button2Label)
            val fm = requireActivity().supportFragmentManager
            dialog.show(fm, "Confirmar")
        }
        // Always returns false, even for handled items.
        return false
    }

    override fun onStart() {
        super.onStart()
        // The view must be focusable and focused for the back-key listener to receive key events.
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        requireView().setOnKeyListener(BackKeyListener(this, 0))
        val sharedPreferences = requireActivity().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        // Defaults to true, so the tutorial runs on the first start and the flag is then cleared
        // before it is shown.
        val primeraVez = sharedPreferences.getBoolean("editarRecHelp", true)
        if (primeraVez) {
            CodeHelper.putBooleanPref(sharedPreferences, "editarRecHelp", false)
            val titles = intArrayOf(R.string.help_8_1, R.string.help_6_1, R.string.help_8_2, R.string.help_8_3)
            val desc = intArrayOf(R.string.help_8_txt_1,R.string.help_6_txt_1,R.string.help_8_txt_2,R.string.help_8_txt_3)
            val replace = arrayOf<View>(requireView().findViewById(R.id.recyclerColumns),requireView().findViewById(R.id.cdiv_buscar),requireView().findViewById(R.id.cant_suma),requireView().findViewById(R.id.fab_add))
            val config = SupportConfig(requireActivity())
            // The titles, descriptions and views arrays are read by the same index, so all three
            // must keep four entries in matching order.
            for (i in 0..3) {
                val target = TutorialTarget(replace[i], getString(titles[i]), getString(desc[i]))
                target.outerCircleColor = R.color.tutorial_outer_circle
                target.targetCircleColor = R.color.tutorial_target_circle
                target.titleTextSize = 20
                target.descriptionTextSize = 16
                target.drawShadow = false
                target.descriptionTextColor = R.color.tutorial_text
                target.titleTextColor = R.color.tutorial_text
                target.cancelable = true
                (config.targets as LinkedList<TutorialTarget>).add(target)
            }
            // Keeps the tour going when a step is dismissed.
            config.continueOnCancel = true
            config.start()
        }
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // Starts a drag in the text list, whose helper is touchHelperRows.
        touchHelperRows.startDrag(viewHolder)
    }

    /**
     * With -1 the dialog opens empty; otherwise it is prefilled with the entry at that index in
     * columnAdapter.items, which must hold a non-null LegacyTransaction.
     */
    fun showDescriptionDialog(position: Int) {
        var dialogFragment: TextInputDialogFragment?
        if (position == -1) dialogFragment = TextInputDialogFragment("")
        else {
            val transaction = columnAdapter.items[position] as LegacyTransaction?
            dialogFragment = TextInputDialogFragment(transaction!!.value)
        }
        // The entered text comes back through onTextEntered.
        dialogFragment.setTargetFragment(this, 0)
        dialogFragment.show(parentFragmentManager, "Confirmar")
    }

    override fun onValueEntered(position: Int, amount: BigDecimal?) {
        // Reads the stored position field, not the position argument, so the index set in
        // onItemSelected decides where the amount lands.
        if (this.position == -1) {
            val transaction = LegacyTransaction()
            transaction.parserId = viewModel.parser.id
            // The amount is converted to the user's decimal separator before storing, as is the
            // edited value below.
            transaction.value = SylaraUtils.formatDecimalSeparator(requireActivity(), amount.toString())
            transaction.isText = false
            viewModel.columns.add(transaction)
        } else {
            val text =  SylaraUtils.formatDecimalSeparator(requireActivity(), amount.toString())
            viewModel.columns[this.position]!!.value = text
        }
        rowAdapter.notifyDataSetChanged()
        // The sum is recomputed because the calculator list is what it adds up.
        updateSum()
    }

    override fun onHolderClick(viewHolder: RecyclerView.ViewHolder) {
        // Starts a drag in the calculator list, whose helper is touchHelperColumns.
        touchHelperColumns.startDrag(viewHolder)
    }

    fun updateLists(rows: List<LegacyTransaction?>?, columns: List<LegacyTransaction?>?) {
        // A null or empty list on either side leaves both adapters and the labels unchanged.
        if (rows == null || rows.size <= 0 || columns == null || columns.size <= 0) return
        // Rows per column, rounded: 6 rows over 4 columns gives 1.5, which rounds to 2; 5 over 2
        // gives 2.5, rounding to 3.
        viewModel.selectedColumn = Math.round(rows.size.toFloat() / columns.size)
        // The adapters take the passed lists, which may be different objects from viewModel.rows
        // and viewModel.columns.
        columnAdapter.items = rows
        columnAdapter.setViewType(viewModel.selectedColumn)
        rowAdapter.items = columns
        updateSum()
        selColText.text = columnAdapter.items.size.toString()
        columnAdapter.notifyDataSetChanged()
        rowAdapter.notifyDataSetChanged()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        /**
         * Stores the record id under ARG_PARAM1; onCreate copies it into viewModel.matched.
         */
        fun newInstance(param1: Int): EditRecordFragment {
            val fragment = EditRecordFragment()
            val args = Bundle()
            args.putInt(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }
}
