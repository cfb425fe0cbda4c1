/*
 * Forwards a ConfirmMovementDialogFragment button press to the hosting ActivityAgregarMovimiento's
 * deleteMovement, then cancels the dialog.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;

public final class MovementDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ConfirmMovementDialogFragment owner;

    public MovementDialogClickListener(ConfirmMovementDialogFragment owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0, the negative button, passes false. Any other mode, such as 1 for positive,
        // passes true.
        switch (this.mode) {
            case 0:
                ConfirmMovementDialogFragment confirmMovementDialogFragment = this.owner;
                ((ActivityAgregarMovimiento) confirmMovementDialogFragment.listener).deleteMovement(false);
                // deleteMovement finishes before the dialog is cancelled.
                confirmMovementDialogFragment.getDialog().cancel();
                return;
            default:
                ConfirmMovementDialogFragment confirmMovementDialogFragment2 = this.owner;
                ((ActivityAgregarMovimiento) confirmMovementDialogFragment2.listener).deleteMovement(true);
                confirmMovementDialogFragment2.getDialog().cancel();
                return;
        }
    }
}
