/*
 * Handles the buttons on the transfer list screen by mode. Mode 0 clears the end date filter and
 * mode 10 and above clear the start date filter, and both reload the transfers. Mode 1 starts
 * adding a transfer. Modes 2 to 5 open the date picker for the start date and modes 6 to 9 open it
 * for the end date.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;
import com.pelvabex.sylara.Actividades.ActivityTransferencia;
import com.pelvabex.sylara.R;

public final class TransferButtonListener implements View.OnClickListener {
    public final int mode;
    public final ActivityTransferencia activity;

    public TransferButtonListener(ActivityTransferencia activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Clears the end date in the view model, empties its text field and hides the
                // clear icon (visibility 8 is GONE) before reloading with the remaining filter.
                this.activity.viewModel.endDate = null;
                this.activity.endDateInput.setText("");
                this.activity.endDateIcon.setVisibility(8);
                this.activity.observeTransfers();
                return;
            }
            case 1: {
                ActivityTransferencia context = this.activity;
                // A transfer needs at least two accounts
                if (context.database.getCuentaDao().countAllAccounts() > 1) {
                    Intent intent = new Intent(context, ActivityAgregarTransferencia.class);
                    // The extra value 1 is passed to the add-transfer screen, and the result comes
                    // back through the activity's launcher.
                    intent.putExtra("TransferenciaModoParametro", 1);
                    ((androidx.activity.result.ActivityResultLauncher<android.content.Intent>) context.activityResultLauncher).launch(intent);
                } else {
                    Toast.makeText(context, R.string.transferencia_activity_error_button_add_only_1_account, 0).show();
                }

                return;
            }
            case 2: {
                // pickingStartDate tells the shared picker which date the chosen value belongs to:
                // true here for the start date, false in modes 6 to 9 for the end date.
                this.activity.viewModel.pickingStartDate = true;
                ActivityTransferencia.showDatePicker(this.activity);
                return;
            }
            case 3: {
                this.activity.viewModel.pickingStartDate = true;
                ActivityTransferencia.showDatePicker(this.activity);
                return;
            }
            case 4: {
                this.activity.viewModel.pickingStartDate = true;
                ActivityTransferencia.showDatePicker(this.activity);
                return;
            }
            case 5: {
                this.activity.viewModel.pickingStartDate = true;
                ActivityTransferencia.showDatePicker(this.activity);
                return;
            }
            case 6: {
                this.activity.viewModel.pickingStartDate = false;
                ActivityTransferencia.showDatePicker(this.activity);
                return;
            }
            case 7: {
                this.activity.viewModel.pickingStartDate = false;
                ActivityTransferencia.showDatePicker(this.activity);
                return;
            }
            case 8: {
                this.activity.viewModel.pickingStartDate = false;
                ActivityTransferencia.showDatePicker(this.activity);
                return;
            }
            case 9: {
                this.activity.viewModel.pickingStartDate = false;
                ActivityTransferencia.showDatePicker(this.activity);
                return;
            }
            default: {
                // Mirrors mode 0 for the start date: clears the value, its field and its icon,
                // then reloads.
                this.activity.viewModel.startDate = null;
                this.activity.startDateInput.setText("");
                this.activity.startDateIcon.setVisibility(8);
                this.activity.observeTransfers();
                return;
            }
        }
    }
}
