/*
 * Moves the owning TransactionListAdapter3 to another period by calling its openMovementsForPeriod
 * with the clicked view's context. It passes -1 for action 0 and 1 for every other action.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

/**
 * Click listener that steps the owner back (action 0) or forward (any other action).
 *
 */

public final class StepClickListener implements View.OnClickListener {

    public final int action;
    public final TransactionListAdapter3 owner;

    public StepClickListener(TransactionListAdapter3 owner, int action) {this.action = action;
        this.owner = owner;}

    @Override
    public void onClick(View view) {
        // Only 0 steps back, so any other value, negative ones included, steps forward.
        switch(action){
            case 0:
                final Context context = view.getContext();
                owner.openMovementsForPeriod(context, -1);
                break;
            default:
                final Context context2 = view.getContext();
                owner.openMovementsForPeriod(context2, 1);
                break;
        }
    }

}
