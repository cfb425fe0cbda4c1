/*
 * Drives the app's start with Robolectric, as a person would: a first run from the start activity
 * to the main screen, the first-account form's refusals, a first-run sign-in that loads data, and
 * a returning user sent through the loading screen. Each step reads the intent the current
 * activity started, using Person.nextScreen, and builds the next activity from it, so the steps
 * follow the order in which the app opens screens. The steps share the database singleton, the
 * MisFinanzasPref preferences and the Firebase sign-in, and freshInstall resets the singleton and
 * the sign-in before each test.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;

import finance.AppSettings;

/** The start: first run to the main screen, its form's checks, sign-in, and a returning user through loading. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPathsTest {

    /** Each test is a fresh install: Robolectric keeps static fields between the tests of a class. */
    @Before
    public void freshInstall() {
        // Dropping the singleton makes the next getInstance open the database again with this
        // test's context, instead of reusing the instance an earlier test left behind.
        FinanzasDataBase.instancia = null;
        // Without this, the account signed in by the sign-in test would still be signed in when a
        // later test starts.
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void firstRunCreatesTheAccountAndOpensTheMainScreen() throws Exception {
        ActivityStart splash = Robolectric.buildActivity(ActivityStart.class).setup().get();
        // The start activity gets up to 6 seconds of looper and real time to open its next screen;
        // on a first run that screen must be ActivityMain.
        Intent main = Person.nextScreen(splash, 6);
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
        ActivityMain routing = Robolectric.buildActivity(ActivityMain.class, main).setup().get();
        // ActivityMain routes on to ActivityInitial, which is built from the intent it started.
        ActivityInitial initial = Robolectric.buildActivity(ActivityInitial.class, Person.nextScreen(routing, 1)).setup().get();
        // accountList holds the currency choices (an entry's id is what state takes, and state
        // becomes the account's currencyId), so more than 100 entries shows the list was loaded
        // before the form is used.
        assertTrue(initial.accountList.size() > 100);
        // ActivityInitial opens ActivityStartHelp over itself; the test only checks that start,
        // and the form stays usable beneath it.
        assertEquals(ActivityStartHelp.class.getName(), Person.nextScreen(initial, 1).getComponent().getClassName());

        Person.createFirstAccount(initial, "Wallet", "1500");

        ArrayList<AppSettings> accounts = FinanzasDataBase.getInstance(initial).getCuentaDao().getAllWithCurrency();
        assertEquals(1, accounts.size());
        assertEquals("Wallet", accounts.get(0).name);
        // compareTo, because BigDecimal.equals also compares scale, and 1500 against 1500.00 would
        // fail.
        assertEquals(0, new BigDecimal("1500").compareTo(accounts.get(0).initialBalance));
        assertEquals(initial.state, accounts.get(0).currencyId);
        // The default true makes the assertion fail if the flag was never written.
        assertFalse(prefs(initial).getBoolean("FirstRun", true));
        Intent next = Person.nextScreen(initial, 1);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        ActivityMain shown = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        assertFalse(shown.isFinishing());
        assertEquals("Wallet", ((TextView) shown.findViewById(R.id.main_header_accounts)).getText().toString());
    }

    @Test
    public void theFirstAccountFormNamesWhatIsMissing() throws Exception {
        ActivityInitial initial = Robolectric.buildActivity(ActivityInitial.class).setup().get();
        Person.nextScreen(initial, 1);
        // Pressed with nothing filled in, the form first asks for the account name, then for a
        // currency, then for the starting balance, so each press removes one gap in that order.
        initial.findViewById(R.id.button_initial_start).performClick();
        assertEquals(initial.getString(R.string.TOAST_ingrese_nombre_cuenta), ShadowToast.getTextOfLatestToast());
        initial.secondaryInputField.setText("Wallet");
        initial.findViewById(R.id.button_initial_start).performClick();
        assertEquals(initial.getString(R.string.TOAST_ingrese_selecciones_cuenta), ShadowToast.getTextOfLatestToast());
        // Setting state directly counts as picking a currency: the first entry's id, or 0 for an
        // empty list, which leaves only the balance missing.
        initial.state = initial.accountList.isEmpty() ? 0 : ((finance.Address) initial.accountList.get(0)).id;
        initial.findViewById(R.id.button_initial_start).performClick();
        assertEquals(initial.getString(R.string.TOAST_ingrese_saldo_inicial), ShadowToast.getTextOfLatestToast());

        // After the refusals no screen opens and no account row exists.
        assertNull(Person.nextScreen(initial, 1));
        assertEquals(0, FinanzasDataBase.getInstance(initial).getCuentaDao().countAccounts());
    }

    @Test
    public void signingInOnTheFirstRunLoadsTheCloudAndOpensTheMainScreen() throws Exception {
        ActivityInitial initial = Robolectric.buildActivity(ActivityInitial.class).setup().get();
        Person.nextScreen(initial, 1);
        initial.findViewById(R.id.button_initial_signin).performClick();
        Intent signIn = Person.nextScreen(initial, 1);
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class, signIn).setup().get();
        // The switch changes the register form's mode before the action;
        // Person.signInOnFreshInstall presses it only when mode is not 2.
        register.findViewById(R.id.btn_switch_mode).performClick();
        register.txtEmail.setText("ana@example.com");
        register.txtPassword.setText("secret123");
        register.txtPasswordConfirm.setText("secret123");
        register.btnAction.performClick();
        Person.nextScreen(register, 2);
        // A successful action must close the form within the 2 seconds waited.
        assertTrue(register.isFinishing());
        // Robolectric does not deliver activity results on its own, so the register result is
        // handed to ActivityInitial by hand; that result makes it start the loading screen.
        org.robolectric.Shadows.shadowOf(initial).receiveResult(signIn, android.app.Activity.RESULT_OK, null);

        Intent load = Person.nextScreen(initial, 2);
        assertEquals(2, load.getIntExtra("ModoAccion", 0));
        ActivityLoadData loading = Robolectric.buildActivity(ActivityLoadData.class, load).setup().get();
        // 30 seconds, because the loading screen works on other threads in real time.
        Intent main = Person.nextScreen(loading, 30);
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
        assertTrue(prefs(loading).getBoolean("FirstLoadDone", false));
    }

    @Test
    public void aReturningUserWithoutAccountLoadsThenOpensTheMainScreen() throws Exception {
        ActivityMain first = Person.firstRunToMain();
        // commit writes synchronously, so both flags are stored before the new start activity
        // reads them.
        prefs(first).edit().putBoolean("FirstLoadDone", true).putBoolean("RunWithoutAccount", true).commit();

        ActivityStart splash = Robolectric.buildActivity(ActivityStart.class).setup().get();
        Intent load = Person.nextScreen(splash, 1);
        assertEquals(ActivityLoadData.class.getName(), load.getComponent().getClassName());
        // The loading screen gets the same ModoAccion value of 2 as in the first-run sign-in.
        assertEquals(2, load.getIntExtra("ModoAccion", 0));
        ActivityLoadData loading = Robolectric.buildActivity(ActivityLoadData.class, load).setup().get();
        Intent main = Person.nextScreen(loading, 30);
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(ActivityMain.class, main).setup().get().isFinishing());
    }

    private static SharedPreferences prefs(android.content.Context context) {
        // The same preferences file that Person clears when it simulates a fresh install.
        return context.getSharedPreferences("MisFinanzasPref", android.content.Context.MODE_PRIVATE);
    }
}
