package app.budget.ui;

import android.util.Log;
import android.view.View;

import java.util.List;

import callbacks.Callback2;
import finance.Ledger;
import schedulers.SchedulerProvider;
import scheduling.TaskScheduler;
import streams.Pipeline;
import workers.SchedulerPool;

/**
 * Receives the movements of a budget (case 0) and then their grouped totals
 * for {@link BudgetListFragment}.
 */
public final class MovementConsumer implements Callback2 {

    /** Selects which step this instance handles. */
    public final int savedCase;

    public final BudgetListFragment owner;

    /** The budget being shown. */
    public final Ledger item;

    /** Root view of the fragment. */
    public final View view;

    /**
     * @param owner     the fragment that receives the results
     * @param item      the budget being shown
     * @param view      root view of the fragment
     * @param savedCase selects which step this instance handles
     */
    public MovementConsumer(final BudgetListFragment owner, final Ledger item, final View view, final int savedCase) {
        this.savedCase = savedCase;
        this.owner = owner;
        this.item = item;
        this.view = view;
    }

    @Override
    public final void accept(final Object object) {
        // Case 0 receives the movements and starts the category stage. The result of that stage
        // comes back to a new case-1 instance, which starts the grouping stage.
        switch (this.savedCase) {
            case 0: {
                final List movements = (List) object;
                final BudgetListFragment fragment = this.owner;
                // The view model keeps the delivered list even when it is null. Only a non-null
                // list goes on to the later stages.
                fragment.budgetViewModel.movements = movements;
                if (movements != null) {
                    Log.w("LOGTEST", "Se trajeron movimientos para el presupuesto");
                    // Categories are attached on the SchedulerProvider thread and the result is
                    // observed on the shared pool. The new subscription replaces the stored
                    // reference.
                    fragment.rangeSubscription = new Pipeline(new ListSubscriber(fragment, movements, 0), 0).subscribeOn(SchedulerProvider.get()).observeOn((TaskScheduler) SchedulerPool.shared)
                            .subscribe(new MovementConsumer(fragment, this.item, this.view, 1));
                }
                break;
            }
            default: {
                final List items = (List) object;
                final BudgetListFragment fragment = this.owner;
                fragment.chipSubscription
                        = new Pipeline(new ListSubscriber(fragment, items, 1), 0)
                        .subscribeOn(SchedulerProvider.get())
                        .observeOn((TaskScheduler) SchedulerPool.shared)
                        .subscribe(new androidx.fragment.app.f_2(fragment, this.view, this.item, items, 5));
                break;
            }
        }

    }
}
