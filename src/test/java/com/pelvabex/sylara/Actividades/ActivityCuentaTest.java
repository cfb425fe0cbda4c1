/*
 * Drives the accounts screen as a person would, on a fresh database after the first run, and
 * checks each change twice: once in the account table and once in the list's rendered texts. The
 * form is reached through the list's floating button or by pressing a row, and the btnCancelar
 * button closes it with the record saved. The accounts activity stays open through every step, so
 * the same list is read again after each change. Every list check goes through the retrying rows
 * helper, because the list catches up with the table on its own thread.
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

import finance.AppSettings;

/** Accounts from the drawer: a second account is created, listed with its balance, renamed, made the default and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityCuentaTest {

    @Test
    public void createEditAndDeleteAnAccount() throws Exception {
        // Drops the cached database instance, so getInstance builds a new one for this test
        // instead of reusing one from an earlier test in the same process.
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        main.openDrawerItem(R.id.main_nav_accounts);
        ActivityCuenta accounts = Person.open(main, ActivityCuenta.class);

        accounts.findViewById(R.id.floatingActionButton).performClick();
        ActivityAgregarCuenta form = Person.open(accounts, ActivityAgregarCuenta.class);
        form.nameInput.setText("Bank");
        // The initial amount field opens a calculator; idling the main looper lets it show before
        // the digits are typed into it.
        form.initialAmountInput.performClick();
        ShadowLooper.idleMainLooper();
        Person.typeInCalculator("200");
        form.periodInput.performClick();
        // Picks the first option of the period dialog, which the form needs before it saves.
        Person.pickInLatestDialog(0);
        form.findViewById(R.id.btnCancelar).performClick();
        assertTrue(form.isFinishing());
        // Index 1 is the new account, because index 0 is the Wallet the first run made, as the
        // list's first row shows.
        AppSettings bank = (AppSettings) db.getCuentaDao().getAllWithCurrency().get(1);
        assertEquals("Bank", bank.name);
        // compareTo rather than equals, because BigDecimal.equals also compares scale, so 200 and
        // 200.00 would not be equal.
        assertEquals(0, new java.math.BigDecimal("200").compareTo(bank.initialBalance));
        RecyclerView list = accounts.findViewById(R.id.list);
        // Each account shows as three texts, its name twice and its balance, so two accounts give
        // six texts between the bars.
        assertEquals("|Wallet|Wallet|US$ 1,500|Bank|Bank|US$ 200|", rows(accounts, list, "|Wallet|Wallet|US$ 1,500|Bank|Bank|US$ 200|"));

        // Pressing an existing row opens the same form for that account, so the saved name
        // replaces Bank rather than adding an account.
        Person.pressRow(list, 1);
        form = Person.open(accounts, ActivityAgregarCuenta.class);
        form.nameInput.setText("Savings");
        form.findViewById(R.id.btnCancelar).performClick();
        assertEquals("|Wallet|Wallet|US$ 1,500|Savings|Savings|US$ 200|", rows(accounts, list, "|Wallet|Wallet|US$ 1,500|Savings|Savings|US$ 200|"));

        Person.pressRow(list, 1);
        form = Person.open(accounts, ActivityAgregarCuenta.class);
        Shadows.shadowOf(form).clickMenuItem(R.id.itemDefault);
        // Making the account the default writes its id to the preferences file MisFinanzasPref
        // under CuentaDefecto.
        assertEquals(bank.id, main.getSharedPreferences("MisFinanzasPref", 0).getInt("CuentaDefecto", 0));
        Shadows.shadowOf(form).clickMenuItem(R.id.itemEliminar);
        ShadowLooper.idleMainLooper();
        // Delete asks first; the latest dialog is that confirmation, checked by its message before
        // the positive button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ScreenCapture.visibleTexts(confirm.getWindow().getDecorView()).contains(form.getString(R.string.mensaje_eliminar_cuenta)));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only the first run's Wallet is left in the table.
        assertEquals(1, db.getCuentaDao().getAllWithCurrency().size());
        // After the deletion the form starts the main activity.
        assertEquals(ActivityMain.class.getName(), Person.nextScreen(form, 1).getComponent().getClassName());
        assertEquals("|Wallet|Wallet|US$ 1,500|", rows(accounts, list, "|Wallet|Wallet|US$ 1,500|"));
    }

    /** The list's texts, read again for a few seconds until they are the expected ones: the list follows the table through Room's invalidation, on its own thread. */
    private static String rows(ActivityCuenta accounts, RecyclerView list, String expected) throws Exception {
        // The first read plus up to 15 more. Each read waits through Person.nextScreen first,
        // which gives the invalidation time to arrive. The last read is returned even if it never
        // matches, so the caller's assertEquals shows what was on screen.
        String shown = rows(accounts, list);
        for (int i = 0; i < 15 && !shown.equals(expected); i++) {
            shown = rows(accounts, list);
        }
        return shown;
    }

    /** The list's texts once the screen has caught up, without the day counts. */
    private static String rows(ActivityCuenta accounts, RecyclerView list) throws Exception {
        Person.nextScreen(accounts, 1);
        // 720 px is the 360dp width at xhdpi's density of 2; the tall 3000 px height lets every
        // row be bound and laid out at once.
        list.measure(720, 3000);
        list.layout(0, 0, 720, 3000);
        StringBuilder shown = new StringBuilder("|");
        for (String text : ScreenCapture.visibleTexts(list)) {
            // Texts ending in the filtro_dias string are day counts, which depend on the date the
            // test runs, so they are left out of the comparison.
            if (!text.endsWith(accounts.getString(R.string.filtro_dias))) {
                shown.append(text).append('|');
            }
        }
        return shown.toString();
    }
}
