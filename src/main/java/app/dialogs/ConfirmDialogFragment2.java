/*
 * Yes/no dialog whose message and button labels come from the constructor and survive re-creation
 * through the saved instance state. The answer reaches the hosting activity as a boolean through
 * DialogResultListener, by way of ButtonClickListener.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.ui2.DialogBuilder;

public class ConfirmDialogFragment2 extends DialogFragment {
    /**
     * Set in onAttach from the hosting activity, so it is ready before any button is pressed.
     */
    public DialogResultListener listener;
    public String message;
    public String positiveText;
    public String negativeText;

    /**
     * Android recreates fragments through this constructor. The message and button texts come
     * back from the saved instance state.
     */
    public ConfirmDialogFragment2() {

    }

    public ConfirmDialogFragment2(String message, String positiveText, String negativeText) {
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // An activity that does not implement DialogResultListener makes this cast fail, and
            // the rethrown exception names this fragment.
            listener = (DialogResultListener) getActivity();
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
        // Saved values replace the constructor's. Those are absent after Android re-creates the
        // fragment through the empty constructor.
        if (savedState != null) {
            message = savedState.getString("message");
            positiveText = savedState.getString("positiveText");
            negativeText = savedState.getString("negativeText");
        }
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setMessage(message);

        // Mode 1 reports true and mode 0 reports false.
        ButtonClickListener positiveListener = new ButtonClickListener(this,1);
        builder.setPositiveButton(positiveText, positiveListener);

        ButtonClickListener negativeListener = new ButtonClickListener(this, 0);
        builder.setNegativeButton(negativeText, negativeListener);

        return builder.create();
    }


}
