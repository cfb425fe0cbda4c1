/*
 * Dispatches clicks on the movement form by the action number given at construction, so one class
 * serves many views. Most actions open a picker or dialog on the activity; action 5 saves the
 * movement from the values collected in the view model, action 8 removes a tag chip, and any
 * number outside 0 to 14 opens a time picker.
 */
package app.listeners;

import android.app.TimePickerDialog;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import app.dialogs.AccountListDialog;
import app.dialogs.TagPickerDialogFragment;
import app.finance.MovementFormViewModel;

import java.util.Calendar;
import java.util.Iterator;

public final class MovementClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityAgregarMovimiento activity;

    public MovementClickListener(ActivityAgregarMovimiento activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityAgregarMovimiento activity = this.activity;
        switch (action) {
            case 0:
                ActivityAgregarMovimiento.showDatePicker(activity);
                return;
            case 1:
                // Actions 1, 3 and 4 all show the same account list dialog.
                new AccountListDialog(false).show(activity.getSupportFragmentManager(), "missiles");
                return;
            case 2:
                new TagPickerDialogFragment().show(activity.getSupportFragmentManager(), "missiles");
                return;
            case 3:
                new AccountListDialog(false).show(activity.getSupportFragmentManager(), "missiles");
                return;
            case 4:
                new AccountListDialog(false).show(activity.getSupportFragmentManager(), "missiles");
                return;
            case 5:
                MovementFormViewModel formViewModel = activity.formViewModel;
                // Every argument except the constant true comes from the view model, so what is
                // saved is whatever the chip, date, time and check listeners last wrote there.
                activity.saveMovement(
                        formViewModel.rowCount,
                        true,
                        formViewModel.isFixed,
                        formViewModel.repeatCount,
                        formViewModel.selectedDate,
                        formViewModel.transfer);
                return;
            case 6:
                ActivityAgregarMovimiento.checkAttachmentQuota(activity, 0);
                return;
            case 7:
                ActivityAgregarMovimiento.checkAttachmentQuota(activity, 1);
                return;
            case 8:
                Chip chip = (Chip) view;
                ChipGroup chipGroup = (ChipGroup) chip.getParent();
                // Drop every tag whose name matches the removed chip.
                Iterator iterator = activity.formViewModel.tags.iterator();
                while (iterator.hasNext()) {
                    if (((DTEtiqueta) iterator.next()).getEtiquetaNombre().compareTo(chip.getText().toString()) == 0) {
                        iterator.remove();
                    }
                }
                chipGroup.removeView(chip);
                return;
            case 9:
                ActivityAgregarMovimiento.showDatePicker(activity);
                return;
            case 10:
                activity.showChoiceDialog(activity.formViewModel.movementType);
                return;
            case 11:
                activity.showChoiceDialog(activity.formViewModel.movementType);
                return;
            case 12:
                // Toggles the type passed to the dialog: a current type of -1 opens it with 1, and
                // any other value, such as 1 or 0, opens it with -1.
                if (activity.formViewModel.movementType == -1) {
                    activity.showChoiceDialog(1);
                } else {
                    activity.showChoiceDialog(-1);
                }
                return;
            case 13:
                activity.showChoiceDialog(activity.formViewModel.movementType);
                return;
            case 14:
                ActivityAgregarMovimiento.showDatePicker(activity);
                return;
            // The picker starts at the current hour and minute; TimePickerListener in mode 0
            // writes the chosen time back into the form's view model and time view.
            default: // Select the Time.
                // Get the current time to set it as the default in the time picker
                final Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                // Create the TimePickerDialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimePickerListener(activity, 0),
                        hour, minute, true); // true for 24-hour format
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
        }
    }
}
