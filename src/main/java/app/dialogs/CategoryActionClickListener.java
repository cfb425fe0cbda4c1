/*
 * Handles both buttons of CategoryActionDialog: index 0 only cancels the dialog, and any other
 * index asks the host activity to confirm the delete and then cancels. The listener set in the
 * dialog's onAttach is cast to ActivityTrabajarCategoriaScrolling, so any other host makes the
 * positive button throw ClassCastException.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.pelvabex.sylara.Actividades.ActivityTrabajarCategoriaScrolling;

/**
 * Button listener of {@link CategoryActionDialog}; {@link #buttonIndex} selects the action.
 */
public final class CategoryActionClickListener implements DialogInterface.OnClickListener {

    /** 0: negative, otherwise positive. */
    public final int buttonIndex;

    /** Dialog that owns the buttons. */
    public final CategoryActionDialog host;

    public CategoryActionClickListener(CategoryActionDialog host, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        CategoryActionDialog host = this.host;
        switch (buttonIndex) {
            case 0: {
                host.getDialog().cancel();
                return;
            }
            default: {
                ConfirmListener3 listener2 = host.listener;

                ((ActivityTrabajarCategoriaScrolling) listener2).confirmDelete();
                host.getDialog().cancel();
                return;
            }
        }
    }
}
