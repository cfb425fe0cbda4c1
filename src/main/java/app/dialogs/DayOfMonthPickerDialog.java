/*
 * Dialog with a NumberPicker for choosing a day of the month from 1 to 28. The day is held in
 * selectedDay and is saved and restored with the instance state. The listener comes from the
 * target fragment or the context at attach time. The buttons are wired to DayOfMonthClickListener
 * with codes 1 and 0.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.pelvabex.sylara.R;

public class DayOfMonthPickerDialog extends DialogFragment {
    public CurrencyPickerListener listener;
    public int selectedDay;
    /**
     * Must be set before the fragment attaches. It is not saved, so a re-created fragment takes
     * its listener from the context.
     */
    public boolean useTargetFragment;

    public DayOfMonthPickerDialog() {
        selectedDay = 1;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Whichever object is chosen must implement CurrencyPickerListener, or the
            // ClassCastException is rethrown with this fragment's name.
            listener = (CurrencyPickerListener) ((useTargetFragment) ? getTargetFragment() : context);
        } catch (ClassCastException e) {
            throw new ClassCastException(this.toString() + " must implement NoticeDialogListener");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedDay", selectedDay);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedState) {
        if (savedState != null) {
            // A missing key keeps the current value, which is 1 after the empty constructor.
            selectedDay = savedState.getInt("selectedDay", selectedDay);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_day_picker, null);
        NumberPicker picker = dialogView.findViewById(R.id.daypicker);
        picker.setMinValue(1);
        // Capping at 28 means the chosen day exists in every month, February included.
        picker.setMaxValue(28);
        picker.setValue(selectedDay);
        picker.setOnValueChangedListener(new PickerValueListener(this));
        Resources res = getResources();
        String message = res.getString(R.string.PREGUNTAR_DIA);
        String positive = res.getString(R.string.ACEPTAR);
        String negative = res.getString(R.string.CANCELAR);


        builder.setMessage(message)
                .setPositiveButton(positive, new DayOfMonthClickListener(this, 1))
                .setNegativeButton(negative, new DayOfMonthClickListener(this, 0));
        builder.setView(dialogView);

        return builder.create();
    }

    /**
     * Leaves selectedDay at 0, not the 1 that the empty constructor sets.
     */
    public DayOfMonthPickerDialog(int i) {}
}
