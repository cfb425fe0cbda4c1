package app.budget.ui;

import android.view.View;

/**
 * Moves the range of {@link DateRangeFragment} backwards (case 0) or forwards.
 */
public final class ToggleClickListener implements View.OnClickListener {

    /** Selects the direction. */
    public final int savedCase;

    public final DateRangeFragment owner;

    /**
     * @param owner     the fragment to which the action is delegated
     * @param savedCase selects the direction
     */
    public ToggleClickListener(final DateRangeFragment owner, final int savedCase) {
        this.savedCase = savedCase;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Only 0 passes false and every other value passes true, so any non-zero case behaves like
        // 1.
        switch (this.savedCase) {
            case 0:
                this.owner.shiftRange(false);
                break;
            default:
                this.owner.shiftRange(true);
                break;
        }
    }
}
