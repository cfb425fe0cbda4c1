package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import app.dispatch.ButtonClickListener;

/**
 * List picker of the settings screen: the tapped index goes to the host activity's
 * RadioSelectionListener.onSelected (ButtonClickListener action 15).
 */
public class ListPickerDialogFragment extends DialogFragment {
    public List<? extends CharSequence> items;
    public String title;
    public RadioSelectionListener listener;

    public ListPickerDialogFragment() {}

    public ListPickerDialogFragment(String title, List<? extends CharSequence> items) {
        this.title = title;
        this.items = items;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            listener = (RadioSelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement RadioSelectionListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CharSequence[] entries = items.toArray(new CharSequence[items.size()]);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(title).setItems(entries, new ButtonClickListener(this, 15));
        return dialogBuilder.create();
    }
}
