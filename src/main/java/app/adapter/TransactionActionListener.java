/*
 * Callbacks that ItemClickListener2 invokes to edit, delete or change a transaction, or open a
 * budget.
 */
package app.adapter;

import finance.Budget;
import finance.Transaction2;

public interface TransactionActionListener
{
    void onItemEdit(Transaction2 item);
    void onItemDelete(Transaction2 item);
    void onItemChange(Transaction2 item, int option);
    void onItemOpen(Budget item, int option);
}
