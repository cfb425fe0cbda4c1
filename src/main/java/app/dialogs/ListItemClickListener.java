package app.dialogs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.budget.ui.BudgetFragment;
import app.finance.DashboardViewModel2;

import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;

import finance.AppSettings;
import finance.Ledger;

/**
 * Item click listener shared by the account list dialog, the budget list dialog
 * and the budget fragment; {@link #mode} selects which one it serves.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 0 serves AccountListDialog, 1 serves ItemListDialogFragment, and any other value serves
     * BudgetFragment. The host must match the mode, or the cast throws ClassCastException.
     */
    public final int mode;

    public final Fragment host;

    public ListItemClickListener(Fragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Fragment host = this.host;
        switch (mode) {
            case 0: {
                AccountListDialog dialog = (AccountListDialog) host;

                // position indexes dialog.accounts directly, so the list must show accounts in the
                // same order as that list.
                dialog.listener.onAccountSelected((AppSettings) dialog.accounts.get(position));
                dialog.dismiss();
                return;
            }
            case 1: {
                ItemListDialogFragment fragment = (ItemListDialogFragment) host;
                AdapterCallback listener = fragment.listener;
                int budgetId = ((Ledger) fragment.viewModel.series.get(position)).id;
                int year = fragment.viewModel.templateGranularity;

                // The listener must be an ActivityAgregarPresupuesto. The budget is loaded only
                // when the screen opened on the templates (mode 1) or its menu asked for them
                // (menuAction 1), but the dialog is cancelled either way.
                ActivityAgregarPresupuesto presupuesto = (ActivityAgregarPresupuesto) listener;
                DashboardViewModel2 state = presupuesto.state;
                if ((state.mode == 1 || (state.menuAction == 1))) {
                    presupuesto.loadBudgetById(budgetId, false);
                }
                fragment.getDialog().cancel();
                return;
            }
            default: {
                BudgetFragment fragment2 = (BudgetFragment) host;

                Intent intent = new Intent(fragment2.getContext(), ActivityAgregarPresupuesto.class);

                // Opens the budget editor in mode 2 for the clicked budget. Its result returns
                // with request code 2.
                intent.putExtra("parametroPresupuestoModo", 2);
                intent.putExtra("parametroPresupuestoEditar", ((Ledger) fragment2.budgets.get(position)).id);
                intent.putExtra("parametroPresupuestoEditarFS", ((Ledger) fragment2.budgets.get(position)).fsId);
                intent.putExtra("PresupuestoAnioOMes", fragment2.period);
                intent.putExtra("PresupuestoMesParametro", ((Ledger) fragment2.budgets.get(position)).month);
                intent.putExtra("PresupuestoAnioParametro", ((Ledger) fragment2.budgets.get(position)).year);

                fragment2.startActivityForResult(intent, 2);
                return;
            }
        }
    }
}
