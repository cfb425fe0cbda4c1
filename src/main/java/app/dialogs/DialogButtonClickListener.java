/*
 * Button handler for a DatePickerFragment dialog. Type 0 cancels the dialog, and any other type
 * reports the fragment's current minDate and maxDate to its listener.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final DatePickerFragment owner;
    public final int type;

    public DialogButtonClickListener(DatePickerFragment datePickerFragment, int i) {
        this.type = i;
        this.owner = datePickerFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                this.owner.getDialog().cancel();
                return;
            default:
                DatePickerFragment datePickerFragment = this.owner;
                // The range is passed as it stands, and this handler does not close the dialog
                // itself.
                datePickerFragment.listener.onDatesSelected(datePickerFragment.minDate, datePickerFragment.maxDate);
                return;
        }
    }
}
