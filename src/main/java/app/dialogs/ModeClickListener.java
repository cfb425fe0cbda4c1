/*
 * Click handler that switches a DatePickerFragment between the start and the end of its range.
 * Types 0, 2 and 4 set pickerMode to 0 and open the picker on minDate. Types 1 and 3 and any other
 * value set pickerMode to 1 and open it on maxDate.
 */
package app.dialogs;

import android.view.View;

public final class ModeClickListener implements View.OnClickListener {
    public final DatePickerFragment owner;
    public final int type;

    public ModeClickListener(DatePickerFragment datePickerFragment, int i) {
        this.type = i;
        this.owner = datePickerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DatePickerFragment datePickerFragment = this.owner;
                // pickerMode is set before showPicker is called, so showPicker already sees the
                // new mode.
                datePickerFragment.pickerMode = 0;
                DatePickerFragment.showPicker(datePickerFragment, datePickerFragment.minDate);
                return;
            case 1:
                DatePickerFragment datePickerFragment2 = this.owner;
                datePickerFragment2.pickerMode = 1;
                DatePickerFragment.showPicker(datePickerFragment2, datePickerFragment2.maxDate);
                return;
            case 2:
                DatePickerFragment datePickerFragment3 = this.owner;
                datePickerFragment3.pickerMode = 0;
                DatePickerFragment.showPicker(datePickerFragment3, datePickerFragment3.minDate);
                return;
            case 3:
                DatePickerFragment datePickerFragment4 = this.owner;
                datePickerFragment4.pickerMode = 1;
                DatePickerFragment.showPicker(datePickerFragment4, datePickerFragment4.maxDate);
                return;
            case 4:
                DatePickerFragment datePickerFragment5 = this.owner;
                datePickerFragment5.pickerMode = 0;
                DatePickerFragment.showPicker(datePickerFragment5, datePickerFragment5.minDate);
                return;
            // Example: type 5 or -1 lands here and opens the picker on maxDate.
            default:
                DatePickerFragment datePickerFragment6 = this.owner;
                datePickerFragment6.pickerMode = 1;
                DatePickerFragment.showPicker(datePickerFragment6, datePickerFragment6.maxDate);
                return;
        }
    }
}
