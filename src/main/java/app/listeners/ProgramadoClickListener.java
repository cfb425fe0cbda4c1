/*
 * Handles clicks on ActivityMovimientoProgramado. Options 0 and 1 open the account list dialog,
 * and any other option starts the add-movement screen for a scheduled movement, unless the item
 * limit sends the user to billing.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import com.pelvabex.sylara.Actividades.ActivityBilling;
import com.pelvabex.sylara.Actividades.ActivityMovimientoProgramado;
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion;

import app.dates.SylaraUtils;
import app.dialogs.AccountListDialog;

public final class ProgramadoClickListener implements View.OnClickListener {
    public final int option;
    public final ActivityMovimientoProgramado activity;

    public ProgramadoClickListener(ActivityMovimientoProgramado activityMovimientoProgramado, int i) {
        this.option = i;
        this.activity = activityMovimientoProgramado;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.option) {
            case 0:
                new AccountListDialog(0).show(this.activity.getSupportFragmentManager(), "missiles");
                return;
            case 1:
                new AccountListDialog(0).show(this.activity.getSupportFragmentManager(), "missiles");
                return;
            default:
                ActivityMovimientoProgramado activity = this.activity;
                boolean isPaid = SylaraUtils.hasFeatureAccess(activity, "");
                // without access, only three scheduled movements are allowed
                if (activity.viewModel.items.size() >= 3 && !isPaid) {
                    // At the limit, the billing screen starts with request code 0, and the add
                    // screen does not open.
                    intent = new Intent(activity, ActivityBilling.class);
                    activity.startActivityForResult(intent, 0);
                    return;
                }
                intent = new Intent(activity.getBaseContext(), ActivityAgregarMovimiento.class);
                // sortOrder is used as the account id; when it is 0 or below, the first entry of
                // the application's selected accounts is used instead, so that array must hold at
                // least one entry.
                int accountId = activity.viewModel.sortOrder;
                if (accountId <= 0) {
                    accountId = ((ContextoAplicacion) activity.getApplication()).getCuentasSeleccionadas()[0];
                }
                intent.putExtra("MovimientoCuentaId", accountId);
                // The screen starts through the activity's launcher, so its result comes back
                // through that launcher's callback, not onActivityResult.
                intent.putExtra("VengoDeAgregarMovProg", true);
                activity.launcher.launch(intent);
                return;
        }
    }
}
