/*
 * Shows a message above a checkbox from an inflated layout, with positive and negative buttons
 * whose texts the caller supplies. The positive handler receives the fragment and the checkbox
 * view; the negative handler receives the fragment. The three strings survive re-creation through
 * the saved-state bundle. The listener is the target fragment when one is set, otherwise the host
 * context, and either must implement ToggleListener.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import app.dispatch.ButtonClickListener;
import app.ui2.DialogBuilder;
import androidx.fragment.app.DialogFragment;

public class CheckboxDialogFragment extends DialogFragment {
    public ToggleListener listener;
    public String message;
    public String positiveText;
    public String negativeText;

    /**
     * For framework re-creation; the strings stay null until onCreateDialog restores them from the
     * bundle.
     */
    public CheckboxDialogFragment() {}

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.listener = (ToggleListener) (getTargetFragment() != null ? getTargetFragment() : context);
        } catch (ClassCastException unused) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Restores the strings before they are used, replacing whatever the constructor set.
        if (bundle != null) {
            this.message = bundle.getString("message");
            this.positiveText = bundle.getString("positiveText");
            this.negativeText = bundle.getString("negativeText");
        }
        DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
        View inflate = requireActivity().getLayoutInflater().inflate(2131558632, null);
        getContext().getResources();
        CheckBox checkBox = (CheckBox) inflate.findViewById(2131362198);
        dialogBuilder.setMessage(this.message);
        // The handler gets the checkbox view itself, in mode 1, so the positive action has that
        // view at hand.
        DialogClickHandler dialogClickHandler = new DialogClickHandler(this, checkBox, 1);
        dialogBuilder.setPositiveButton(this.positiveText, dialogClickHandler);
        ButtonClickListener buttonClickListener = new ButtonClickListener(this, 4);
        dialogBuilder.setNegativeButton(this.negativeText, buttonClickListener);
        dialogBuilder.setView(inflate);
        return dialogBuilder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", this.message);
        outState.putString("positiveText", this.positiveText);
        outState.putString("negativeText", this.negativeText);
    }

    /**
     * Supplies the texts directly; they are saved in onSaveInstanceState so a re-created instance
     * gets them back.
     */
    public CheckboxDialogFragment(String message, String positiveText, String negativeText) {
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }
}
