/*
 * Shows a yes/no message; both buttons go to ItemDialogClickListener, mode 1 for positive and 0
 * for negative, and that listener acts on EditRecognitionFragment according to kind. The listener
 * is always the target fragment cast to EditRecognitionFragment. kind and the three strings
 * survive re-creation through the saved-state bundle.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import app.budget.ui.EditRecognitionFragment;
import app.ui2.DialogBuilder;
import androidx.fragment.app.DialogFragment;

public class ConfirmDialogFragment extends DialogFragment {
    public EditRecognitionFragment listener;
    public String message;
    public String positiveText;
    public String negativeText;
    /**
     * Read by ItemDialogClickListener: 2 saves the selected movement, and any other value deletes
     * it.
     */
    public int kind;

    public ConfirmDialogFragment() {}

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // getTargetFragment returns null when no target is set, and casting null never throws,
            // so the catch only runs for a target of another type.
            this.listener = (EditRecognitionFragment) getTargetFragment();
        } catch (ClassCastException unused) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        if (bundle != null) {
            // Each default is the current field value, so a missing key keeps what the constructor
            // set.
            this.kind = bundle.getInt("kind", this.kind);
            this.message = bundle.getString("message", this.message);
            this.positiveText = bundle.getString("positiveText", this.positiveText);
            this.negativeText = bundle.getString("negativeText", this.negativeText);
        }
        DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
        dialogBuilder.setMessage(this.message);
        ItemDialogClickListener itemDialogClickListener = new ItemDialogClickListener(this, 1);
        dialogBuilder.setPositiveButton(this.positiveText, itemDialogClickListener);
        ItemDialogClickListener itemDialogClickListener2 = new ItemDialogClickListener(this, 0);
        dialogBuilder.setNegativeButton(this.negativeText, itemDialogClickListener2);
        return dialogBuilder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("kind", this.kind);
        outState.putString("message", this.message);
        outState.putString("positiveText", this.positiveText);
        outState.putString("negativeText", this.negativeText);
    }

    public ConfirmDialogFragment(int kind, String message, String positiveText, String negativeText) {
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.kind = kind;
    }
}
