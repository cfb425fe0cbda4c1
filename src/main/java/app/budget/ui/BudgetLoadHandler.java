/*
 * Consumes the lists a budget load emits and starts the next load, with the constructor overload
 * choosing the step. The (view, filter, budget) constructor sets mode 0. That handler stores the
 * groups in stateViewModel.options and subscribes a mode 1 BudgetItemLoader, whose result goes to
 * a handler built with the (view, budget, filter) constructor, which sets mode 1. The mode 1
 * handler stores the items as selections, narrows the filter to a non-recurring budget's dates and
 * subscribes BudgetEmitter, whose output goes to MovementConsumer. Each subscription is kept on
 * the fragment.
 */
package app.budget.ui;

import android.view.View;

import java.util.Date;
import java.util.List;

import finance.Ledger;
import finance.Schedule;

public final class BudgetLoadHandler implements Q3.a_2 {

    public final int mode;
    public final BudgetListFragment fragment;
    public final View view;
    public final Ledger budget;
    public final Schedule filter;

    public BudgetLoadHandler(BudgetListFragment fragment, View view, Ledger budget, Schedule filter) {
        this.mode = 1;
        this.fragment = fragment;
        this.view = view;
        this.budget = budget;
        this.filter = filter;
    }

    @Override
    public final void accept(Object list) {
        int mode = this.mode;
        List list2 = (List) list;
        switch (mode) {
            case 0:
                BudgetListFragment frag = fragment;
                // A null list ends the chain here, and nothing is stored.
                if (list2 != null) {
                    frag.stateViewModel.options = (list2);
                    Schedule f = filter;
                    Ledger budget1 = budget;
                    // The swapped argument order selects the mode 1 constructor for the next step.
                    frag.itemsSubscription = new V3.c_2(new BudgetItemLoader(frag, f, budget1, 1), 0).a(M3.c_2.a()).e((W3.i_2) a4.e_2.b).b(new BudgetLoadHandler(frag, view, budget1, f));
                }
                break;
            default:
                frag = fragment;
                if (list2 != null) {
                    frag.stateViewModel.selections = (list2);
                    Ledger budget2 = budget;
                    Date startingDate = budget2.startDate;
                    Schedule filter2 = this.filter;
                    // Recurring budgets keep the filter's own dates, and only a fixed-period
                    // budget narrows them. The Schedule is changed in place, so anything else
                    // holding it sees the new dates.
                    if ((startingDate != null) && !budget2.recurring) {
                        filter2.startDate = (startingDate);
                    }
                    if (budget2.endDate != null && !budget2.recurring) {
                        filter2.endDate = (budget2.endDate);
                    }
                    frag.summarySubscription = (new V3.c_2(
                            new BudgetEmitter(frag, filter2, 0), 0).a(M3.c_2.a()
                    ).e((W3.i_2) a4.e_2.b)
                    ).b(new MovementConsumer(frag, budget2, view, 0));
                }
                break;
        }
    }

    public BudgetLoadHandler(BudgetListFragment fragment, View view, Schedule filter, Ledger budget) {
        this.mode = 0;
        this.fragment = fragment;
        this.view = view;
        this.filter = filter;
        this.budget = budget;
    }
}
