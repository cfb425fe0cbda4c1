/*
 * Routes clicks from three fragments through one listener, with mode saying which fragment host is
 * and what to start. Mode 0 calls BudgetListFragment.onAddClicked, and mode 1 opens
 * ActivityAgregarCategoria for an AccountsFragment. Any other mode opens
 * ActivityAgregarPresupuesto or ActivityBilling for a BudgetFragment. host is cast per mode, so
 * pairing a mode with the wrong fragment type throws ClassCastException at click time.
 */
package app.budget.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelvabex.sylara.Actividades.ActivityAgregarCategoria;
import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;
import com.pelvabex.sylara.Actividades.ActivityBilling;

import app.dates.SylaraUtils;

public final class ButtonClickListener implements View.OnClickListener {

    public final int mode;
    public final Fragment host;

    public ButtonClickListener(Fragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Fragment host = this.host;
        switch (mode) {
            case 0:
                ((BudgetListFragment) host).onAddClicked();
                break;
            default:
                int loaderId;
                switch (mode) {
                    case 1:
                        Log.d("LOGMISFINANZAS", "mreasdsa prueba");
                        Intent goalsIntent = new Intent(((AccountsFragment) host).getContext(), ActivityAgregarCategoria.class);
                        // The fragment's mode is sent as the category type extra and
                        // ParamCategoria as 0; request code 3 marks the reply.
                        goalsIntent.putExtra("TipoCategoriaEgresoOIngreso", ((AccountsFragment) host).mode);
                        final String name = "ParamCategoria";
                        loaderId = 0;
                        goalsIntent.putExtra(name, loaderId);
                        ((AccountsFragment) host).startActivityForResult(goalsIntent, 3);
                        break;
                    default:
                        boolean v_1 = SylaraUtils.hasFeatureAccess(((BudgetFragment) host).getContext(), "");
                        // A new budget is allowed when the fragment holds no budgets or when
                        // hasFeatureAccess returns true; otherwise the billing screen opens with
                        // request code 0. For example, with one budget listed and no access,
                        // ActivityBilling starts.
                        if ((((BudgetFragment) host).budgets.size() < 1) || v_1) {
                            int budgetCount = 3;
                            int defaultMode = ActivityAgregarPresupuesto.defaultMode;
                            Intent intent = new Intent(((BudgetFragment) host).getContext(), ActivityAgregarPresupuesto.class);
                            // Extras are mode 3, the shown period and the summary's account id;
                            // request code 1 marks the reply.
                            intent.putExtra("parametroPresupuestoModo", budgetCount);
                            intent.putExtra("PresupuestoAnioOMes",
                                    ((BudgetFragment) host).period);
                            intent.putExtra("PresupuestoCuentaParametro",
                                    ((BudgetFragment) host).summaryViewModel.accountId);
                            ((BudgetFragment) host).startActivityForResult(intent, 1);
                            break;
                        } else {
                            ((BudgetFragment) host).startActivityForResult(new Intent(((BudgetFragment) host).getContext(), ActivityBilling.class), 0);
                        }

                }
        }
    }
}
