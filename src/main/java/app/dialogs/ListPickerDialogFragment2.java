/*
 * Shows a plain titled list of text entries and hands the tap to ButtonClickListener under code
 * 10. The entries and title come from the constructor and are copied into the saved state, so a
 * re-created instance takes them back in onCreateDialog. The listener comes from the target
 * fragment in onAttach, not from the activity.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import app.dispatch.ButtonClickListener;

public class ListPickerDialogFragment2 extends DialogFragment {
    public List<? extends CharSequence> items;
    public String title;
    public ItemSelectListener listener;
    public ListPickerDialogFragment2() {}
    public ListPickerDialogFragment2(List<? extends CharSequence> items){
        title = "";
        this.items = items;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // getTargetFragment returns null when no target was set, and casting null succeeds, so
            // listener is then null rather than an exception being thrown.
            listener = (ItemSelectListener) getTargetFragment();
        } catch (ClassCastException e) {
            // The target fragment doesn't implement the interface, throw exception
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (items != null) {
            // Copied into an ArrayList because the bundle stores that type for char-sequence
            // lists.
            outState.putCharSequenceArrayList("items", new ArrayList<CharSequence>(items));
        }
        outState.putString("title", title);
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-argument constructor leaves items null; a re-created dialog takes it back from
        // the saved state.
        if (items == null && savedInstanceState != null) {
            items = savedInstanceState.getCharSequenceArrayList("items");
            title = savedInstanceState.getString("title");
        }
        // items must be non-null here, from the constructor or the bundle; a list of two strings
        // becomes a two-entry array in list order.
        final CharSequence[] entries = items.toArray(new CharSequence[items.size()]);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(title).setItems(entries, new ButtonClickListener(this, 10));
        return dialogBuilder.create();
    }
}
