/*
 * Tab handler for IncomeListFragment. Types 0 and 1 set filter to -1 or 1 and reload the list, and
 * any other type asks the host listener to reset.
 */
package app.dialogs;

import android.view.View;

public final class IncomeTabClickListener implements View.OnClickListener {
    public final IncomeListFragment fragment;
    public final int type;

    public IncomeTabClickListener(IncomeListFragment incomeListFragment, int i) {
        this.type = i;
        this.fragment = incomeListFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                IncomeListFragment incomeListFragment = this.fragment;
                // filter must change before refreshList, which reads it for both the query and the
                // tab styling.
                incomeListFragment.filter = -1;
                incomeListFragment.refreshList();
                return;
            case 1:
                IncomeListFragment incomeListFragment2 = this.fragment;
                incomeListFragment2.filter = 1;
                incomeListFragment2.refreshList();
                return;
            default:
                this.fragment.listener.onReset();
                return;
        }
    }
}
