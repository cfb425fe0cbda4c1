/*
 * Shows a cash warning message with a switch and Continue and Cancel buttons. The switch starts
 * from checked. On Continue, DialogClickHandler kind 0 copies the switch state back into checked
 * and passes it to the SwitchListener host. Cancel goes to ButtonClickListener under code 2.
 * onAttach requires the hosting context to implement SwitchListener.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import com.pelvabex.sylara.R;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import app.dispatch.ButtonClickListener;

public final class SwitchDialogFragment extends DialogFragment {
    public SwitchListener listener;
    /**
     * Initial state of the switch, and the last state confirmed with Continue.
     */
    public boolean checked;
    /** The framework re-creates the dialog through this constructor; the switch keeps its own state. */
    public SwitchDialogFragment() {}
    public SwitchDialogFragment(boolean value){
        checked = value;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            listener = (SwitchListener) context;
        } catch (ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder dialogHomeBuilder = new AlertDialog.Builder(getActivity());
        final View customContextView = requireActivity().getLayoutInflater() .inflate(R.layout.checkbox_dialog_contextual, null);
        Resources resources = getResources();
        String warning = resources.getString(R.string.warning_cash);
        String btn_accept = resources.getString(R.string.text_continue);
        String btn_cancel = resources.getString(R.string.text_cancel);
        Switch cb = customContextView.findViewById(R.id.marcar);
        // Set before the view goes into the builder, so the dialog opens showing the stored state.
        cb.setChecked(checked);
        dialogHomeBuilder.setMessage(warning)
                .setPositiveButton(btn_accept, new DialogClickHandler(this, cb, 0))
                .setNegativeButton(btn_cancel, new ButtonClickListener(this, 2));
        dialogHomeBuilder.setView(customContextView);
        return dialogHomeBuilder.create();
    }
}
