package callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

import app.adapter.MovementsAdapter;
import app.budget.ui.DateRangeFragment3;
import finance.Report;
import finance.Schedule;
import finance.Statement;

/**
 * Receives on the main thread the overview that ChartDataConsumer builds for DateRangeFragment3
 * (the period's movements, its chart cards and the goals) and shows it in the fragment's list
 * through MovementsAdapter. statement is the summary the load started from; filter the period
 * shown. A fragment no longer added is left alone.
 */
public final class DelayedTask implements Q3.a_2 {
    public final DateRangeFragment3 fragment;
    public final Schedule filter;
    public final View view;
    public final Statement statement;

    public DelayedTask(DateRangeFragment3 fragment, Schedule filter, View view, Statement statement) {
        this.fragment = fragment;
        this.filter = filter;
        this.view = view;
        this.statement = statement;
    }

    @Override
    public void accept(Object result) {
        if (result == null || !fragment.isAdded()) {
            return;
        }
        RecyclerView list = view.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas);
        fragment.recyclerView = list;
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The cards' settings come from the home summary the load started from: its five latest
        // movements, its accounts the selection's, its account the currency shown, its schedules.
        // The account's lookup fills its currency symbol, which the scheduled card reads as its
        // symbol (the balance) and its currency (the rows).
        Report settings = new Report();
        settings.recentMovements = statement.recentMovements;
        settings.accounts = statement.accounts;
        settings.currency = statement.account;
        statement.account.symbol = statement.account.currency = statement.account.currencySymbol;
        // The scheduled-movements card (RecordAdapter's Recurrence rows) lists the period's schedules
        // and shows their income less their expenses.
        settings.budgets = statement.scheduledList;
        settings.budgetLimit = statement.scheduledIncome;
        settings.budgetSpent = statement.scheduledExpenses;
        list.setAdapter(new MovementsAdapter((Statement) result, view.getContext(), fragment, settings));
    }
}
