/*
 * Handles the buttons of DayOfMonthPickerDialog: index 0 cancels, and any other index saves the
 * day that PickerValueListener last stored in selectedDay.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.pelvabex.sylara.Actividades.ActivityConfiguracion;

/**
 * Button listener of {@link DayPickerDialogFragment}: stores the chosen first day of the month
 * or just closes the dialog.
 */
public final class DayOfMonthClickListener implements DialogInterface.OnClickListener {

    /** 0: cancel, otherwise save. */
    public final int buttonIndex;

    /** Dialog that owns the buttons. */
    public final DayOfMonthPickerDialog host;

    public DayOfMonthClickListener(DayOfMonthPickerDialog host, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        switch (buttonIndex) {
            case 0: {
                this.host.getDialog().cancel();
                return;
            }
            default: {
                DayOfMonthPickerDialog host = this.host;
                CurrencyPickerListener listener = host.listener;
                int selectedDay = host.selectedDay;
                ActivityConfiguracion listener2 = (ActivityConfiguracion) listener;

                // Saving needs the host to be ActivityConfiguracion: the day is shown in its
                // dayEditText and written under PrimerDiaMesDefecto in the MisFinanzasPref
                // preferences opened with mode 0, so a later read of that key gets the same day.
                listener2.dayEditText.setText(String.valueOf(selectedDay));
                SharedPreferences.Editor editor = listener2.getSharedPreferences("MisFinanzasPref", 0).edit();

                editor.putInt("PrimerDiaMesDefecto", selectedDay);
                // apply writes in the background, and the dialog closes right after.
                editor.apply();
                host.getDialog().cancel();
                return;
            }
        }
    }
}
