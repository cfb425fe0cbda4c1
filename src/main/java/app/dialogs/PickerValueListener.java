package app.dialogs;

import android.widget.NumberPicker;

/**
 * Keeps the day chosen in the number picker of {@link DayPickerDialogFragment}.
 */
public final class PickerValueListener implements NumberPicker.OnValueChangeListener {

    /** Dialog that receives the chosen day. */
    public final DayOfMonthPickerDialog host;

    public PickerValueListener(DayOfMonthPickerDialog host) {
        this.host = host;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // Stores the picker's current value on the dialog, where the save button reads it.
        int selectedDay = picker.getValue();
        host.selectedDay = selectedDay;
    }
}
