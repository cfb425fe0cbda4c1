/*
 * Handles the button roles of the initial screen, chosen by action: 0 opens the account picker, 1
 * launches registration through the activity's result launcher, and any other value validates the
 * form and creates the first account. Account creation stores the account, clears the FirstRun
 * preference, starts the main screen and finishes the initial one; each validation failure instead
 * shows one toast and leaves the screen open.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelvabex.sylara.Actividades.ActivityInitial;
import com.pelvabex.sylara.Actividades.ActivityMain;
import com.pelvabex.sylara.Actividades.ActivityRegister;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import app.recognition.Account;
import finance.Address;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

public final class InitialClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityInitial activity;

    public InitialClickListener(ActivityInitial activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ActivityInitial to = this.activity;
                to.showAccountPicker();
                return;
            case 1:
                ActivityInitial it = activity;
                Intent intent = new Intent(it, ActivityRegister.class);
                // The register screen receives 2 under modoParametroLoginRegister; its result
                // returns through resultLauncher.
                intent.putExtra("modoParametroLoginRegister", 2);
                it.resultLauncher.launch(intent);
                return;
            default:
                ActivityInitial initial = this.activity;
                int e;
                // Checks run in this order and stop at the first failure: empty name, no currency
                // picked (state still 0), empty balance, then a balance longer than 14 characters.
                if (initial.secondaryInputField.getText().toString().compareTo("") == 0) {
                    e = R.string.TOAST_ingrese_nombre_cuenta;
                } else if (initial.state == 0) {
                    e = R.string.TOAST_ingrese_selecciones_cuenta;
                } else if (initial.inputField.getText().toString().equals("")) {
                    e = R.string.TOAST_ingrese_saldo_inicial;
                } else if (initial.inputField.getText().toString().length() > 14) {
                    e = R.string.TOAST_saldo_inicial_grande;
                } else {
                    int currencyId = initial.state;
                    String balanceText = initial.inputField.getText().toString();
                    String accountName = initial.secondaryInputField.getText().toString();
                    FinanzasDataBase db = FinanzasDataBase.getInstance(initial);
                    Address currency = db.getCurrencyDao().findById(currencyId);
                    DecimalFormat formatter = new DecimalFormat("#,###.##");
                    formatter.setDecimalSeparatorAlwaysShown(true);
                    // Only the grouping separator of the default-locale DecimalFormat is removed
                    // before parsing; e.g. with ',' grouping and '.' decimal, "1,234.5" becomes
                    // "1234.5".
                    String cleanBalance = balanceText.replace(String.valueOf(formatter.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    BigDecimal initialBalance = BigDecimal.ZERO;
                    // If parsing fails, a toast is shown and no account is created.
                    try {
                        Number parsed = formatter.parse(cleanBalance);
                        // DecimalFormat.parse returns a Long for whole values and a Double
                        // otherwise, and its toString feeds BigDecimal: "1000" gives 1000,
                        // "1234.5" gives 1234.5.
                        initialBalance = new BigDecimal(parsed.toString());
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                        Toast.makeText(initial, R.string.TOAST_ingrese_saldo_inicial, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The new account is kept in initial.selector, and the later field writes go
                    // through that same reference.
                    Account newAccount = new Account();
                    initial.selector = newAccount;
                    newAccount.initialBalance = initialBalance;
                    newAccount.name = accountName;
                    newAccount.description = accountName;
                    newAccount.currencyId = currencyId;
                    newAccount.currencySymbol = currency.currencySymbol;
                    // Colors and the icon are stored as resource entry names rather than numeric
                    // resource ids.
                    newAccount.color = initial.getResources().getResourceEntryName(R.color.light_green);
                    initial.selector.iconColorful = true;
                    initial.selector.colorLight = initial.getResources().getResourceEntryName(R.color.light_green_secondary);
                    initial.selector.icon = initial.getResources().getResourceEntryName(R.drawable.fontawesome_triangle_exclamation_solid);
                    initial.selector.order = 1;
                    // The currency symbol came from FinanzasDataBase.getInstance, while the insert
                    // goes through the activity's own database field.
                    initial.database.getCuentaDao().insert(initial.selector);
                    SharedPreferences prefs = initial.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // FirstRun is cleared only after the insert; apply() writes the preference
                    // asynchronously.
                    editor.putBoolean("FirstRun", false);
                    editor.apply();
                    Log.w("LOGTEST", "Entro a Initial activiity.");
                    initial.startActivity(new Intent(initial, ActivityMain.class));
                    initial.finish();
                    return;
                }

                // Only the failing validation branches reach this toast; success and a parse
                // failure both return earlier.
                Toast.makeText(initial, e, Toast.LENGTH_SHORT).show();

        }


    }

}
