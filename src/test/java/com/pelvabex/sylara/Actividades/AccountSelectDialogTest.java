/*
 * Drives the main screen from a first run, with a Euro account added, through the header's account
 * picker, the movement form and the exchange-rate dialog, using Robolectric. It picks one account,
 * then two, and then stores a typed rate. The assertions read the header texts and the TipoCambio
 * table. The database singleton is reset first so the test sees only the accounts it creates.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import finance.AppSettings;

/** The main screen's header: its account picker switches the shown accounts; a typed rate converts their total. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountSelectDialogTest {

    @Test
    public void theHeaderPickerSwitchesAccountsAndATypedRateConvertsTheTotal() throws Exception {
        // Clearing the static instance makes getInstance build a new database, so accounts saved
        // by earlier tests in the same run do not show up here.
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        Person.addAccount(main, "Euros", "500", "Euro");
        // Index 1 is the second account listed, after Wallet, which the picker check below shows
        // in that order.
        AppSettings euros = (AppSettings) db.getCuentaDao().getAllWithCurrency().get(1);

        main.findViewById(R.id.main_header_accounts).performClick();
        // Idling the main looper runs the posted work that shows the dialog, so getLatestDialog
        // returns the picker and not an older dialog.
        ShadowLooper.idleMainLooper();
        // Each account under its currency.
        String accounts = String.join("|", ScreenCapture.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The match is on the end only, because the texts before the account rows are not checked.
        assertTrue(accounts, accounts.endsWith("|Wallet|US$ - Wallet|Euros|" + euros.currencySymbol + " - Euros"));
        Person.pickInLatestDialog(1);
        assertEquals("Euros", text(main, R.id.main_header_accounts));
        // With only Euros picked, the balance is that account's own 500 in its own symbol, with no
        // conversion.
        assertEquals(euros.currencySymbol + " 500", text(main, R.id.main_header_balance));
        // The movement form opens on the picked account, under its currency.
        main.findViewById(R.id.main_fab_expense).performClick();
        ActivityAgregarMovimiento form = Person.open(main, ActivityAgregarMovimiento.class);
        assertEquals(euros.currencySymbol + " - Euros", ((TextView) form.findViewById(R.id.account_details)).getText().toString());
        form.finish();

        // The picker's message turns it to several accounts; the person ticks Wallet too and saves.
        main.findViewById(R.id.main_header_accounts).performClick();
        ShadowLooper.idleMainLooper();
        // The picker is held in a local because later dialogs become the latest one, and Save must
        // be pressed on this same picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.txtMessage).performClick();
        ShadowLooper.idleMainLooper();
        Person.pickInLatestDialog(0);
        picker.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Wallet, Euros", text(main, R.id.main_header_accounts));
        // The rates link becomes visible once the picked accounts are more than one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_header_rates).getVisibility());

        // The rates link lists Euros at 1 to the dollar; the person types 1.25 on its calculator and saves.
        main.findViewById(R.id.main_header_rates).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog rates = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = Person.layOut(rates.findViewById(R.id.item_amount_list));
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // A new rate row reads one euro at 1 dollar, EUR to USD, before anything is typed.
        assertEquals(Arrays.asList("1 " + euros.currencySymbol, "EUR", "USD", "1"), ScreenCapture.visibleTexts(row));
        row.findViewById(R.id.edit_text_search).performClick();
        Person.typeInCalculator("1.25");
        assertEquals("1.25", ((TextView) row.findViewById(R.id.edit_text_search)).getText().toString());
        rates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The Euros 500 at 1.25 counts as 625 dollars, and the rest of the 2,125 total is Wallet's
        // 1,500.
        assertEquals("US$ 2,125", text(main, R.id.main_header_balance));
        // Opened again, the link shows the stored rate.
        main.findViewById(R.id.main_header_rates).performClick();
        ShadowLooper.idleMainLooper();
        row = Person.layOut(ShadowDialog.getLatestDialog().findViewById(R.id.item_amount_list)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1.25", ((TextView) row.findViewById(R.id.edit_text_search)).getText().toString());
        // The stored row keeps the Euros account as origin, account id 1 as destination and the
        // rate as text, so the string compare expects "1.25".
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase().query("SELECT CuentaIdOrigen, CuentaIdDestino, TipoCambioImp FROM TipoCambio")) {
            cursor.moveToFirst();
            assertEquals(euros.id + ">1=1.25", cursor.getInt(0) + ">" + cursor.getInt(1) + "=" + cursor.getString(2));
        }
    }

    /**
     * Reads a main-screen TextView's current text by id.
     */
    private static String text(ActivityMain main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
