/*
 * Click listener that calls MovementsFragment.shiftDateRange with false for type 0 and true for
 * any other type, so two views share one class.
 */
package app.budget.ui;

import android.view.View;

public final class SwitchClickListener2 implements View.OnClickListener {
    public final int type;
    public final MovementsFragment owner;

    public SwitchClickListener2(MovementsFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                this.owner.shiftDateRange(false);
                break;

            default:
                this.owner.shiftDateRange(true);
                break;
        }
    }
}
