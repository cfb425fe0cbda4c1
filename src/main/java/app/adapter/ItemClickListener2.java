/*
 * Routes a click on one row of a TransactionListAdapter to an action chosen by mode, using the
 * position fixed when the listener was built. Some modes call TransactionListAdapter.handleAction
 * with an action code; others call the adapter's TransactionActionListener to edit, delete or
 * change a transaction, or to open a budget.
 */
package app.adapter;

import android.view.View;

import finance.Budget;
import finance.Transaction2;

import java.util.List;

public final class ItemClickListener2 implements View.OnClickListener {
    public final TransactionListAdapter fragment;
    public final int position;
    public final int mode;

    public void onClick(View view) {
        // Modes 0 and any unlisted value pass code 2, modes 4 and 5 pass 1, and modes 6 and 7 pass
        // 0.
        switch (this.mode) {
            case 0:
                TransactionListAdapter.handleAction(this.fragment, this.position, 2);
                break;
            case 1:
                TransactionActionListener resourceActionListener;
                resourceActionListener = this.fragment.listener;
                // A transaction of type 1 opens a new Budget carrying only its name and budgetId,
                // with option 0; any other type goes to onItemChange with option 0.
                if (((Transaction2) ((List) this.fragment.items).get(this.position)).type == 1) {
                    Budget budget = new Budget();
                    budget.name = ((Transaction2) ((List) this.fragment.items).get(this.position)).name;
                    budget.id = ((Transaction2) ((List) this.fragment.items).get(this.position)).budgetId;
                    resourceActionListener.onItemOpen(budget, 0);
                } else {
                    resourceActionListener.onItemChange((Transaction2) ((List) this.fragment.items).get(this.position), 0);
                }
                break;
            case 2:
                // Modes 2 and 3 hand the row's Transaction2 straight to onItemEdit and
                // onItemDelete.
                this.fragment.listener.onItemEdit((Transaction2) ((List) this.fragment.items).get(this.position));
                break;
            case 3:
                this.fragment.listener.onItemDelete((Transaction2) ((List) this.fragment.items).get(this.position));
                break;
            case 4:
                TransactionListAdapter.handleAction(this.fragment, this.position, 1);
                break;
            case 5:
                TransactionListAdapter.handleAction(this.fragment, this.position, 1);
                break;
            case 6:
                TransactionListAdapter.handleAction(this.fragment, this.position, 0);
                break;
            case 7:
                TransactionListAdapter.handleAction(this.fragment, this.position, 0);
                break;
            default:
                TransactionListAdapter.handleAction(this.fragment, this.position, 2);
                break;
        }
    }

    public ItemClickListener2(TransactionListAdapter fragment, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }
}
