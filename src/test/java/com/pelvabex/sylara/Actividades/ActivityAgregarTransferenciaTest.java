/*
 * Drives transfers through the main screen's floating transfer button and the drawer's transfer
 * list, using Robolectric. It checks every step against balances recomputed from the database. One
 * test stays in one currency: it covers refusal of the same account twice, the save, an edit from
 * the list and a delete. The other two start a local RateServer and point TransferViewModel at it
 * through a system property, which is cleared and the server stopped in finally blocks. The
 * helpers transferForm, balances and shown are static so other tests can reuse them.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.finance.TransferViewModel;
import finance.AppSettings;
import rates.RateServer;
import finance.Transaction2;

/** Transfers between two accounts from the main screen's floating menu and the drawer's transfer list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityAgregarTransferenciaTest {

    @Test
    public void transferInOneCurrencyIsListedEditedAndDeleted() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        // A null currency gives Bank the same currency as Wallet, so both list rows show US$.
        Person.addAccount(main, "Bank", "200", null);

        main.findViewById(R.id.main_fab_transfer).performClick();
        ActivityAgregarTransferencia form = Person.open(main, ActivityAgregarTransferencia.class);
        form.originAccountInput.performClick();
        ShadowLooper.idleMainLooper();
        Person.pickInLatestDialog(0);
        form.destinationAccountInput.performClick();
        ShadowLooper.idleMainLooper();
        // Both picks take row 0, so origin and destination are the same account.
        Person.pickInLatestDialog(0);
        form.originAmountInput.performClick();
        ShadowLooper.idleMainLooper();
        Person.typeInCalculator("100");
        form.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Choose two different accounts", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getTransferDao().findAllSummaries().size());
        // The refusal saves nothing: no transfer exists and the balances stay at the first run's
        // 1,500 and the new 200.
        assertEquals("Wallet=1500 Bank=200 ", balances(db));

        form.destinationAccountInput.performClick();
        ShadowLooper.idleMainLooper();
        // Row 1 is Bank, so the form now holds two different accounts.
        Person.pickInLatestDialog(1);
        form.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());
        // 100 moves from Wallet to Bank: 1,500 - 100 = 1,400 and 200 + 100 = 300.
        assertEquals("Wallet=1400 Bank=300 ", balances(db));

        main.openDrawerItem(R.id.main_nav_transfers);
        ActivityTransferencia list = Person.open(main, ActivityTransferencia.class);
        RecyclerView rows = list.findViewById(R.id.recyclerRepositorios);
        // The list row shows the origin, the destination, then the amount leaving and the amount
        // arriving.
        assertTrue(shown(list, rows), shown(list, rows).startsWith("|Wallet|Bank|- 100 US$|+ 100 US$|"));

        // The person opens it, types 40 instead of 100 and saves: both balances follow.
        Person.pressRow(rows, 0);
        form = Person.open(list, ActivityAgregarTransferencia.class);
        form.originAmountInput.performClick();
        ShadowLooper.idleMainLooper();
        // The clear button empties the 100 already shown, so the typed 40 replaces it.
        ShadowDialog.getLatestDialog().findViewById(com.maltaisn.calcdialog.R.id.calc_btn_clear).performClick();
        Person.typeInCalculator("40");
        form.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        // Editing replaces the old movement pair rather than adding one: 1,500 - 40 = 1,460 and
        // 200 + 40 = 240.
        assertEquals("Wallet=1460 Bank=240 ", balances(db));
        assertTrue(shown(list, rows), shown(list, rows).startsWith("|Wallet|Bank|- 40 US$|+ 40 US$|"));

        Person.pressRow(rows, 0);
        form = Person.open(list, ActivityAgregarTransferencia.class);
        // The menu item marcar_procesado_mov_programado, confirmed in the dialog it opens, deletes
        // the transfer here.
        Shadows.shadowOf(form).clickMenuItem(R.id.marcar_procesado_mov_programado);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Wallet=1500 Bank=200 ", balances(db));
        assertEquals(0, db.getTransferDao().findAllSummaries().size());
        // A bare "|" is what shown returns for an empty adapter.
        assertEquals("|", shown(list, rows));
    }

    @Test
    public void transferInTwoCurrenciesWithTheLookedUpRateAndATypedOne() throws Exception {
        RateServer rates = RateServer.start(RateServer.RATES);
        // The property makes the view model look rates up on the local server started above.
        System.setProperty(TransferViewModel.RATES_URL_PROPERTY, rates.url());
        try {
            FinanzasDataBase.instancia = null;
            ActivityMain main = Person.firstRunToMain();
            FinanzasDataBase db = FinanzasDataBase.getInstance(main);
            Person.addAccount(main, "Euros", "500", "Euro");
            // Naming the currency "Euro" when the account is added gives it the code EUR, which
            // the rate lookup uses.
            assertEquals("EUR", ((AppSettings) db.getCuentaDao().getAllWithCurrency().get(1)).currencyCode);

            ActivityAgregarTransferencia form = transferForm(main, "100");
            form.findViewById(R.id.transferencia_info_programacion).performClick();
            // After this click and two passes, the form shows the rate returned by the local
            // server.
            Person.nextScreen(form, 2);
            // December 2026: the file's July row, 0.80 euros a dollar.
            assertEquals("0.8", form.exchangeRateInput.getText().toString());
            // The destination amount is derived: 100 at 0.8 gives 80.
            assertEquals("80", form.destinationAmountInput.getText().toString());
            form.confirmButton.performClick();
            ShadowLooper.idleMainLooper();
            // Wallet pays 100 and Euros receives the converted 80: 1,500 - 100 = 1,400 and 500 +
            // 80 = 580.
            assertEquals("Wallet=1400 Euros=580 ", balances(db));

            // The next transfer starts from the stored rate; the person types 0.9 instead.
            form = transferForm(main, "100");
            // The stored 0.8 is applied with no lookup, so the same 100 again shows 80.
            assertEquals("80", form.destinationAmountInput.getText().toString());
            form.exchangeRateInput.performClick();
            ShadowLooper.idleMainLooper();
            android.app.AlertDialog rateDialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            ((android.widget.TextView) rateDialog.findViewById(R.id.amount_text_view)).setText("0.9");
            rateDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // A 0.9 rate turns 100 into 90.
            assertEquals("90", form.destinationAmountInput.getText().toString());
            form.confirmButton.performClick();
            ShadowLooper.idleMainLooper();
            // 1,400 - 100 = 1,300 and 580 + 90 = 670.
            assertEquals("Wallet=1300 Euros=670 ", balances(db));
        } finally {
            // Clearing the property keeps later tests from reaching the server, which is stopped
            // on the next line.
            System.clearProperty(TransferViewModel.RATES_URL_PROPERTY);
            rates.stop();
        }
    }

    @Test
    public void aRateTheServerRefusesLeavesTheRateAsItWas() throws Exception {
        RateServer rates = RateServer.start(RateServer.RATES);
        System.setProperty(TransferViewModel.RATES_URL_PROPERTY, rates.url());
        try {
            FinanzasDataBase.instancia = null;
            ActivityMain main = Person.firstRunToMain();
            Person.addAccount(main, "Francs", "500", "Swiss");
            ActivityAgregarTransferencia form = transferForm(main, "100");
            form.findViewById(R.id.transferencia_info_programacion).performClick();
            Person.nextScreen(form, 2);
            // The rate stays at 1, so the destination amount equals the 100 sent.
            assertEquals("1", form.exchangeRateInput.getText().toString());
            assertEquals("100", form.destinationAmountInput.getText().toString());
            assertEquals("CHF", ((AppSettings) FinanzasDataBase.getInstance(main).getCuentaDao().getAllWithCurrency().get(1)).currencyCode);
            // No rate row is stored for account 1.
            assertEquals(0, FinanzasDataBase.getInstance(main).getExchangeRateDao().findByAccount(1).size());
        } finally {
            System.clearProperty(TransferViewModel.RATES_URL_PROPERTY);
            rates.stop();
        }
    }

    /** The transfer form from the floating menu, from the first account to the second, with this amount. */
    static ActivityAgregarTransferencia transferForm(ActivityMain main, String amount) throws Exception {
        main.findViewById(R.id.main_fab_transfer).performClick();
        ActivityAgregarTransferencia form = Person.open(main, ActivityAgregarTransferencia.class);
        form.originAccountInput.performClick();
        ShadowLooper.idleMainLooper();
        Person.pickInLatestDialog(0);
        form.destinationAccountInput.performClick();
        ShadowLooper.idleMainLooper();
        // Row 0 becomes the origin and row 1 the destination, so the new account always receives.
        Person.pickInLatestDialog(1);
        form.originAmountInput.performClick();
        ShadowLooper.idleMainLooper();
        Person.typeInCalculator(amount);
        // One pass lets the form react to the typed amount before the caller checks or confirms
        // it.
        Person.nextScreen(form, 1);
        return form;
    }

    /** Each account's balance: its initial balance and its movements, as the database holds them. */
    static String balances(FinanzasDataBase db) {
        StringBuilder shown = new StringBuilder();
        for (Object o : db.getCuentaDao().getAllWithCurrency()) {
            AppSettings account = (AppSettings) o;
            // The sum starts from the initial balance, and the loop adds each non-pending
            // movement's signed amount.
            BigDecimal total = account.initialBalance;
            for (Transaction2 movement : db.getTransactionDao().getNonPendingByAccountIds(new int[]{account.id})) {
                total = total.add(movement.signedAmount());
            }
            // stripTrailingZeros alone would turn 1400.00 into 1.4E+3, and toPlainString prints it
            // as "1400". Each entry ends with a space, so expected strings end with one too.
            shown.append(account.name).append('=').append(total.stripTrailingZeros().toPlainString()).append(' ');
        }
        return shown.toString();
    }

    /** The list's texts once the screen has caught up. */
    static String shown(android.app.Activity screen, RecyclerView rows) throws Exception {
        Person.nextScreen(screen, 1);
        // The fixed 720 by 3000 layout makes the RecyclerView bind its rows, so their texts can be
        // read.
        rows.measure(720, 3000);
        rows.layout(0, 0, 720, 3000);
        // The result opens with "|" and also closes with "|" only when the adapter has items, so
        // an empty list yields "|".
        return "|" + String.join("|", ScreenCapture.visibleTexts(rows)) + (rows.getAdapter().getItemCount() > 0 ? "|" : "");
    }
}
