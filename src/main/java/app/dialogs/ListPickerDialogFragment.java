/*
 * Shows a titled list and hands the tapped index to the host activity. The title and items come
 * from the two-argument constructor or, after recreation, from what onSaveInstanceState stored.
 * onAttach must run first: it adapts the host's FormatPickerListener into the
 * RadioSelectionListener kept in listener.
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

/**
 * List picker of the settings screen: the tapped index (ButtonClickListener action 15) goes to the
 * host activity's FormatPickerListener.onDateOrTimeFormatSelected, which reads it by the host's
 * selectionMode as a date format, time format or default tab.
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
            // The cast happens when the method reference is created, so a host without
            // FormatPickerListener throws at attach, not at the first tap.
            listener = ((FormatPickerListener) context)::onDateOrTimeFormatSelected;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement FormatPickerListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state is read only while items is null, as after the no-argument constructor; a
        // fresh instance keeps its constructor values.
        if (items == null && savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            items = savedInstanceState.getCharSequenceArrayList("items");
        }
        // The array keeps the list order, so a tapped index is a position in items.
        final CharSequence[] entries = items.toArray(new CharSequence[items.size()]);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(title).setItems(entries, new ButtonClickListener(this, 15));
        return dialogBuilder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        // Copied because the Bundle method takes an ArrayList.
        outState.putCharSequenceArrayList("items", new ArrayList<CharSequence>(items));
    }
}
