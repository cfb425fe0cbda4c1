package app.budget.ui;

import android.view.View;

/**
 * Refreshes the dates of {@link BudgetListFragment} with the flag off (case 0) or on.
 */
public final class SwitchClickListener implements View.OnClickListener {

    /** Selects the flag passed on. */
    public final int savedCase;

    public final BudgetListFragment owner;

    /**
     * @param owner     the fragment to which the action is delegated
     * @param savedCase selects the flag passed on
     */
    public SwitchClickListener(final BudgetListFragment owner, final int savedCase) {
        this.savedCase = savedCase;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Only 0 passes false and every other value passes true, so any non-zero case refreshes
        // the dates with the flag on.
        switch (this.savedCase) {
            case 0:
                this.owner.refreshDates(false);
                break;
            default:
                this.owner.refreshDates(true);
                break;
        }
    }
}
