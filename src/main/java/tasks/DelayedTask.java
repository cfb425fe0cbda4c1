package tasks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

import java.util.ArrayList;

import app.adapter.TransactionListAdapter;
import app.budget.ui.SearchFragment;
import finance.Schedule;
import finance.Summary;

/**
 * Rx step of the period screens, chosen by kind (ListDataObserver). Kind 6 (SearchFragment, on
 * the main thread) receives the search's movements grouped by period (androidx.fragment.app.f_2
 * kind 4) and lists them, with their header rows, in the fragment's RecyclerView through
 * TransactionListAdapter. Kind 7 is the io step of DateRangeFragment (see ListDataObserver case 3).
 */
public final class DelayedTask implements Q3.a_2 {
    public final Object owner;
    public final int kind;
    public final Object first;
    public final Object second;

    public DelayedTask(Object owner, int kind, Object first, Object second) {
        this.owner = owner;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Kind 6: first is the search's Schedule, second the fragment's root view. */
    @Override
    public void accept(Object groups) {
        SearchFragment fragment = (SearchFragment) owner;
        Schedule search = (Schedule) first;
        View root = (View) second;
        // A fragment no longer added has no context to bind the rows with.
        if (groups == null || !fragment.isAdded()) {
            return;
        }
        Summary summary = new Summary();
        summary.transactions = (ArrayList) groups;
        summary.startDate = search.startDate;
        summary.endDate = search.endDate;
        summary.expanded = false;
        summary.selectedIds = search.dates;
        summary.multipleSelected = search.dates != null && search.dates.length > 1;
        RecyclerView list = root.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(new TransactionListAdapter(root.getContext(), summary));
    }
}
