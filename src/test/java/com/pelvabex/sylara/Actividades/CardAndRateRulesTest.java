/*
 * Robolectric tests for three rules used by the card and currency screens. The first test computes
 * a card's due date from its payment day and a reference date. The second checks that a closing's
 * date range decides which movements it loads for an account. The third stores an exchange rate in
 * one direction and reads it back both ways, including in a converted total of opening balances.
 * The two database tests clear the FinanzasDataBase singleton, then run the first-run flow so each
 * starts from a fresh database.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.dates.DateUtils;
import app.helpers.AppUtils;
import app.recognition.CardClosing;
import finance.AccountBalance;
import finance.AppSettings;

/** The rules under the card and currency screens: a card's payment date, a closing's dates, and rates read in either direction. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardAndRateRulesTest {

    @Test
    public void aCardIsDueOnItsPaymentDayOfThisMonthOrOnceItIsPastOfTheNext() {
        AppSettings card = new AppSettings();
        card.paymentDay = 10;
        // Payment day 10, reference 15 of the month: the day has passed, so the due date moves to
        // the 10th of the next month.
        assertEquals(DateUtils.createDate(10, 4, 2026), AppUtils.calcEndDate(card, DateUtils.createDate(15, 3, 2026)));
        // On the payment day itself, the due date stays in the same month.
        assertEquals(DateUtils.createDate(10, 3, 2026), AppUtils.calcEndDate(card, DateUtils.createDate(10, 3, 2026)));
        // Past the 10th in December, the next month rolls over into January of the following year.
        assertEquals(DateUtils.createDate(10, 1, 2027), AppUtils.calcEndDate(card, DateUtils.createDate(11, 12, 2026)));
    }

    @Test
    public void aClosingHoldsTheMovementsInsideItsDatesOnly() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        Person.saveMovement(main, "Dinner");
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        int wallet = ((AppSettings) db.getCuentaDao().getAllWithCurrency().get(0)).id;
        // Dinner is saved today, so a closing from 10 days back to 10 days ahead holds it, and one
        // from 40 to 11 days back holds nothing.
        assertEquals(1, AppUtils.loadTransferMovements(main, wallet, closing(db, wallet, -10, 10)).size());
        assertEquals(0, AppUtils.loadTransferMovements(main, wallet, closing(db, wallet, -40, -11)).size());
    }

    /** A closing of the account from days before today to days after (negative: before). */
    private static int closing(FinanzasDataBase db, int account, int from, int to) {
        CardClosing closing = new CardClosing();
        closing.accountId = account;
        // Both bounds are measured from the current time, so a negative offset moves them into the
        // past.
        closing.startDate = DateUtils.addDays(from, new Date());
        closing.endDate = DateUtils.addDays(to, new Date());
        // The DAO returns the new row id as a long, and it is narrowed to the int id that
        // loadTransferMovements takes.
        return (int) db.getCierreDao().insert(closing);
    }

    @Test
    public void aRateStoredOneWayConvertsTheOtherWayAndTheOpeningBalancesToo() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        Person.addAccount(main, "Euros", "500", "Euro");
        ArrayList accounts = FinanzasDataBase.getInstance(main).getCuentaDao().getAllWithCurrency();
        AppSettings wallet = (AppSettings) accounts.get(0);
        AppSettings euros = (AppSettings) accounts.get(1);
        int[] both = {wallet.id, euros.id};
        // Unconverted (false, no rates), the two opening balances just add up: the first-run
        // Wallet plus Euros' 500 gives 2000, so Wallet holds 1500.
        assertEquals(0, new BigDecimal("2000").compareTo(AppUtils.calculateAccountBalance(main, both, false, null)));

        // 0.8 euros a dollar, stored from Wallet to Euros; the header converts to Wallet, the default.
        wallet.rateText = "0.8";
        android.support.v4.media.session.a_2.n(main, "", wallet, euros);
        HashMap<Integer, AccountBalance> rates = android.support.v4.media.session.a_2.o(main, both);
        // Wallet, the default account, converts at 1, and Euros at the inverse of the stored 0.8,
        // which is 1 / 0.8 = 1.25.
        assertEquals(0, BigDecimal.ONE.compareTo(rates.get(wallet.id).rate));
        assertEquals(0, new BigDecimal("1.25").compareTo(rates.get(euros.id).rate));
        // Converted, the total is 1500 × 1 + 500 × 1.25 = 1500 + 625 = 2125.
        assertEquals(0, new BigDecimal("2125").compareTo(AppUtils.calculateAccountBalance(main, both, true, rates)));
    }
}
