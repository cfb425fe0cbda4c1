/*
 * Observer for EditRecordFragment's two lists. Type 0 stores the delivered list as viewModel.rows
 * and any other type stores it as viewModel.columns. Both then call updateLists with rows first
 * and columns second.
 */
package app.budget.ui;

import androidx.lifecycle.Observer;

import app.finance.ReconciliationViewModel;

import java.util.List;

public final class ItemsObserver implements Observer {
    public final int type;
    public final EditRecordFragment owner;

    public ItemsObserver(EditRecordFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object list) {
        switch (type) {
            case 0: {
                List itemList = (List) list;
                EditRecordFragment fragment = this.owner;
                ReconciliationViewModel viewModel = fragment.viewModel;
                viewModel.rows = itemList;
                // The other list is read from the view model, so it holds the value last delivered
                // to the other observer, or its initial value before any delivery.
                fragment.updateLists(itemList, viewModel.columns);
            }
            break;

            default: {
                List movementList = (List) list;
                EditRecordFragment fragment = this.owner;
                ReconciliationViewModel viewModel2 = fragment.viewModel;
                viewModel2.columns = movementList;
                fragment.updateLists(viewModel2.rows, movementList);
            }
            break;
        }
    }
}
