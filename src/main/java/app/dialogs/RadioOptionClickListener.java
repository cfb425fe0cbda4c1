/*
 * Rewrites the AmountDialogFragment conversion formula when one of its radio options is clicked.
 * Mode 0 shows "1  prefix = value suffix", and any other mode swaps the two ends to "1  suffix =
 * value prefix". value is the text of the view passed in.
 */
package app.dialogs;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

public final class RadioOptionClickListener implements View.OnClickListener {
    public final AmountDialogFragment dialog;
    /**
     * Holds the amount view passed by AmountDialogFragment; the formula is written to the dialog's
     * own formulaView.
     */
    public final TextView formulaView;
    public final int mode;

    public RadioOptionClickListener(AmountDialogFragment amountDialogFragment,
                                    TextView textView, int i) {
        this.mode = i;
        this.dialog = amountDialogFragment;
        this.formulaView = textView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        // A click that leaves the button unchecked changes nothing.
        boolean isChecked = ((RadioButton) view).isChecked();
        switch (i) {
            case 0:
                if (isChecked) {
                    AmountDialogFragment amountDialogFragment = this.dialog;
                    amountDialogFragment.formulaView.setText("1  " + amountDialogFragment.prefix + " = " + this.formulaView.getText().toString() + " " +
                            amountDialogFragment.suffix);
                    return;
                }
                return;
            default:
                if (isChecked) {
                    AmountDialogFragment amountDialogFragment2 = this.dialog;
                    // Example: with prefix "A", suffix "B" and amount text "2", this writes "1  B
                    // = 2 A".
                    amountDialogFragment2.formulaView.setText("1  " + amountDialogFragment2.suffix + " = " + this.formulaView.getText().toString() + " " +
                            amountDialogFragment2.prefix);
                    return;
                }
                return;
        }
    }
}
