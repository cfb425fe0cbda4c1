package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import finance.AppSettings;
import finance.Transaction2;

/** Cloud sync: a signed-in device's data goes up; a fresh install signing in to the same user loads it back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudSyncTest {

    @Before
    public void freshInstall() {
        FinanzasDataBase.instancia = null;
        FirebaseAuth.getInstance().signOut();
    }

    /** The sign-in stand-in lives as long as the test run: nobody stays signed in for the next tests. */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void dataUploadedOnSignInComesBackOnAFreshInstall() throws Exception {
        ActivityInitial first = Robolectric.buildActivity(ActivityInitial.class).setup().get();
        Person.nextScreen(first, 1);
        Person.createFirstAccount(first, "Wallet", "1500");
        ActivityController<ActivityMain> mainScreen = Robolectric.buildActivity(ActivityMain.class, Person.nextScreen(first, 1)).setup();
        ActivityMain main = mainScreen.get();
        Person.saveMovement(main, "Lunch");
        Person.saveMovement(main, "Bus");
        Person.saveMovement(main, "Taxi");
        // On its form the person makes Wallet a card (closing day 1 and payment day 10 unless picked).
        main.openDrawerItem(R.id.main_nav_accounts);
        ActivityCuenta list = Person.open(main, ActivityCuenta.class);
        Person.nextScreen(list, 1);
        Person.pressRow(list.findViewById(R.id.list), 0);
        ActivityAgregarCuenta form = Person.open(list, ActivityAgregarCuenta.class);
        form.switchCreditCard.performClick();
        form.findViewById(R.id.btnCancelar).performClick();

        Person.registerByEmail(main, "dana@example.com", "secret123");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Signed in, the movement form writes its expenses to the cloud itself, with their name and sign.
        MovementFormTest.recordExpense(main, "18.75", "Dinner");
        MovementFormTest.recordExpense(main, "7.5", "Cinema");

        List<String> cloud = new ArrayList<>();
        for (DocumentSnapshot doc : FirebaseFirestore.getInstance().collection("usuarios").document(uid)
                .collection("movimientos").get().getResult().getDocuments()) {
            cloud.add(doc.getString("movimientoDescripcion"));
        }
        assertTrue(cloud.toString(), cloud.contains("Lunch") && cloud.contains("Bus") && cloud.contains("Taxi"));
        List<String> formMovements = new ArrayList<>();
        for (DocumentSnapshot doc : FirebaseFirestore.getInstance().collection("usuarios").document(uid)
                .collection("movimientos").whereEqualTo("movimientoSigno", -1).get().getResult().getDocuments()) {
            formMovements.add(doc.getString("movimientoNombre"));
        }
        assertTrue(formMovements.toString(), formMovements.contains("Dinner") && formMovements.contains("Cinema"));
        // Another device of the user deletes Taxi: the cloud keeps it, flagged.
        for (DocumentSnapshot doc : FirebaseFirestore.getInstance().collection("usuarios").document(uid)
                .collection("movimientos").whereEqualTo("movimientoDescripcion", "Taxi").get().getResult().getDocuments()) {
            FirebaseFirestore.getInstance().collection("usuarios").document(uid).collection("movimientos")
                    .document(doc.getId()).update("movimientoEliminado", true);
        }

        // A fresh install: the first device's screen gone, no database, no settings, nobody signed in.
        mainScreen.pause().stop().destroy();
        Person.nextScreen(main, 1);
        ActivityLoadData loading = Person.signInOnFreshInstall(main, "dana@example.com", "secret123");
        assertEquals(2, loading.getIntent().getIntExtra("ModoAccion", 0));
        Intent next = Person.nextScreen(loading, 30);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());

        FinanzasDataBase db = FinanzasDataBase.getInstance(loading);
        ArrayList<AppSettings> accounts = db.getCuentaDao().getAllWithCurrency();
        assertEquals(1, accounts.size());
        assertEquals("Wallet", accounts.get(0).name);
        assertEquals(0, new BigDecimal("1500").compareTo(accounts.get(0).initialBalance));
        assertEquals("card true, closing day 1, payment day 10", "card " + accounts.get(0).card + ", closing day " + accounts.get(0).closingDay + ", payment day " + accounts.get(0).paymentDay);
        List<String> local = new ArrayList<>();
        for (Transaction2 movement : db.getMovimientoDao().getNonPendingByAccountIds(new int[]{accounts.get(0).id})) {
            local.add(movement.nombre + " " + movement.signedAmount().stripTrailingZeros().toPlainString());
        }
        local.sort(null);
        assertEquals("[Bus -12.5, Cinema -7.5, Dinner -18.75, Lunch -12.5]", local.toString());
        ActivityMain shown = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        assertEquals("Wallet", ((android.widget.TextView) shown.findViewById(R.id.main_header_accounts)).getText().toString());
        // 1500 less the four expenses (Taxi was deleted).
        assertEquals("US$ 1,448.75", ((android.widget.TextView) shown.findViewById(R.id.main_header_balance)).getText().toString());
        // The new database's two categories and the cloud's copies of them: each category once, on the categories screen too.
        assertEquals("Other; Transfers", Screens10.sql(shown, "SELECT CategoriaNombre FROM Categoria ORDER BY CategoriaNombre"));
        shown.openDrawerItem(R.id.main_nav_categories);
        String categories = Screens10.texts(Screens10.next(shown));
        assertTrue(categories, categories.contains("|Other|") && categories.indexOf("|Other|") == categories.lastIndexOf("|Other|"));
        // The dashboard works out the period from the restored account's closing day: its recent movements show.
        String dashboard = ActivityMainMovementsTest.dashboard(shown);
        assertTrue(dashboard, dashboard.contains("|Dinner|Other|-18.75|"));
    }
}
