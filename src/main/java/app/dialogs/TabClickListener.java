/*
 * Tab handler for ExpenseListFragment. Types 0 and 1 set filter to -1 or 1 and reload the list,
 * and any other type only shows a short warning toast.
 */
package app.dialogs;

import android.view.View;
import android.widget.Toast;

import com.pelvabex.sylara.R;

public final class TabClickListener implements View.OnClickListener {
    public final ExpenseListFragment fragment;
    public final int type;

    public TabClickListener(ExpenseListFragment expenseListFragment, int i) {
        this.type = i;
        this.fragment = expenseListFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ExpenseListFragment expenseListFragment = this.fragment;
                // filter is set before refreshList, which reads it for the query and the tab
                // styling.
                expenseListFragment.filter = -1;
                expenseListFragment.refreshList();
                return;
            case 1:
                ExpenseListFragment expenseListFragment2 = this.fragment;
                expenseListFragment2.filter = 1;
                expenseListFragment2.refreshList();
                return;
            default:
                // 0 is Toast.LENGTH_SHORT; the toast's context is the listener fragment's
                // activity, so that fragment must be attached.
                Toast.makeText(this.fragment.listener.getActivity(), R.string.filter_warning, 0).show();
                return;
        }
    }
}
