/*
 * Lists goals in a RecyclerView through MultiTypeAdapter2, which gets the stored date format.
 * onCreateView loads the goals from the repository of a fragment-scoped GoalViewModel as LiveData
 * and observes it while the view exists.
 */
package app.budget.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvabex.sylara.R

import app.adapter.MultiTypeAdapter2
import app.finance.GoalViewModel
import finance.LinkedPair

class RecordListFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MultiTypeAdapter2
    lateinit var items: ArrayList<LinkedPair>
    lateinit var viewModel: GoalViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_search,
            container, false)

        recyclerView = view.findViewById(R.id.result_list)
        recyclerView.setLayoutManager(LinearLayoutManager(context))

        items = ArrayList()

        val prefs = requireContext().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        // Same preference key as the date screens, defaulting to format 1.
        val format = prefs.getInt("FechaFormato", 1)
        adapter = MultiTypeAdapter2(items, format)
        recyclerView.setAdapter(adapter)

        // Inicializar ViewModel
        viewModel = ViewModelProvider(this).get(GoalViewModel::class.java)

        // Sign-in is set to true without being checked, and the user id is the stored fsUserId,
        // which is empty when none is saved.
        viewModel.isSignedIn = true
        viewModel.userId = prefs.getString("fsUserId", "")

        val liveData = viewModel.repository.getGoals(1, viewModel.userId, viewModel.isSignedIn)
        // Observed with the view lifecycle, so updates stop when the view is destroyed.
        liveData.observe(viewLifecycleOwner, AdapterUpdateObserver(this, view, 0))

        return view
    }
}
