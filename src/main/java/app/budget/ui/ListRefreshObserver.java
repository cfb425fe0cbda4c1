/*
 * Refreshes an AccountsFragment's adapter when its category list changes, first replacing each
 * item's movementCount with the count from the movement table. Mode 0 and every other mode submit
 * the list the same way and differ only in the log text.
 */
package app.budget.ui;

import android.util.Log;

import java.util.List;

import androidx.lifecycle.Observer;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import finance.Payee;

public final class ListRefreshObserver implements Observer {

    public final int mode;
    public final AccountsFragment owner;

    public ListRefreshObserver(AccountsFragment accountsFragment, int mode) {
        this.mode = mode;
        this.owner = accountsFragment;
    }

    @Override
    public final void onChanged(Object obj) {

        List list;
        int mode = this.mode;
        // Each category runs its own count query on the main thread, where LiveData calls
        // onChanged, before the adapter gets the list; n categories mean n queries.
        List list2 = (List) obj;
        // The row's "N transactions" is the category's movement count; the list query counts subcategories.
        if (list2 != null) for (Object category : list2) {
            ((Payee) category).movementCount = FinanzasDataBase.getInstance(owner.requireContext()).movementDao().countByCategoryId(((Payee) category).id);
        }
        switch (mode) {
            case 0:
                AccountsFragment accountsFragment = ((AccountsFragment) owner);

                Log.w("LOGTEST", "Se refresca adaptador Egresos");
                list = (list2);
                accountsFragment.accountAdapter.submitList(list);
                break;
            default:
                accountsFragment = ((AccountsFragment) owner);
                Log.w("LOGTEST", "Se refresca adaptador Ingresos");
                list = (list2);
                accountsFragment.accountAdapter.submitList(list);

        }
    }
}
