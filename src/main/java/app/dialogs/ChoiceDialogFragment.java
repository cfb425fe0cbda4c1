package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import androidx.fragment.app.DialogFragment;
import app.dispatch.ButtonClickListener;

/**
 * List picker. The host activity must implement ItemClickListener, or onAttach throws
 * ClassCastException.
 */
public class ChoiceDialogFragment extends DialogFragment {
    public List items;
    public String title;
    public ItemClickListener listener;

    public ChoiceDialogFragment() {}

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.listener = (ItemClickListener) context;
        } catch (ClassCastException unused) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        List list = this.items;
        // items must be set before the dialog is built. An element that is not a CharSequence
        // makes toArray throw ArrayStoreException.
        CharSequence[] charSequenceArr = (CharSequence[]) list.toArray(new CharSequence[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(this.title).setItems(charSequenceArr, new ButtonClickListener(this, 16));
        return builder.create();
    }

    public ChoiceDialogFragment(int i) {}
}
