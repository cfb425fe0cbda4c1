/*
 * Alert dialog for creating or editing one currency record held in money. When money is set, the
 * three inputs are filled from it; when it is null, they start empty and a new record is made on
 * save. Only the record's id is saved across re-creation, and the record is then found again in
 * the host activity's currencyList. SaveMoneyClickListener writes the record through the database
 * and asks the host to reload.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.pelvabex.sylara.Actividades.ActivityMoneda;
import com.pelvabex.sylara.R;

import app.dispatch.ButtonClickListener;
import finance.Address;

public class MoneyEditDialogFragment extends DialogFragment {
    public CurrencyItemListener listener;
    /**
     * Null means a new record; the save handler also treats an id of 0 as new.
     */
    public Address money;

    public MoneyEditDialogFragment() {
    }

    public MoneyEditDialogFragment(int i) {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement CurrencyItemListener makes the cast fail, and a new
            // ClassCastException is thrown at attach time.
            listener = (CurrencyItemListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 0 is stored for a new record, and 0 is also the value that skips the lookup on restore.
        outState.putInt("moneyId", money != null ? money.id : 0);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A re-created dialog that was editing a record finds it again in the host's list.
        if (money == null && savedInstanceState != null && savedInstanceState.getInt("moneyId") != 0) {
            // The listener is cast to ActivityMoneda here, so the host must be that activity. If
            // several items share the id the last match wins, and if none matches, money stays
            // null and the dialog opens as new.
            for (Object item : ((ActivityMoneda) listener).currencyList) {
                if (((Address) item).id == savedInstanceState.getInt("moneyId")) {
                    money = (Address) item;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View mView = inflater.inflate(R.layout.moneda_layout, null);

        Resources res = getContext().getResources();

        EditText nameInput = mView.findViewById(R.id.user_name_choose);
        EditText amountInput = mView.findViewById(R.id.money_amount_input);
        EditText noteInput = mView.findViewById(R.id.user_pwd_choose);

        // Without a record the inputs keep their layout defaults.
        if (money != null) {
            nameInput.setText(money.name);
            // amount is held as text on the record, so it goes into the field unchanged.
            amountInput.setText(money.amount);
            noteInput.setText(money.note);
        }
        // The save handler receives all three inputs so it can read them when the button is
        // pressed.
        builder.setMessage(res.getString(R.string.ask_create_currency))
                .setPositiveButton(res.getString(R.string.save_button_positive),
                        new SaveMoneyClickListener(this, nameInput, amountInput, noteInput))
                .setNegativeButton(res.getString(R.string.cancel_button_negative),
                        new ButtonClickListener(this, 6));
        builder.setView(mView);
        return builder.create();
    }
}
