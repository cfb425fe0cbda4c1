/*
 * Receives list emissions from the group query (kind 0) and the item query (kind 1) built by
 * BudgetRefreshObserver. Whatever the kind or contents of the list, it asks the activity to
 * reapply the loaded budget through applyLoadedBudget.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;

import java.util.List;

public final class BudgetReloadObserver implements Observer {
    public final int kind;
    public final ActivityAgregarPresupuesto activity;

    public BudgetReloadObserver(ActivityAgregarPresupuesto presupuesto, boolean persistUi, int kind) {
        this.kind = kind;
        this.activity = presupuesto;
    }

    @Override
    public final void onChanged(Object value) {
        List<Object> list = (List<Object>)value;
        int i = ActivityAgregarPresupuesto.defaultMode;
        // Both branches make the same call, so the kind does not change the result today.
        switch (kind) {
            case 0:
                activity.applyLoadedBudget();
                break;
            default:
                activity.applyLoadedBudget();
        }
    }
}
