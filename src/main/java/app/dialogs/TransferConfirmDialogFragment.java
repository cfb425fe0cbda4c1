/*
 * Shows a message with two buttons for the transfer screen. The message and button texts come from
 * the three-argument constructor. They survive recreation through onSaveInstanceState and
 * onCreateDialog. Each button gets a TransferDialogClickListener holding this fragment, so
 * onAttach must have set listener to the host activity before a press.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.ui2.DialogBuilder;

/**
 * Confirm dialog of the transfer screen. Its buttons are TransferDialogClickListener: the positive
 * one (mode 1) records or deletes the transfer, the negative one (mode 0) only closes.
 */
public class TransferConfirmDialogFragment extends DialogFragment {
    public TransferDialogListener listener;
    public String message;
    public String positiveText;
    public String negativeText;

    /**
     * Recreation constructor: the three texts stay null until onCreateDialog restores them.
     */
    public TransferConfirmDialogFragment() {
    }

    public TransferConfirmDialogFragment(String message, String positiveText, String negativeText) {
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement TransferDialogListener.
            listener = (TransferDialogListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(this.toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putString("positiveText", positiveText);
        outState.putString("negativeText", negativeText);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedState) {
        // savedState is non-null only on recreation, and then the stored strings fill the fields
        // the no-argument constructor left null.
        if (savedState != null) {
            message = savedState.getString("message");
            positiveText = savedState.getString("positiveText");
            negativeText = savedState.getString("negativeText");
        }
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setMessage(message);
        // Both handlers share this fragment, so listener and the texts must be set before either
        // button fires.
        builder.setPositiveButton(positiveText, new TransferDialogClickListener(this, 1));
        builder.setNegativeButton(negativeText, new TransferDialogClickListener(this, 0));
        return builder.create();
    }
}
