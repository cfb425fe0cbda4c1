package listeners;

import androidx.lifecycle.Observer;

import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;

import finance.AppSettings;

/**
 * Observes the account the budget screen starts with (DashboardViewModel.loadAccount, kind 0) and
 * shows it in the account row as if it had been picked. A null emission (no such account) changes
 * nothing.
 */
public final class AccountSelectionObserver implements Observer<Object> {
    public final ActivityAgregarPresupuesto activity;
    public final int kind;

    public AccountSelectionObserver(ActivityAgregarPresupuesto activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (value != null) {
            activity.onAccountSelected((AppSettings) value);
        }
    }
}
