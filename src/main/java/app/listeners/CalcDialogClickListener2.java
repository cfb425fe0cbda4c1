/*
 * Opens one shared dialog for either side of a transfer. Option 0 sets the view model's
 * editingOrigin to true and any other option sets it to false, then the same dialog is shown under
 * a tag naming that side.
 */
package app.listeners;

import android.view.View;

import com.maltaisn.calcdialog.f_2;
import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;

public final class CalcDialogClickListener2 implements View.OnClickListener {
    public final int option;
    public final ActivityAgregarTransferencia activity;
    public final f_2 dialog;

    public CalcDialogClickListener2(ActivityAgregarTransferencia activityAgregarTransferencia, f_2 calcDialog, int i) {
        this.option = i;
        this.activity = activityAgregarTransferencia;
        this.dialog = calcDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.option) {
            case 0:
                ActivityAgregarTransferencia activity = this.activity;
                activity.viewModel.editingOrigin = true;
                f_2 dialog = this.dialog;
                // The show call is skipped while the dialog reports isAdded, so a second tap while
                // it is open does not add it again.
                if (!dialog.isAdded()) {
                    dialog.show(activity.getSupportFragmentManager(), "calc_dialog_origen");
                }
                return;
            default:
                ActivityAgregarTransferencia activity2 = this.activity;
                activity2.viewModel.editingOrigin = false;
                f_2 dialog2 = this.dialog;
                if (!dialog2.isAdded()) {
                    dialog2.show(activity2.getSupportFragmentManager(), "calc_dialog_destino");
                }
                return;
        }
    }
}
