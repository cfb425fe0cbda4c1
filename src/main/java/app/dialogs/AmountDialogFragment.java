/*
 * Builds an alert dialog where an amount is typed and one of two radio options is picked, with a
 * one-line formula of the form "1  prefix = value suffix" above it. The fields prefix, suffix,
 * amount and firstSelected are read when the dialog is built. They are written to the state bundle
 * and read back at the start of onCreateDialog, so a re-created dialog rebuilds the same view. The
 * radio listeners rewrite formulaView from these fields. The positive and negative buttons pass
 * control to shared click handlers.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import app.dates.TextChangeWatcher;
import app.dispatch.ButtonClickListener;

import java.math.BigDecimal;

public class AmountDialogFragment extends DialogFragment {

    /**
     * Both radio buttons are assigned in onCreateDialog and stay null before it runs.
     */
    public RadioButton incomeRadio;
    public RadioButton expenseRadio;
    public String prefix;
    public String suffix;
    public TextView formulaView;
    /**
     * Saved as a Serializable, which BigDecimal is; shown through String.valueOf, so a null amount
     * appears as the text "null".
     */
    public BigDecimal amount;
    public DialogMarkerListener listener;
    /**
     * True checks the income option when the dialog is built and false checks the expense option;
     * the radio listeners in this package do not update it.
     */
    public boolean firstSelected;

    public AmountDialogFragment() {
    }

    public AmountDialogFragment(int i) {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement DialogMarkerListener; any other host makes the cast
            // fail here and a new ClassCastException naming this fragment is thrown, so the
            // problem shows at attach time.
            listener = (DialogMarkerListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("prefix", prefix);
        outState.putString("suffix", suffix);
        outState.putSerializable("amount", amount);
        outState.putBoolean("firstSelected", firstSelected);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // On re-creation the saved values replace the fields before any view reads them; on first
        // creation the fields keep whatever was assigned before the dialog was shown.
        if (savedInstanceState != null) {
            prefix = savedInstanceState.getString("prefix");
            suffix = savedInstanceState.getString("suffix");
            amount = (BigDecimal) savedInstanceState.getSerializable("amount");
            firstSelected = savedInstanceState.getBoolean("firstSelected");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View mView = inflater.inflate(R.layout.amount_layout, null);
        FinanzasDataBase database = FinanzasDataBase.getInstance(getContext());
        TextView amountView = mView.findViewById(R.id.amount_text_view);
        // The watcher is added before setText below, so it is also notified of the initial amount
        // text.
        amountView.addTextChangedListener(new TextChangeWatcher(this, 2));
        incomeRadio = mView.findViewById(R.id.incomeOption);
        expenseRadio = mView.findViewById(R.id.expenseOption);
        // Mode 0 writes the formula prefix first, mode 1 swaps prefix and suffix; both read the
        // amount view passed here.
        incomeRadio.setOnClickListener(new RadioOptionClickListener(this, amountView, 0));
        expenseRadio.setOnClickListener(new RadioOptionClickListener(this, amountView, 1));
        formulaView = mView.findViewById(R.id.conversion_formula);
        // This runs before amountView is filled below, so the formula takes whatever text the
        // inflated view holds at this point; a radio click rebuilds it later.
        formulaView.setText(
                "1  " + prefix + " = " +
                        amountView.getText().toString() + " " +
                        suffix);
        amountView.setText(String.valueOf(amount));
        // Exactly one option starts checked, chosen by firstSelected; setChecked does not fire the
        // click listeners, so the formula is not rewritten here.
        if (firstSelected)
            incomeRadio.setChecked(true);
        else
            expenseRadio.setChecked(true);
        Resources res = getResources();

        String titleText = res.getString(R.string.ask_enter_amount);
        String confirmText = res.getString(R.string.save_button_positive);
        String cancelText = res.getString(R.string.cancel_button_negative);

        // The positive handler receives the amount view as well as the fragment; the negative
        // handler receives only the fragment.
        builder.setMessage(titleText)
                .setPositiveButton(confirmText, new DialogClickHandler(this, amountView, 5))
                .setNegativeButton(cancelText, new ButtonClickListener(this, 17));
        builder.setView(mView);
        return builder.create();
    }

}
