/*
 * Builds the same list screen as PeriodListFragment but requests goal query 3 and passes 2 to
 * AdapterUpdateObserver. It inflates the list layout, binds an empty item list and the stored date
 * format to MultiTypeAdapter2, and fills the fragment-scoped GoalViewModel's sign-in flag and user
 * id from preferences. It then observes the resulting LiveData for the lifetime of the fragment's
 * view.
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

class PeriodSummaryFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MultiTypeAdapter2
    lateinit var items: ArrayList<LinkedPair>

    lateinit var viewModel: GoalViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.view_movements_list, container, false)

        // 1) RecyclerView
        recyclerView = v.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)

        items = ArrayList()
        val prefs = requireContext()
            .getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        // The date format falls back to 1 when the preference was never saved.
        val dateFormat = prefs.getInt("FechaFormato", 1)

        adapter = MultiTypeAdapter2(items, dateFormat)
        recyclerView.adapter = adapter

        // 2) ViewModel
        viewModel = ViewModelProvider(this).get(GoalViewModel::class.java)


        // These are written to the view model first and then read back into locals, so getGoals
        // receives exactly these two values.
        viewModel.isSignedIn = true
        viewModel.userId = prefs.getString("fsUserId", "")
        // ver si esta logeado
        val isSigned = viewModel.isSignedIn
// ver id de quien esta logeado
        val userId = viewModel.userId

        // 3) Observar los datos obtenidos desde el repositorio
        viewModel.repository.getGoals(3, userId, isSigned)
            .observe(viewLifecycleOwner, AdapterUpdateObserver(this, v, 2))

        return v
    }
}
