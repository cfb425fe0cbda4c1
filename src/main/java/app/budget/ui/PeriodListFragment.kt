/*
 * Shows a scrolling list of goals. The view is inflated and an empty item list is bound to
 * MultiTypeAdapter2 along with the saved date format. The fragment-scoped GoalViewModel then gets
 * a sign-in flag and the stored user id, and the repository's goal LiveData for query 2 is
 * observed for as long as the fragment's view lives.
 */
package app.budget.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter2
import app.finance.GoalViewModel
import com.pelvabex.sylara.R
import finance.LinkedPair

class PeriodListFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MultiTypeAdapter2
    lateinit var items: ArrayList<LinkedPair>

    // 1) Declarar el ViewModel
    lateinit var viewModel: GoalViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.view_movements_list, container, false)
        recyclerView = v.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Inicializar el adapter
        items = ArrayList()
        val prefs = requireContext()
            .getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        // The date format preference falls back to 1 when nothing has been saved, and that number
        // is passed straight to the adapter.
        val dateFormat = prefs.getInt("FechaFormato", 1)

        adapter = MultiTypeAdapter2(items, dateFormat)
        recyclerView.adapter = adapter

        // 2) Inicializar el ViewModel
        viewModel = ViewModelProvider(this).get(GoalViewModel::class.java)


        // Both fields must be set before getGoals below, because that call reads them back from
        // the view model. The sign-in flag is set to true unconditionally.
        viewModel.isSignedIn = true
        viewModel.userId = prefs.getString("fsUserId", "")
        // 3) Observar el LiveData del repositorio
        viewModel.repository.getGoals(2, viewModel.userId, viewModel.isSignedIn)
            .observe(viewLifecycleOwner, AdapterUpdateObserver(this, v, 1))

        return v
    }


}
