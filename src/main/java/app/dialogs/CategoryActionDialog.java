package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.ui2.DialogBuilder;

/**
 * Two-button confirmation dialog. The host activity must implement ConfirmListener3.
 */
public class CategoryActionDialog extends DialogFragment {

    // Use this instance of the interface to deliver action events
    public ConfirmListener3 listener;

    public String message;
    public String positiveText;
    public String negativeText;

    /**
     * The texts live in fields and are saved with the instance state, so an instance rebuilt with
     * this constructor restores them in onCreateDialog.
     */
    public CategoryActionDialog() {}

    public CategoryActionDialog(String text, String positiveBtText, String negativeBtText) {
        this.message = text;
        this.positiveText = positiveBtText;
        this.negativeText = negativeBtText;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try {
            // Obtain the listener so we can send events to the host
            this.listener = (ConfirmListener3) getActivity();

        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", this.message);
        outState.putString("positiveText", this.positiveText);
        outState.putString("negativeText", this.negativeText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.message = savedInstanceState.getString("message");
            this.positiveText = savedInstanceState.getString("positiveText");
            this.negativeText = savedInstanceState.getString("negativeText");
        }

        DialogBuilder builder = new DialogBuilder(getActivity());
        // Code 1 selects the positive action (discard changes) and 0 the negative action (close)
        // in CategoryActionClickListener.
        builder.setMessage(this.message)
                .setPositiveButton(this.positiveText, new CategoryActionClickListener(this, 1))
                .setNegativeButton(this.negativeText, new CategoryActionClickListener(this, 0));
        return builder.create();
    }

}
