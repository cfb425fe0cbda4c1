package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * Reformats an amount field with grouping separators while the user types, and keeps the cursor
 * near its previous spot. Both modes run the same steps.
 */
public final class AmountTextWatcher implements TextWatcher {
    public final DecimalFormat amountFormat;
    public final EditText amountField;
    public final DecimalFormat integerFormat;
    public boolean hasDecimal;
    public final int mode;

    public AmountTextWatcher(EditText field, int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                // The decimal separator is always shown, so typing "12." keeps the trailing
                // separator instead of dropping it. At most two fraction digits are kept.
                DecimalFormat amountFormatint = new DecimalFormat("#,###.##");
                amountFormatint.setDecimalSeparatorAlwaysShown(true);
                amountFormat = amountFormatint;

                // Used when no decimal separator was typed, so whole amounts get no trailing
                // separator.
                integerFormat = new DecimalFormat("#,###");
                this.amountField = field;
                hasDecimal = false;
                break;
            default:
                DecimalFormat incomingFormat = new DecimalFormat("#,###.##");
                incomingFormat.setDecimalSeparatorAlwaysShown(true);
                amountFormat = incomingFormat;

                integerFormat = new DecimalFormat("#,###");
                this.amountField = field;
                hasDecimal = false;
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (mode) {
            case 0:
                // Records, before afterTextChanged runs, whether the new text holds the locale's
                // decimal separator. That choice decides which format is applied.
                hasDecimal = charSequence.toString().contains(String.valueOf(amountFormat.getDecimalFormatSymbols().getDecimalSeparator()));
                break;
            default:
                hasDecimal = charSequence.toString().contains(String.valueOf(amountFormat.getDecimalFormatSymbols().getDecimalSeparator()));
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0: {

                int previousLength;
                EditText amountField = this.amountField;

                amountField.removeTextChangedListener(this); // Remove the listener, or else there would be an infinite loop.

                try {
                    previousLength = amountField.getText().length(); // Set previous length to current text length.
                    String token = editable.toString(); // Parse the string in case formatting is necessary.
                    // Grouping separators are stripped before parsing: "1,234" parses as 1234 and
                    // is shown again as "1,234". Empty or non-numeric text throws ParseException,
                    // which leaves the text as typed.
                    Number number = amountFormat.parse(token.replace(String.valueOf(amountFormat.getDecimalFormatSymbols().getGroupingSeparator()), "")); // Parse it without grouping separators.
                    int currentCursorPosition = amountField.getSelectionStart(); // Remember where the cursor was.
                    // "1234." keeps its separator through amountFormat and becomes "1,234."
                    DecimalFormat formatter = !hasDecimal ? this.integerFormat : this.amountFormat;
                    if (hasDecimal) {
                        formatter = (DecimalFormat) this.amountFormat.clone(); // Keep the typed fraction digits, including zeros.
                        formatter.setMinimumFractionDigits(Math.min(this.amountFormat.getMaximumFractionDigits(), token.length() - token.indexOf(this.amountFormat.getDecimalFormatSymbols().getDecimalSeparator()) - 1));
                    }

                    amountField.setText(formatter.format(number)); // Set the formatted string again.

                    // The cursor moves by the change in length. With the cursor at 4 in "1234",
                    // the result "1,234" is one longer, so the cursor goes to 5.
                    int newCursorPosition = currentCursorPosition + (amountField.getText().length() - previousLength); // Determine the character that the cursor should set itself at.

                    // Fall back to just before the last character when the new position is out of range.
                    if (!(newCursorPosition > 0) || !(newCursorPosition <= amountField.getText().length())) {
                        newCursorPosition = amountField.getText().length() - 1;
                    }

                    // Set the cursor position.
                    amountField.setSelection(newCursorPosition);
                } catch (NumberFormatException | ParseException ignored) {
                } // Do nothing.

                // The listener is re-added even after a parse failure, so formatting resumes with
                // the next edit.
                amountField.addTextChangedListener(this); // Re-add the listener.
                break;
            }
            default: {
                int previousLength;
                EditText amountField = this.amountField;

                amountField.removeTextChangedListener(this); // Remove the listener, or else there would be an infinite loop.

                // Same steps as mode 0.
                try {
                    previousLength = amountField.getText().length(); // Set previous length to current text length.
                    String token = editable.toString(); // Parse the string in case formatting is necessary.
                    Number number = amountFormat.parse(token.replace(String.valueOf(amountFormat.getDecimalFormatSymbols().getGroupingSeparator()), "")); // Parse it without grouping separators.
                    int currentCursorPosition = amountField.getSelectionStart(); // Remember where the cursor was.
                    DecimalFormat formatter = !hasDecimal ? this.integerFormat : this.amountFormat;
                    if (hasDecimal) {
                        formatter = (DecimalFormat) this.amountFormat.clone(); // Keep the typed fraction digits, including zeros.
                        formatter.setMinimumFractionDigits(Math.min(this.amountFormat.getMaximumFractionDigits(), token.length() - token.indexOf(this.amountFormat.getDecimalFormatSymbols().getDecimalSeparator()) - 1));
                    }

                    amountField.setText(formatter.format(number)); // Set the formatted string again.

                    int newCursorPosition = currentCursorPosition + (amountField.getText().length() - previousLength); // Determine the character that the cursor should set itself at.

                    // Fall back to just before the last character when the new position is out of range.
                    if (!(newCursorPosition > 0) || !(newCursorPosition <= amountField.getText().length())) {
                        newCursorPosition = amountField.getText().length() - 1;
                    }

                    // Set the cursor position.
                    amountField.setSelection(newCursorPosition);
                } catch (NumberFormatException | ParseException ignored) {
                } // Do nothing.

                amountField.addTextChangedListener(this); // Re-add the listener.
            }
        }
    }

    private void notifyChange(CharSequence charSequence, int i, int i2, int i3) {
    }
    private void notifyAfterChange(CharSequence editable, int i, int i2, int i3) {
    }
}
