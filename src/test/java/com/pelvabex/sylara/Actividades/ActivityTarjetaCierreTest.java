/*
 * Follows a credit card closing from creation to payment. The card and an expense of 30 are made
 * through the UI, and a closing covering ten days either side of now is inserted straight into the
 * table. The test then moves through the closings list, the closing's movements and its pay button
 * to a transfer form. It ends in the database, checking the balances after the payment and the
 * transfer row's link to the closing.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.dates.DateUtils;
import app.recognition.CardClosing;
import finance.AppSettings;

/** A card's closing: listed with the totals of the card's movements in its dates, opened, and paid from its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityTarjetaCierreTest {

    @Test
    public void aClosingIsListedOpenedAndPaid() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        Person.addCard(main, "Visa", null);
        // The first credit card is Visa, the only one added.
        AppSettings visa = (AppSettings) db.getCuentaDao().getCreditCards().get(0);
        ActivityTarjeta card = Person.openCard(main, 0);
        // An expense of 30 on the card, through the card screen's button and the movement form.
        ActivityTarjetaTest.expense(card, "30", "Dinner");

        // The closing around it (on this device, closings come with a restored backup or the cloud).
        CardClosing closing = new CardClosing();
        closing.accountId = visa.id;
        // A window from 10 days ago to 10 days ahead contains the expense saved just before.
        closing.startDate = DateUtils.addDays(-10, new java.util.Date());
        closing.endDate = DateUtils.addDays(10, new java.util.Date());
        // insert returns the new row id as a long, narrowed to int to compare with cursor.getInt
        // below.
        int closingId = (int) db.getCierreDao().insert(closing);

        Shadows.shadowOf(card).clickMenuItem(R.id.action_view_closings);
        ActivityTarjetaVerCierres closings = Person.open(card, ActivityTarjetaVerCierres.class);
        RecyclerView rows = closings.findViewById(R.id.cierres_recycler_view);
        // Laying out the list makes its rows bound, so their texts can be read.
        Person.layOut(rows);
        List<String> shown = ScreenCapture.visibleTexts(rows);
        // The closing's total is the single expense of 30.
        assertTrue(shown.toString(), shown.contains("US$ 30"));

        Person.pressRow(rows, 0);
        ActivityTarjetaCierre opened = Person.open(closings, ActivityTarjetaCierre.class);
        RecyclerView detail = Person.layOut(opened.findViewById(R.id.cierre_movimientos_recycler_view));
        shown = ScreenCapture.visibleTexts(detail);
        assertTrue(shown.toString(), shown.contains("Visa 30") && shown.contains("Dinner"));

        // Presses the row's button, found by its button_row_button text.
        Person.press(detail, opened.getString(R.string.button_row_button));
        ActivityAgregarTransferencia payment = Person.open(opened, ActivityAgregarTransferencia.class);
        // The form arrives with the closing's total, 30, already in the destination amount.
        assertEquals("30", payment.destinationAmountInput.getText().toString());
        payment.originAccountInput.performClick();
        ShadowLooper.idleMainLooper();
        // The first choice of origin is the Wallet account.
        Person.pickInLatestDialog(0);
        payment.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(payment.isFinishing());
        // Wallet goes from 1500 to 1470 after paying 30; Visa's -30 expense plus the 30 received
        // leaves 0.
        assertEquals("Wallet=1470 Visa=0 ", ActivityAgregarTransferenciaTest.balances(db));
        // The only transfer row must carry the closing's id, so the payment is tied to that
        // closing.
        try (android.database.Cursor cursor = db.getOpenHelper().getReadableDatabase().query("SELECT TransferenciaCierreId FROM Transferencia")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(closingId, cursor.getInt(0));
        }
    }
}
