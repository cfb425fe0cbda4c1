/*
 * Confirmation dialog whose buttons, through MovementDialogClickListener, call the hosting
 * activity's deleteMovement with true or false. The message and button labels are public fields
 * that the caller assigns, and they survive re-creation through the saved instance state.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.ui2.DialogBuilder;

public class ConfirmMovementDialogFragment extends DialogFragment {
    public MovementDialogListener listener;
    public String message;
    public String positiveText;
    public String negativeText;

    public ConfirmMovementDialogFragment() {

    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Beyond this interface, MovementDialogClickListener casts the listener further to
            // ActivityAgregarMovimiento.
            listener = (MovementDialogListener) getActivity();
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
        // Restores the texts before the builder reads them. Without saved state, the fields are
        // used as assigned.
        if (savedState != null) {
            message = savedState.getString("message");
            positiveText = savedState.getString("positiveText");
            negativeText = savedState.getString("negativeText");
        }
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setMessage(message);

        MovementDialogClickListener positiveListener = new MovementDialogClickListener(this,1);
        builder.setPositiveButton(positiveText, positiveListener);

        MovementDialogClickListener negativeListener = new MovementDialogClickListener(this,0);
        builder.setNegativeButton(negativeText, negativeListener);

        return builder.create();
    }

    /**
     * Ignores its argument and, like the empty constructor, leaves every text null until assigned.
     */
    public ConfirmMovementDialogFragment(int i) {}
}
