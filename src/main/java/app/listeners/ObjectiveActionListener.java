/*
 * Handles two actions on the objective screen, chosen by mode. Mode 0 opens a date picker for the
 * goal date. Every other mode opens a delete confirmation dialog built from string resources.
 */
package app.listeners;

import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityVisualizarObjetivo;
import com.pelvabex.sylara.R;

import app.dates.DateUtils;
import app.dialogs.ConfirmDeleteDialogFragment;

import java.util.Calendar;
import java.util.Date;

public final class ObjectiveActionListener implements View.OnClickListener {
    public final int mode;
    public final ActivityVisualizarObjetivo objective;

    public ObjectiveActionListener(ActivityVisualizarObjetivo objetivo, int mode) {
        this.mode = mode;
        this.objective = objetivo;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Date selectedDate = this.objective.viewModel.goalDate;
                // With no goal date set yet, the picker opens on today's date rather than
                // receiving null.
                if (selectedDate == null) {
                    selectedDate = Calendar.getInstance().getTime();
                }

                // The activity is passed twice, as the picker's context and as its second
                // argument.
                DateUtils.createDatePicker(this.objective, this.objective, selectedDate).show();
                break;
            default:
                String title = this.objective.getResources().getString(R.string.app_confirm_delete_title);
                String message = this.objective.getResources().getString(R.string.app_confirm_delete_message);
                String leftButtonText = this.objective.getResources().getString(R.string.visualizar_objetivo_delete_data_left_button);
                // Builds the delete confirmation from the title, message and left-button text
                // resources; the leading 0 is passed unchanged to the dialog.
                ConfirmDeleteDialogFragment dialog = new ConfirmDeleteDialogFragment(0, title, message, leftButtonText);
                dialog.show(this.objective.getSupportFragmentManager(), "Confirmar");
        }

    }
}
