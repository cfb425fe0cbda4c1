/*
 * Handles the three buttons of CategoryChoiceDialog by buttonIndex: 0 only cancels, 1 starts the
 * delete confirmation on the host activity, and any other value opens its color picker. Both
 * action branches cast the listener set in onAttach to ActivityTrabajarCategoriaScrolling and
 * cancel the dialog after the call.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.pelvabex.sylara.Actividades.ActivityTrabajarCategoriaScrolling;

/**
 * Button listener of {@link CategoryChoiceDialog}; {@link #buttonIndex} selects the action.
 */
public final class CategoryChoiceClickListener implements DialogInterface.OnClickListener {

    /** 0: neutral, 1: negative, otherwise positive. */
    public final int buttonIndex;

    /** Dialog that owns the buttons. */
    public final CategoryChoiceDialog host;

    public CategoryChoiceClickListener(CategoryChoiceDialog host, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        CategoryChoiceDialog host = this.host;
        switch (buttonIndex) {
            case 0: {
                host.getDialog().cancel();
                return;
            }
            case 1: {
                OptionsListener listener = host.listener;

                ((ActivityTrabajarCategoriaScrolling) listener).confirmDelete();
                host.getDialog().cancel();
                return;
            }
            default: {
                OptionsListener listener3 = host.listener;

                ((ActivityTrabajarCategoriaScrolling) listener3).showColorPicker(((ActivityTrabajarCategoriaScrolling) listener3).viewModel.categoryType);
                host.getDialog().cancel();
                return;
            }
        }
    }
}
