/*
 * Handles clicks on ActivityReconocimiento. Options 0 and 1 open a finish dialog built from the
 * view model's skipped and rowCount values, option 2 opens the add screen with ModoActivity 1
 * under request 3, and any other option opens the scans billing screen under request 1.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;
import com.pelvabex.sylara.Actividades.ActivityBillingScans;
import com.pelvabex.sylara.Actividades.ActivityReconocimiento;

import app.summary.FinishDialog;
import app.finance.ReconciliationViewModel;

public final class ReconocimientoClickListener implements View.OnClickListener {
    public final int option;
    public final ActivityReconocimiento activity;

    public ReconocimientoClickListener(ActivityReconocimiento activityReconocimiento, int i) {
        this.option = i;
        this.activity = activityReconocimiento;
    }

    @Override
    public final void onClick(View view) {
        ActivityReconocimiento reconocimiento = this.activity;
        switch (this.option) {
            case 0:
                ReconciliationViewModel viewModel = reconocimiento.viewModel;
                FinishDialog dialogFinish = FinishDialog.newInstance(viewModel.skipped, viewModel.rowCount);
                dialogFinish.show(reconocimiento.getSupportFragmentManager(), null);
                // Both finish options attach a ResultHandler with option 2, assigned right after
                // show is called.
                dialogFinish.listener = new ResultHandler(reconocimiento, 2);
                return;
            case 1:
                ReconciliationViewModel viewModel2 = reconocimiento.viewModel;
                FinishDialog dialogFinish2 = FinishDialog.newInstance(viewModel2.skipped, viewModel2.rowCount);
                dialogFinish2.show(reconocimiento.getSupportFragmentManager(), null);
                dialogFinish2.listener = new ResultHandler(reconocimiento, 2);
                return;
            case 2:
                Intent intent2 = new Intent(reconocimiento, ActivityAgregarReconocimiento.class);
                intent2.putExtra("ModoActivity", 1);
                // The distinct request codes, 3 here and 1 for billing, keep the results of the
                // two screens apart.
                reconocimiento.startActivityForResult(intent2, 3);
                return;
            default:
                Intent intent = new Intent(reconocimiento.getBaseContext(), ActivityBillingScans.class);
                int i = ActivityReconocimiento.DEFAULT_REQUEST_CODE;
                reconocimiento.startActivityForResult(intent, 1);
                return;
        }
    }
}
