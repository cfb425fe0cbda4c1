package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.ui2.DialogBuilder;

/**
 * Three-button confirmation dialog. The host activity must implement OptionsListener.
 */
public class CategoryChoiceDialog extends DialogFragment {

    // Use this instance of the interface to deliver action events
    public OptionsListener listener;

    public String message;
    public String negativeText;
    public String neutralText;
    public String positiveText;

    /**
     * An instance built with this constructor has null message and button texts until they are
     * restored from the saved instance state.
     */
    public CategoryChoiceDialog() {}

    public CategoryChoiceDialog(String text, String negativeBtText, String positiveBtText, String neutralText) {
        this.message = text;
        this.negativeText = negativeBtText;
        this.neutralText = neutralText;
        this.positiveText = positiveBtText;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try {
            // Obtain the listener so we can send events to the host
            this.listener = (OptionsListener) getActivity();

        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", this.message);
        outState.putString("negativeText", this.negativeText);
        outState.putString("neutralText", this.neutralText);
        outState.putString("positiveText", this.positiveText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.message = savedInstanceState.getString("message");
            this.negativeText = savedInstanceState.getString("negativeText");
            this.neutralText = savedInstanceState.getString("neutralText");
            this.positiveText = savedInstanceState.getString("positiveText");
        }

        DialogBuilder builder = new DialogBuilder(getActivity());
        // Codes 2, 1 and 0 select the positive, negative and neutral actions in
        // CategoryChoiceClickListener.
        builder.setMessage(this.message)
                .setPositiveButton(this.positiveText, new CategoryChoiceClickListener(this, 2))
                .setNegativeButton(this.negativeText, new CategoryChoiceClickListener(this, 1))
                .setNeutralButton(this.neutralText, new CategoryChoiceClickListener(this, 0));
        return builder.create();
    }

}
