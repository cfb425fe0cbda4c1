/*
 * Handles RadioDialogFragment's buttons: kind 0 only cancels the dialog; any other kind passes the
 * fragment's current selected value to its listener and then cancels.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class RadioDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RadioDialogFragment owner;

    public RadioDialogClickListener(RadioDialogFragment radioDialogFragment, int i) {
        this.kind = i;
        this.owner = radioDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.owner.getDialog().cancel();
                return;
            default:
                RadioDialogFragment radioDialogFragment = this.owner;
                radioDialogFragment.listener.onSelected(radioDialogFragment.selected);
                radioDialogFragment.getDialog().cancel();
                return;
        }
    }
}
