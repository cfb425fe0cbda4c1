/*
 * Positive-button handler for MoneyEditDialogFragment that copies the three inputs into the
 * dialog's record and stores it. A record with id 0 is inserted and any other id is updated, both
 * through a ProductInfo passed to the currency DAO. The host is then cast to ActivityMoneda and
 * reloads its currencies, and the dialog is cancelled last.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.pelvabex.sylara.Actividades.ActivityMoneda;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.recognition.ProductInfo;
import finance.Address;

public final class SaveMoneyClickListener implements DialogInterface.OnClickListener {
    public final MoneyEditDialogFragment dialog;
    public final EditText nameInput;
    public final EditText amountInput;
    public final EditText noteInput;

    public SaveMoneyClickListener(MoneyEditDialogFragment moneyEditDialogFragment, EditText editText,
                                  EditText editText2, EditText editText3) {
        this.dialog = moneyEditDialogFragment;
        this.nameInput = editText;
        this.amountInput = editText2;
        this.noteInput = editText3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MoneyEditDialogFragment moneyEditDialogFragment = this.dialog;
        if (moneyEditDialogFragment.money == null) {
            // Creates the record on first save, so money is no longer null after this point.
            moneyEditDialogFragment.money = new Address();
        }
        // Text is stored exactly as typed, with no trimming or number parsing.
        moneyEditDialogFragment.money.name = nameInput.getText().toString();
        moneyEditDialogFragment.money.amount = amountInput.getText().toString();
        moneyEditDialogFragment.money.note = noteInput.getText().toString();
        int i2 = moneyEditDialogFragment.money.id;
        // An id of 0 marks a record that has not yet been stored.
        if (i2 == 0) {
            FinanzasDataBase.getInstance(moneyEditDialogFragment.getContext()).getCurrencyDao().insert(new ProductInfo(moneyEditDialogFragment.money));
        } else {
            FinanzasDataBase.getInstance(moneyEditDialogFragment.getContext()).getCurrencyDao().update(new ProductInfo(moneyEditDialogFragment.money));
        }
        ((ActivityMoneda) moneyEditDialogFragment.listener).loadCurrencies();
        moneyEditDialogFragment.getDialog().cancel();
    }
}
