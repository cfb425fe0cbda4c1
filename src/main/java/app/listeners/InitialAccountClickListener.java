/*
 * Handles the two buttons of the first-account screen, chosen by mode: 0 opens the account picker,
 * and any other value validates the typed opening balance and creates the first account. On
 * success it inserts an Account built from the chosen currency and the parsed amount, marks the
 * first run as done in shared preferences, then starts the main screen and finishes this one; on
 * any failure it shows a toast and saves nothing.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelvabex.sylara.Actividades.ActivityInitialAccount;
import com.pelvabex.sylara.Actividades.ActivityMain;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import finance.Address;
import app.recognition.Account;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

public final class InitialAccountClickListener implements View.OnClickListener {
    public final ActivityInitialAccount activity;
    public final int mode;

    public InitialAccountClickListener(ActivityInitialAccount activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.showAccountPicker();
                return;
            default:  // Save Account.
                int mensaje;

                // Checks run in order: a state of 0 (state is used below as the currency id) is
                // reported first, then empty input, then input longer than 14 characters, which
                // shares its message with a parse failure.
                if (activity.state == 0) {
                    mensaje = 2131951934;
                } else if (activity.inputField.getText().toString().equals("")) {
                    mensaje = 2131951935;
                } else {
                    // The limit counts grouping and decimal separators, so "1,234,567,890.12" has
                    // 16 characters and is rejected although it holds only 12 digits.
                    if (activity.inputField.getText().toString().length() <= 14) {
                        int moneda = activity.state;
                        String valor = activity.inputField.getText().toString();
                        String entradaDefecto = activity.getString(2131951620);
                        Address criterioLoc = FinanzasDataBase.getInstance(activity).getMonedaDao().findById(moneda);
                        DecimalFormat FORMATTER = new DecimalFormat("#,###.##");

                        FORMATTER.setDecimalSeparatorAlwaysShown(true);

                        // With a comma as grouping separator, "12,345.6" becomes "12345.6" before
                        // it is parsed.
                        String text = valor.replace(String.valueOf(FORMATTER.getDecimalFormatSymbols().getGroupingSeparator()), "");
                        BigDecimal valorMonto = BigDecimal.ZERO;

                        // A parse failure is shown to the user and nothing is saved. An integral
                        // value parses as a Long and a fractional one as a
                        // Double, so "1,234.50" is stored as 1234.5.
                        try {
                            Number number = FORMATTER.parse(text);

                            valorMonto = new BigDecimal(number.toString());
                        } catch (ParseException pe) {
                            pe.printStackTrace();
                            Toast.makeText(activity, 2131952168, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The new Account is kept on the activity as selector; the default name
                        // doubles as its description, and the colour and icon are stored as
                        // resource entry names rather than numeric ids.
                        activity.selector = new Account();
                        activity.selector.initialBalance = valorMonto;
                        activity.selector.name = entradaDefecto;
                        activity.selector.description = entradaDefecto;
                        activity.selector.currencyId = moneda;
                        activity.selector.currencySymbol = criterioLoc.symbol;
                        activity.selector.color = activity.getResources().getResourceEntryName(2131099690);
                        activity.selector.iconColorful = true;
                        activity.selector.colorLight = activity.getResources().getResourceEntryName(2131099691);
                        activity.selector.icon = activity.getResources().getResourceEntryName(2131231544);
                        activity.selector.order = 1;
                        activity.selector.fsId = activity.getResources().getString(2131951621);

                        // The insert call completes before the preference is written and the main
                        // screen is started, so FirstRun is set to false only after an account has
                        // been stored.
                        activity.database.getCuentaDao().insert(activity.selector);

                        // Save a shared preference to indicate whether we've run the application before on this device or not.
                        SharedPreferences settings = activity.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();

                        editor.putBoolean("FirstRun", false);
                        editor.apply();

                        Log.w("LOGTEST", "Entro a Initial activiity.");

                        Intent intent1 = new Intent(activity, ActivityMain.class);

                        activity.
                                startActivity(intent1);
                        // Finishing removes this screen, so going back from the main screen does
                        // not return here.
                        activity.finish();

                        return;
                    }

                    mensaje = 2131952168;
                }

                Toast.makeText(activity, mensaje, Toast.LENGTH_SHORT).show();
        }
    }
}
