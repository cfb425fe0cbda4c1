/*
 * Confirms the day picked in a number picker dialog on the account form. Mode 1 writes the value
 * to the payment-day field and settings.paymentDay. Any other mode writes it to the cut-day field
 * and settings.closingDay. The dialog is then dismissed.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.pelvabex.sylara.Actividades.ActivityAgregarCuenta;

public final class NumberPickerConfirmListener implements View.OnClickListener {
    public final ActivityAgregarCuenta context;
    public final int mode;
    public final NumberPicker numberPicker;
    public final Dialog dialog;

    public NumberPickerConfirmListener(ActivityAgregarCuenta context, int mode, NumberPicker numberPicker, Dialog dialog) {
        this.context = context;
        this.mode = mode;
        this.numberPicker = numberPicker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The picker value goes both to the visible text field and to the settings that are saved
        // later, so the two stay in step.
        if (mode == 1) {
            context.paymentDayInput.setText(String.valueOf(numberPicker.getValue()));
            context.viewModel.settings.paymentDay = numberPicker.getValue();
        } else {
            context.cutDayInput.setText(String.valueOf(numberPicker.getValue()));
            context.viewModel.settings.closingDay = numberPicker.getValue();
        }
        dialog.dismiss();
    }
}
