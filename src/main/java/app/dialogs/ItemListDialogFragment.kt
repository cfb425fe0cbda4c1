package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.adapter.BudgetArrayAdapter
import app.finance.DashboardViewModel2
import finance.Ledger
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R

/**
 * Lists viewModel.series through BudgetArrayAdapter. Item clicks are handled by
 * ListItemClickListener with code 1.
 */
class ItemListDialogFragment : DialogFragment() {

    lateinit var listView: ListView
    lateinit var adapter: BudgetArrayAdapter
    lateinit var listContainer: RelativeLayout
    @JvmField var listener: AdapterCallback? = null
    lateinit var viewModel : DashboardViewModel2

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is scoped to the activity, so the dialog reads the same DashboardViewModel2
        // instance as its host.
        viewModel = ViewModelProvider(activity!!).get(DashboardViewModel2::class.java)
        // Verify that the host implements the callback interface.
        try {
            // Instantiate the listener so we can send events to the host.
            listener = (if (viewModel.templateChosen) {
                 targetFragment
            } else{ context }) as AdapterCallback?

        } catch (e: ClassCastException) {
            // The host doesn't implement the interface, throw exception.
            throw ClassCastException((toString() +
                    " must implement NoticeDialogListener"))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(activity)
        // Get the layout inflater.
        val inflater = requireActivity().layoutInflater
        val view: View = inflater.inflate(R.layout.dialog_item_list, null)

        FinanzasDataBase.getInstance(view.context)
        val app = activity!!.application as ContextoAplicacion
        val allSeleccionadas = app.getCuentasSeleccionadas()
        // Throws if cuentasSeleccionadas is empty, so at least one account must be selected before
        // the dialog opens.
        val selID = allSeleccionadas[0]

        listContainer= view.findViewById(R.id.list_container)
        val emptyText : TextView=view.findViewById(R.id.empty_list)
        // When viewModel.templateGranularity is 1, the empty-list text is swapped for noengenerosnicurrency.
        if (viewModel.templateGranularity==1 ){emptyText.setText(R.string.noengenerosnicurrency)}
        listView = view.findViewById(R.id.list_categories)
        adapter = BudgetArrayAdapter(context, viewModel.series as ArrayList<Ledger>, viewModel.templateGranularity)
        listView.adapter = adapter

        // listContainer is visible only when the adapter has no items, whether the list is null or
        // empty.
        if (adapter.items != null && adapter.items!!.isNotEmpty()) {
            listContainer.visibility = View.INVISIBLE
        } else {
            listContainer.visibility = View.VISIBLE
        }

        listView.onItemClickListener = ListItemClickListener(this, 1)
        // Inflate and set the layout for the dialog.
        // Pass null as the parent view because its going in the dialog layout.
        builder.setView(view)

        // Create the AlertDialog object and return it.
        return builder.create()
    }
}
