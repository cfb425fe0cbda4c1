/*
 * Alert dialog asking for an expense name in a single edit field that starts empty. The host
 * context must implement UserScreen, which is checked at attach time. The positive button passes
 * the fragment and the edit field to DialogClickHandler, and the negative button goes to the
 * shared ButtonClickListener. Nothing is kept across re-creation.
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

import app.dispatch.ButtonClickListener;

public class TextEntryDialogFragment extends DialogFragment {
    public UserScreen listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of any other type makes the cast fail, and a new ClassCastException is thrown
            // at attach time.
            listener = (UserScreen) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View mView = inflater.inflate(R.layout.expense_input_layout, null);

        Resources res = getContext().getResources();

        EditText expenseView = (EditText) mView.findViewById(R.id.expense_edit_text);
        // setText(null) leaves the field empty, so each new dialog starts blank.
        expenseView.setText(null);

        // The positive handler receives the edit field so the entered name can be read from it.
        builder.setMessage(res.getString(R.string.ask_enter_expensename))
                .setPositiveButton(res.getString(R.string.save_button_positive), new DialogClickHandler(this, expenseView, 3))
                .setNegativeButton(res.getString(R.string.cancel_button_negative), new ButtonClickListener(this, 8));
        builder.setView(mView);
        return builder.create();
    }



}
