package app.budget.ui;

import android.view.View;

/**
 * Refreshes {@link DateRangeFragment2} with the flag off (case 0) or on.
 */
public final class FlagClickListener implements View.OnClickListener {

    /** Selects the flag passed on. */
    public final int savedCase;

    public final DateRangeFragment2 owner;

    /**
     * Creates the listener.
     *
     * @param owner     the fragment to which the action is delegated
     * @param savedCase selects the flag passed on
     */
    public FlagClickListener(DateRangeFragment2 owner, int savedCase) {
        this.savedCase = savedCase;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 passes false and every other value passes true, so any non-zero case refreshes
        // with the flag on.
        switch (this.savedCase) {
            case 0:
                owner.refresh(false);
                break;
            default:
                owner.refresh(true);
                break;
        }
    }
}
