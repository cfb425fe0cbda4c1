/*
 * Turns a click into one of two owner calls for the stored period, chosen by the action code.
 */
package app.adapter;

import android.view.View;

import finance.Session;

public final class PeriodClickListener implements View.OnClickListener {
    public final int action;
    public final MovementsAdapter owner;
    public final Session period;

    public PeriodClickListener(int action, MovementsAdapter owner, Session period) {
        this.action = action;
        this.owner = owner;
        this.period = period;
    }

    @Override
    public final void onClick(View view) {
        // Actions 0, 6 and any unlisted value call openPeriodMovements with -1, and actions 3 to 5
        // call it with 1; actions 1 and 2 instead pass the period's start and end dates to
        // openMovementsInRange with -1 and 1.
        switch (action) {
            case 0:
                // owner is both the receiver and the second argument.
                owner.openPeriodMovements(-1, owner, period);
                return;
            case 1:
                owner.openMovementsInRange(period.startDate, period.endDate, -1);
                return;
            case 2:
                owner.openMovementsInRange(period.startDate, period.endDate, 1);
                return;
            case 3:
                owner.openPeriodMovements(1, owner, period);
                return;
            case 4:
                owner.openPeriodMovements(1, owner, period);
                return;
            case 5:
                owner.openPeriodMovements(1, owner, period);
                return;
            case 6:
                owner.openPeriodMovements(-1, owner, period);
                return;
            default:
                owner.openPeriodMovements(-1, owner, period);
                return;
        }
    }
}
