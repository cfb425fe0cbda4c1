package app.budget.ui;

import android.content.Context;

import java.util.List;

import app.sylara.imports.MovementUtils;
import reactive.Listener;
import streams.ValueEmitter;

/**
 * Emits the given list for {@link BudgetListFragment}: case 0 after attaching the
 * categories, any other case as grouped totals.
 */
public final class ListSubscriber implements Listener {

    /** Selects what is emitted. */
    public final int savedCase;

    public final BudgetListFragment owner;

    public final List items;

    /**
     * @param owner     the fragment whose view model and context are used
     * @param items     the list to process
     * @param savedCase selects what is emitted
     */
    public ListSubscriber(BudgetListFragment owner, final List items, final int savedCase) {
        this.savedCase = savedCase;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void subscribe(final ValueEmitter emitter) {
        switch (this.savedCase) {
            case 0:
                final List list = this.items;
                // attachCategories works on the given list, and that same list object is emitted
                // afterwards.
                this.owner.budgetViewModel.attachCategories(list);
                emitter.onNext(list);
                emitter.onComplete();
                break;
            default:
                final BudgetListFragment f = this.owner;
                final Context context = f.getContext();
                // The grouped totals use the fragment's current context and are emitted once,
                // followed by completion.
                emitter.onNext(MovementUtils.summarizeMovements(this.items, -1, false, true, false, context, null));
                emitter.onComplete();
                break;
        }
    }
}
