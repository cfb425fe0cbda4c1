/*
 * Shows every stored message group in a list, newest first. The rows come from a live query over
 * the MessageGroup table, mapped by RowMapperTask and passed to a ScreenDataObserver2 bound to the
 * view lifecycle. Items are drawn by DatedItemAdapter, which uses the date format kept in shared
 * preferences and reports item actions to an ActivityCallback. The view pager and its adapter
 * belong to the host activity, so this fragment expects to run inside an activity whose layout
 * holds them.
 */
package app.budget.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import app.adapter.DatedItemAdapter
import app.adapter.TabsPagerAdapter
import app.finance.EventViewModel
import app.finance.ReportViewModel
import app.listeners.ActivityCallback
import app.listeners.ScreenDataObserver2
import app.recognition.MessageGroupDao
import app.recognition.RowMapperTask
import app.room.RoomDatabase
import app.room.RoomSqlQuery
import com.pelvabex.sylara.R

class GroupListFragment : Fragment() {


    lateinit var groupList: RecyclerView

    lateinit var groupAdapter: DatedItemAdapter
    lateinit var chatViewModel: ReportViewModel
    lateinit var viewPager: ViewPager2
    lateinit var pagerHelper: TabsPagerAdapter
    lateinit var listViewModel: EventViewModel
    lateinit var emptyTitle: TextView
    lateinit var emptyHint: TextView
    lateinit var emptyImage: ImageView


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Obtener la referencia a los TextViews de texto vacío
        val groupListView: View?
        groupListView = inflater.inflate(R.layout.fragment_group_list, container, false)
        emptyTitle = groupListView.findViewById(R.id.empty_text)
        emptyHint = groupListView.findViewById(R.id.empty_hint)
        emptyImage = groupListView.findViewById(R.id.empty_image)



        val tabLayout: TabLayout? = requireActivity().findViewById<TabLayout>(R.id.tabs_tab_layout)
        // The tab layout and view pager are looked up in the activity's layout, not in this
        // fragment's view.
        viewPager = requireActivity().findViewById(R.id.tabs_view_pager)

        pagerHelper = TabsPagerAdapter(requireActivity());

        val activity = requireActivity()
        groupList = groupListView.findViewById<RecyclerView>(R.id.command_group_list)
        groupList.layoutManager = LinearLayoutManager(context)

        chatViewModel = ViewModelProvider(activity).get(ReportViewModel::class.java)

        listViewModel = ViewModelProvider(activity).get(EventViewModel::class.java)

        val prefs = requireContext().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        val actListener: ActivityCallback = ActivityCallback(this, 7)

        // The date format defaults to 1 when the preference has never been saved.
        val dateF = prefs.getInt("FechaFormato", 1)
        groupAdapter = DatedItemAdapter().apply {
            // The adapter starts empty and is filled by the observer when query results arrive.
            items = ArrayList<Any?>()
            listener = actListener
            dateFormat = dateF
        }
        // Configurar el RecyclerView con el layout manager y el adaptador
        groupList.adapter = groupAdapter

        // live query over all message groups, newest first
        val repository = chatViewModel.reportRepository
        val groupDao = repository.groupDao as MessageGroupDao
        // The query takes no bound arguments, so it is acquired with a count of 0.
        val query = RoomSqlQuery.acquire(0, "SELECT * FROM MessageGroup ORDER BY GroupMessageId DESC")
        // The live data is registered against the MessageGroup table name only, and RowMapperTask
        // turns each result into adapter items.
        val liveData = (groupDao.db as RoomDatabase).invalidationTracker.createLiveData(
            arrayOf("MessageGroup"),
            false,
            RowMapperTask(groupDao, query, 1)
        )

        // Binding to viewLifecycleOwner stops updates once the view is destroyed, even if the
        // fragment itself stays alive.
        liveData.observe(viewLifecycleOwner,
            ScreenDataObserver2(this, 3) )

        return groupListView
    }


}
