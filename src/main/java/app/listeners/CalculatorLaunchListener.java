/*
 * Opens a shared calculator dialog for one of two amount fields on the account form. Mode 0 seeds
 * the calculator with the credit limit and sets calcTarget to 2. Any other mode seeds it with the
 * initial amount and sets calcTarget to 1, so the view model records which value the calculator
 * was opened for.
 */
package app.listeners;

import android.view.View;

import com.maltaisn.calcdialog.f_2;
import com.pelvabex.sylara.Actividades.ActivityAgregarCuenta;

import app.dates.SylaraUtils;

public final class CalculatorLaunchListener implements View.OnClickListener {
    public final int mode;
    public final ActivityAgregarCuenta activity;
    public final f_2 calcDialog;

    public CalculatorLaunchListener(ActivityAgregarCuenta activity, f_2 calcDialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.calcDialog = calcDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.viewModel.calcTarget = 2;
                // The calculator is configured with the current value before it is shown, so it
                // opens with that value.
                SylaraUtils.configureCalculator(calcDialog.c, false, activity.viewModel.settings.creditLimit);
                // The same dialog instance serves both buttons. Showing a fragment that is already
                // added would throw, so a repeated tap is ignored.
                if (!calcDialog.isAdded()) {
                    calcDialog.show(activity.getSupportFragmentManager(), "calc_dialog_limite");
                }
                break;
            default:
                activity.viewModel.calcTarget = 1;
                SylaraUtils.configureCalculator(calcDialog.c, false, activity.viewModel.initialAmount);
                if (!calcDialog.isAdded()) {
                    calcDialog.show(activity.getSupportFragmentManager(), "calc_dialog_saldo");
                }
                break;
        }
    }
}
