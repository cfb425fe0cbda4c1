/*
 * App logic under a library's package: two Rx steps, chosen by kind. 4 (SearchFragment, run on
 * io) emits the found movements' summary (MovementUtils.buildSummary, with the period's receipts);
 * 5 (BudgetListFragment, the last step after MovementConsumer) receives the budget's category
 * totals, keeps them and the movements on the budget and shows the budget list.
 */
package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.budget.BudgetHelper;
import app.budget.ui.BudgetListFragment;
import app.sylara.imports.MovementUtils;
import finance.Ledger;
import finance.Schedule;

public final class f_2 implements N3.d_2<Object>, Q3.a_2 {
    public final Object owner;
    public final View view;
    public final Object payload;
    public final List items;
    public final int kind;

    public f_2(Object owner, View view, Object payload, List items, int kind) {
        this.owner = owner;
        this.view = view;
        this.payload = payload;
        this.items = items;
        this.kind = kind;
    }

    /**
     * Kind 4: the search's movements summed and grouped by the search's granularity, with a row for
     * each receipt scanned in the period; the period's pending and scheduled movements give the
     * pending totals.
     */
    @Override
    public void c(V3.b_2<Object> emitter) {
        Schedule search = (Schedule) payload;
        search.grouping = search.granularity;
        ArrayList period = app.scheduled.MovementUtils.getMergedMovements(view.getContext(), search.dates, search.startDate, search.endDate, false, 0);
        emitter.f(MovementUtils.buildSummary(view.getContext(), search, items, period, true, false));
        emitter.b();
    }

    /**
     * Kind 5: the grouped totals of the budget's movements; each group's spending (and the budget's)
     * from those movements, over the groups BudgetLoadHandler loaded (options).
     */
    @Override
    public void accept(Object totals) {
        BudgetListFragment fragment = (BudgetListFragment) owner;
        Ledger budget = (Ledger) payload;
        budget.movements = items;
        budget.entries = (List) totals;
        BudgetHelper.calculateTotals(view.getContext(), fragment.stateViewModel.options, items, budget, null, false, false);
        fragment.showBudgetList(view, budget);
    }
}
