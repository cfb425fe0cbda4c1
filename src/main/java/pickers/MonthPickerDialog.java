/*
 * Builds a dialog with two side-by-side number pickers, one for the month and one for the year.
 * The starting month and year travel in the fragment's arguments, which are set by newInstance.
 * The picks are read only when OK is pressed.
 */
package pickers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import java.text.DateFormatSymbols;

/**
 * Month-and-year picker for the monthly budget period. The month is 0-based (0 = January), as
 * newInstance receives it; the pick goes to listener when OK is pressed, and cancelling changes
 * nothing.
 */
public class MonthPickerDialog extends DialogFragment {

    /** Receives the picked month (0-based) and year. */
    public interface OnMonthSetListener {
        void onMonthSet(int month, int year);
    }

    public OnMonthSetListener listener;

    /**
     * Keeping the values in the arguments bundle lets a recreated fragment rebuild the same
     * dialog.
     */
    public static MonthPickerDialog newInstance(int month, int year) {
        MonthPickerDialog dialog = new MonthPickerDialog();
        Bundle args = new Bundle();
        args.putInt("month", month);
        args.putInt("year", year);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments the dialog starts at month 0 and year 2000.
        int month = args != null ? args.getInt("month") : 0;
        int year = args != null ? args.getInt("year") : 2000;

        NumberPicker monthPicker = new NumberPicker(requireContext());
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        String[] names = new String[12];
        // Only the first twelve names are copied, so the list matches the 0..11 range that
        // setDisplayedValues must cover.
        System.arraycopy(new DateFormatSymbols().getMonths(), 0, names, 0, 12);
        monthPicker.setDisplayedValues(names);
        // Out-of-range months are clamped: 14 shows as 11 and -1 shows as 0.
        monthPicker.setValue(Math.max(0, Math.min(11, month)));

        NumberPicker yearPicker = new NumberPicker(requireContext());
        // Ten years either side of the year shown.
        yearPicker.setMinValue(year - 10);
        yearPicker.setMaxValue(year + 10);
        yearPicker.setValue(year);
        // With wrapping off, scrolling stops at the range ends instead of jumping from the top
        // year back to the bottom one.
        yearPicker.setWrapSelectorWheel(false);

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(monthPicker);
        layout.addView(yearPicker);

        return new AlertDialog.Builder(requireContext())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // listener is a plain field and not part of the arguments, so a recreated
                    // dialog has none until it is set again. In that case OK just closes the
                    // dialog.
                    if (listener != null) {
                        listener.onMonthSet(monthPicker.getValue(), yearPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
