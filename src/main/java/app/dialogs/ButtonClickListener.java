/*
 * Turns a ConfirmDialogFragment2 button press into a boolean answer for its listener and then
 * cancels the dialog.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final ConfirmDialogFragment2 owner;

    public ButtonClickListener(ConfirmDialogFragment2 owner, int i) {
        this.which = i;
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A which of 0 reports false and any other value reports true. ConfirmDialogFragment2
        // passes 1 for positive and 0 for negative.
        switch (this.which) {
            case 0:
                ConfirmDialogFragment2 confirmDialogFragment2 = this.owner;
                // The listener hears the answer before the dialog closes.
                confirmDialogFragment2.listener.onResult(false);
                confirmDialogFragment2.getDialog().cancel();
                return;
            default:
                ConfirmDialogFragment2 confirmDialogFragment22 = this.owner;
                confirmDialogFragment22.listener.onResult(true);
                confirmDialogFragment22.getDialog().cancel();
                return;
        }
    }
}
