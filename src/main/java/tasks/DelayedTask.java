package tasks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.TransactionListAdapter3;
import app.budget.ui.DateRangeFragment;
import app.budget.ui.SearchFragment;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import finance.AppSettings;
import finance.Schedule;
import finance.Session;
import finance.Statement;
import finance.Summary;

/**
 * Rx step of the period screens, chosen by kind (ListDataObserver). Kind 6 (SearchFragment, on
 * the main thread) receives the search's summary (androidx.fragment.app.f_2 kind 4) and lists its
 * rows (totals, headers, movements and receipts) in the fragment's RecyclerView through
 * TransactionListAdapter3. Kind 7 is the io step of DateRangeFragment (see ListDataObserver case 3).
 */
public final class DelayedTask implements Q3.a_2, N3.d_2<Object> {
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

    /**
     * Kind 7 (io): first is DateRangeFragment's root view, second the period's movements. Emits
     * the Statement that app.dispatch.DispatchTask variant 10 shows through ChartAdapter: the
     * movements and the category chart (Session id 1) over the fragment's filter.
     */
    @Override
    public void c(V3.b_2<Object> emitter) {
        DateRangeFragment fragment = (DateRangeFragment) owner;
        View root = (View) first;
        Schedule filter = fragment.getFilterViewModel().filterState;
        Statement statement = new Statement();
        statement.transactions = (List) second;
        statement.sessions = new ArrayList();
        Session chart = new Session();
        chart.id = 1;
        // ChartAdapter shows the title as the currency: the pie's centre and each ranking total.
        AppSettings account = FinanzasDataBase.getInstance(root.getContext()).getCuentaDao().getById(filter.dates[0]);
        chart.title = account != null ? account.currencySymbol : "$";
        chart.indexes = filter.dates;
        chart.startDate = filter.startDate;
        chart.endDate = filter.endDate;
        statement.sessions.add(chart);
        emitter.f(statement);
        emitter.b();
    }

    /**
     * Kind 6: first is the search's Schedule, second the fragment's root view; the Statement is the
     * search's summary (androidx.fragment.app.f_2 kind 4), none when nothing was found.
     */
    @Override
    public void accept(Object result) {
        SearchFragment fragment = (SearchFragment) owner;
        Schedule search = (Schedule) first;
        View root = (View) second;
        // A fragment no longer added has no context to bind the rows with.
        if (result == null || !fragment.isAdded()) {
            return;
        }
        Summary summary = ((Statement) result).summary;
        if (summary == null) {
            summary = new Summary();
            summary.rows = new ArrayList();
        }
        // TransactionListAdapter3 reads the summary's rows, totals and accounts under these names:
        // the found movements' income and expenses (their card opens each), the period's pending
        // and scheduled ones (their row opens the pending list), the accounts' currency and whether
        // several accounts are shown (then each receipt row names its account).
        summary.transactions = summary.rows;
        summary.startDate = search.startDate;
        summary.endDate = search.endDate;
        summary.pendingTotal = summary.entryAmount;
        summary.pendingCount = summary.entryCount;
        summary.scheduledTotal = summary.saleAmount;
        summary.scheduledCount = summary.saleCount;
        summary.centralAmount = summary.entryTotalAll;
        summary.accumulatedAmount = summary.saleTotalAll;
        summary.showCreator = summary.multipleAccounts;
        AppSettings account = search.dates == null ? null : FinanzasDataBase.getInstance(root.getContext()).getCuentaDao().getById(search.dates[0]);
        summary.currencySymbol = account != null ? account.currencySymbol : "$";
        RecyclerView list = root.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(new TransactionListAdapter3(root.getContext(), summary));
    }
}
