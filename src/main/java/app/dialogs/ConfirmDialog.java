/*
 * Shows a message with two buttons and reports the press to the host activity. The opener sets
 * tag, message and button texts. onSaveInstanceState stores all four, and onCreateDialog reads
 * them back when the fragment is recreated, so the restored dialog reports under the same tag.
 * onAttach sets listener before any button can be pressed.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.ui2.DialogBuilder;

/**
 * Yes/no confirm dialog; the hosting activity (a DialogListener) gets the answer with the tag
 * given at creation.
 */
public class ConfirmDialog extends DialogFragment {
    public DialogListener listener;
    public int tag;
    public String message;
    public String positiveText;
    public String negativeText;

    /**
     * Used when the fragment is recreated; the fields stay zero or null until onCreateDialog reads
     * the saved state.
     */
    public ConfirmDialog() {
    }

    public ConfirmDialog(int tag) {
        this.tag = tag;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The activity is cast, not the Context argument. A host that is not a DialogListener
            // fails at attach, with the exception rethrown naming this fragment.
            listener = (DialogListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(this.toString() + " must implement DialogListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tag", tag);
        outState.putString("message", message);
        outState.putString("positiveText", positiveText);
        outState.putString("negativeText", negativeText);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedState) {
        if (savedState != null) {
            tag = savedState.getInt("tag");
            message = savedState.getString("message");
            positiveText = savedState.getString("positiveText");
            negativeText = savedState.getString("negativeText");
        }
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setMessage(message);
        // Both buttons read the tag when pressed, so a tag restored from saved state is the one
        // reported.
        builder.setPositiveButton(positiveText, (dialog, which) -> listener.onConfirmResult(tag, true));
        builder.setNegativeButton(negativeText, (dialog, which) -> listener.onConfirmResult(tag, false));
        return builder.create();
    }
}
