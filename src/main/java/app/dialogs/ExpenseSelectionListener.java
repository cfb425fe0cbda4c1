/*
 * Callback the host implements to receive a subcategory chosen in IncomeListFragment, or a reset
 * from its balance tab.
 */
package app.dialogs;

import androidx.fragment.app.DialogFragment;

public interface ExpenseSelectionListener {
    void onChildSelected(DialogFragment dialogFragment, int transactionType,
                         int subcategoryId, String subcategoryName, int filter);
    void onReset();
}
