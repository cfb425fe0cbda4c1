/*
 * Builds a month and year picker dialog from values stored in the fragment's arguments.
 * newInstance puts them in a Bundle, and onCreateDialog reads them back, so a recreated fragment
 * still opens on the same pair. The listener field is not part of that Bundle.
 */
package app.summary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pelvabex.sylara.R;

import java.text.DateFormatSymbols;

/**
 * Month and year picker of the receipts screen. It opens on the given month (0-based) and year;
 * confirming hands the chosen pair to listener.a(month, year). listener is set by the opener.
 */
public class FinishDialog extends DialogFragment {
    public K2.b_2 listener;

    public static FinishDialog newInstance(int month, int year) {
        FinishDialog dialog = new FinishDialog();
        Bundle args = new Bundle();
        args.putInt("month", month);
        args.putInt("year", year);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int year = args.getInt("year");

        final NumberPicker monthPicker = new NumberPicker(requireActivity());
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        String[] months = new String[12];
        // getMonths can hold a thirteenth entry, so only the first twelve names are copied, one
        // for each picker value from 0 to 11.
        System.arraycopy(DateFormatSymbols.getInstance().getMonths(), 0, months, 0, 12);
        monthPicker.setDisplayedValues(months);
        monthPicker.setValue(args.getInt("month"));

        final NumberPicker yearPicker = new NumberPicker(requireActivity());
        // The 1970–2100 range widens to include the given year, so setValue(year) below always
        // lands inside the range, even for a year outside those bounds.
        yearPicker.setMinValue(Math.min(year, 1970));
        yearPicker.setMaxValue(Math.max(year, 2100));
        yearPicker.setValue(year);

        LinearLayout root = new LinearLayout(requireActivity());
        root.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 gives each picker half of the row.
        root.addView(monthPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(yearPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        return new AlertDialog.Builder(requireActivity())
                .setView(root)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Both pickers are read when the button is clicked. Without a listener,
                    // confirming only closes the dialog.
                    if (listener != null) {
                        listener.a(monthPicker.getValue(), yearPicker.getValue());
                    }
                })
                .setNegativeButton(R.string.cancelar, null)
                .create();
    }
}
