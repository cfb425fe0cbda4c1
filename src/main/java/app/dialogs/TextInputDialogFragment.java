/*
 * Alert dialog for editing a product name, pre-filled with initialText. The result receiver is
 * chosen at attach time: the target fragment if one is set, otherwise the host context, and either
 * must implement TextEnteredListener. The positive button passes the fragment and the edit field
 * to DialogClickHandler, and the negative button goes to the shared ButtonClickListener.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.pelvabex.sylara.R;

public class TextInputDialogFragment extends DialogFragment {
    public TextEnteredListener listener;
    /**
     * Set only by the one-argument constructor and not saved; a re-created dialog is built with
     * the no-argument constructor, so the field then starts empty.
     */
    public String initialText;

    public TextInputDialogFragment() {
    }

    public TextInputDialogFragment(String text) {
        initialText = text;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Whichever object is chosen must implement TextEnteredListener, or a new
            // ClassCastException is thrown here.
            listener = (TextEnteredListener) (getTargetFragment() != null ? getTargetFragment() : context);
        } catch (ClassCastException e) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View mView = inflater.inflate(R.layout.product_name_layout, null);

        Resources res = getContext().getResources();

        EditText expenseView = (EditText) mView.findViewById(R.id.product_name_edit_text);
        // A null initialText shows an empty field.
        expenseView.setText(initialText);

        builder.setMessage(res.getString(R.string.ask_edit_product_name))
                .setPositiveButton(res.getString(R.string.save_button_positive), new DialogClickHandler(this, expenseView, 2))
                .setNegativeButton(res.getString(R.string.cancel_button_negative), new app.dispatch.ButtonClickListener(this, 7));
        builder.setView(mView);
        return builder.create();
    }

}
