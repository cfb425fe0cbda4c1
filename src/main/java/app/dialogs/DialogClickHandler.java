/*
 * Handles the positive-button click of several dialogs, using the kind number given at
 * construction to decide what to do. The host fragment and the view are cast to the dialog and
 * widget types that kind expects, so a handler built with a mismatched kind, host or view fails
 * with ClassCastException on click. Most branches read the widget's value, then pass it to the
 * dialog's listener or write it straight into the activity behind that listener, and then cancel
 * the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;
import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;
import com.pelvabex.sylara.Actividades.ActivityUsuario;

import java.math.BigDecimal;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final DialogFragment host;
    public final View view;
    /**
     * Chooses the branch in onClick: 0 switch, 1 checkbox, 2 text input, 3 nickname, 4 year, and
     * any other value the exchange-rate amount dialog.
     */
    public final int kind;
    public DialogClickHandler(DialogFragment host, View view, int kind){
        this.kind = kind;
        this.host = host;
        this.view = view;
    }
    
    @Override
    public void onClick(@NonNull DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                SwitchDialogFragment switchDialog = (SwitchDialogFragment) host;
                Switch cb = (Switch) view;
                // Stores the confirmed state in checked, the value SwitchDialogFragment reads to
                // set its switch when it builds the dialog.
                switchDialog.checked = cb.isChecked();
                switchDialog.listener.onToggled(cb.isChecked());
                switchDialog.getDialog().cancel();
                break;
            case 1:
                CheckboxDialogFragment checkboxDialog = (CheckboxDialogFragment) host;
                CheckBox checkBox = (CheckBox) view;
                // The first argument is the literal true; the second is whether the box is ticked
                // at click time.
                checkboxDialog.listener.onToggled(true, checkBox.isChecked());
                checkboxDialog.getDialog().cancel();
                break;
            case 2:
                TextInputDialogFragment textDialog = (TextInputDialogFragment) host;
                EditText input = (EditText) view;
                textDialog.getDialog().cancel();
                textDialog.listener.onTextEntered(input.getText().toString());
                textDialog.getDialog().cancel();
                break;
            case 3:
                TextEntryDialogFragment nickDialog = (TextEntryDialogFragment) host;
                EditText nickInput = (EditText) view;
                nickDialog.getDialog().cancel();
                // Here the listener must be the ActivityUsuario itself, because its preferences
                // and nickname label are written directly rather than through a callback method.
                ActivityUsuario act = (ActivityUsuario) nickDialog.listener;
                SharedPreferences prefs = act.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putString("usuarioNick", nickInput.getText().toString());
                // apply() writes the preference in the background; the label below is updated at
                // once from the same text.
                prefsEditor.apply();
                act.userNick.setText(nickInput.getText().toString());
                nickDialog.getDialog().cancel();
                break;
            case 4:
                YearPickerDialogFragment yearDialog = (YearPickerDialogFragment) host;
                Spinner spinner = (Spinner) view;
                // The year spinner is filled with boxed Integer items, so this cast and unboxing
                // yield the chosen year.
                int year = (Integer) spinner.getSelectedItem();

                // With no listener the choice is dropped, and this branch never cancels the dialog
                // itself.
                if (yearDialog.listener != null) {
                    var activity = (ActivityAgregarPresupuesto) yearDialog.listener;
                    activity.state.year = year;
                    activity.updatePeriodLabel();
                }
                break;
            default:
                TextView amountField = (TextView) view;
                // An empty field leaves every view-model value untouched, and the dialog is only
                // closed.
                boolean isFilled = !(amountField.getText().toString().equals(""));
                AmountDialogFragment amountDialog = (AmountDialogFragment) host;
                if (isFilled)
                {
                    // new BigDecimal throws NumberFormatException for text that is not a plain
                    // decimal number, such as "1.2.3".
                    BigDecimal value = new BigDecimal(amountField.getText().toString());
                    DialogMarkerListener amountListener = amountDialog.listener;
                    boolean isIncoming = amountDialog.incomeRadio.isChecked();
                    var activity = (ActivityAgregarTransferencia) amountListener;
                    activity.viewModel.multiplyRate = isIncoming;
                    // Incoming maps to operation 2 and outgoing to 1. The same code goes into both
                    // the exchange-rate record and the transfer, and the direction is written even
                    // when the rate turns out to be zero.
                    int transactionType = isIncoming ? 2 : 1;
                    activity.viewModel.exchangeRate.operation = transactionType;
                    activity.viewModel.transfer.movimientoTipoCambioOperacion = transactionType;
                    // compareTo ignores scale, so "0" and "0.00" are both skipped, and the
                    // previous rate and derived amount are kept. A value such as "1.5" is written
                    // to the input field, the view model and the exchange-rate record before
                    // recalculateAmount runs.
                    if (value.compareTo(BigDecimal.ZERO) != 0) {
                        activity.exchangeRateInput.setText(String.valueOf(value));
                        activity.viewModel.rate = value;
                        activity.viewModel.exchangeRate.amount = value;
                        activity.recalculateAmount();
                    }
                }
                // Reached for both filled and empty fields.
                amountDialog.getDialog().cancel();
        }
    }
}
