/*
 * Lets the user pick one year from a spinner. onAttach requires the hosting context to implement
 * YearPickerListener. On Accept, DialogClickHandler kind 4 reads the spinner and writes the year
 * into the host activity; Cancel goes to ButtonClickListener under code 12. An optional
 * selected_year argument preselects an entry.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.pelvabex.sylara.R;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.dispatch.ButtonClickListener;

public class YearPickerDialogFragment extends DialogFragment {
    public YearPickerListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof YearPickerListener) {
            listener = (YearPickerListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement DFPickYear.YearPickerListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = requireActivity().getLayoutInflater() .inflate(R.layout.dialog_year_picker, null);
        Spinner spinner = dialogView.findViewById(R.id.yearSpinner);

        // Entries must stay boxed Integers because the click handler casts the selected item to
        // Integer. With base 2000 and 101 slots, index i holds 2000 + i, so index 0 holds 2000 and
        // index 100 holds 2100.
        Integer[] Years = new Integer[101];
        int yearBase = 2000;
        for (int i = 0; i < 101; i++) {  //agrega 101 años al spinner, de 2000 a 2100.
            Years[i] = i+yearBase;
        }

        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(getContext(), android.R.layout.simple_spinner_item, Years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, and 0 is not one of the listed years.
            int selectedYear = getArguments().getInt("selected_year");
            // getPosition matches by equals on the boxed value, so only a year in the listed range
            // is found.
            spinner.setSelection(adapter.getPosition(selectedYear));
        }
        builder.setView(dialogView).setTitle("Select a Year").setPositiveButton("Accept", new DialogClickHandler(this, spinner, 4)).setNegativeButton("Cancel", new ButtonClickListener(this, 12));

        return builder.create();
    }
}
