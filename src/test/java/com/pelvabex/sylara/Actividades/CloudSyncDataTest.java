/*
 * One Robolectric test follows a user who creates a tag, a goal, a transfer and a budget, signs up
 * by email, and then adds a tag and a transfer while signed in. It then checks what Firestore
 * holds under usuarios/<uid>. The same user signs in on a fresh install, and the test checks that
 * the local tables, balances and screens match what was uploaded. It then edits and deletes the
 * restored transfers and checks both the local balances and the cloud documents. FirebaseAuth is
 * signed out before and after the test, so its shared state never carries over. The helpers read a
 * Firestore collection and reduce one field of it to a sorted string.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.adapter.CardHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud sync of tags, budgets, goals, transfers and exchange rates: made before signing in they go up with the
 * sign-in's upload, made while signed in their forms write them; a fresh install of the same user loads them back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudSyncDataTest {

    @Before
    public void freshInstall() {
        // The database singleton is cleared so the first-run flow builds a new database.
        FinanzasDataBase.instancia = null;
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void tagsBudgetsGoalsTransfersAndRatesGoUpAndComeBack() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        addTag(main, "Travel");
        main.openDrawerItem(R.id.main_nav_goals);
        AppCompatActivity goals = Robolectric.buildActivity(ActivityObjetivo.class, Person.nextScreen(main, 1)).setup().get();
        GoalsTest.saveGoal(GoalsTest.newGoalForm(goals), "Trip", "1000");
        // Bank opens with 200; Wallet's first-run balance of 1500 follows from the later totals.
        Person.addAccount(main, "Bank", "200", null);
        transfer(main, "100");
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom_navigation);
        navigation.setSelectedItemId(R.id.menu_budgets);
        Person.nextScreen(main, 2);
        AppCompatActivity budget = BudgetsTest.openBudgetForm(main);
        BudgetsTest.addGroup(budget, "300");
        // The budget has one group of 300 when saved, and the cloud later holds one item under
        // that group.
        budget.findViewById(R.id.guardar).performClick();

        Person.registerByEmail(main, "erin@example.com", "secret123");
        // Signed in, the tag form and the transfer form write to the cloud themselves.
        addTag(main, "Work");
        transfer(main, "40");

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Travel was made before sign-in and Work after, so both upload paths are covered.
        assertEquals("[Travel, Work]", sorted(cloud(uid, "etiquetas"), "etiquetaNombre"));
        assertEquals("[Trip]", sorted(cloud(uid, "objetivos"), "objetivoTitulo"));
        // Values are compared as strings, so "100" sorts before "40".
        assertEquals("[100, 40]", sorted(cloud(uid, "transferencias"), "MovimientoOrigenImporte"));
        assertEquals(1, cloud(uid, "tipocambio").size());
        List<DocumentSnapshot> budgets = cloud(uid, "presupuestos");
        assertEquals(1, budgets.size());
        // Groups are nested under their budget document and items under their group, so each level
        // is read through its parent's id.
        CollectionReference groupsRef = FirebaseFirestore.getInstance().collection("usuarios").document(uid)
                .collection("presupuestos").document(budgets.get(0).getId()).collection("grupos_presupuesto");
        List<DocumentSnapshot> groups = groupsRef.get().getResult().getDocuments();
        assertEquals("[300]", sorted(groups, "GrupoImporte"));
        assertEquals(1, groupsRef.document(groups.get(0).getId()).collection("items_presupuesto").get().getResult().size());

        // The same user on a fresh install: all of it comes back.
        ActivityLoadData loading = Person.signInOnFreshInstall(main, "erin@example.com", "secret123");
        // The loading screen is expected to hand over to the main screen once the restore is done.
        Intent next = Person.nextScreen(loading, 30);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertEquals(2, BudgetsTest.count(loading, "SELECT count(*) FROM Etiqueta WHERE EtiquetaNombre IN ('Travel', 'Work')"));
        assertEquals(2, BudgetsTest.count(loading, "SELECT count(*) FROM Transferencia"));
        // Each points at its two restored movements (transfers come down before movements).
        assertEquals(2, BudgetsTest.count(loading, "SELECT count(*) FROM Transferencia t JOIN Movimiento o ON o.MovimientoId = t.MovimientoOrigenId "
                + "JOIN Movimiento d ON d.MovimientoId = t.MovimientoDestinoId WHERE o.MovimientoImporte = t.MovimientoOrigenImporte AND d.MovimientoImporte = t.MovimientoDestinoImporte"));
        // Both transfers' movements came back with their accounts and the transfers subcategory.
        assertEquals("Wallet=1360 Bank=340 ", ActivityAgregarTransferenciaTest.balances(FinanzasDataBase.getInstance(loading)));
        assertEquals(1, BudgetsTest.count(loading, "SELECT count(*) FROM TipoCambio"));
        assertEquals(1, BudgetsTest.count(loading, "SELECT count(*) FROM Presupuesto p JOIN PresupuestoGrupo g ON g.GrupoPresupuestoId = p.PresupuestoId "
                + "JOIN PresupuestoItem i ON i.ItemGrupoId = g.GrupoId WHERE g.PresupuestoImporte = '300'"));
        ActivityMain again = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        again.openDrawerItem(R.id.main_nav_tags);
        ActivityTrabajarEtiquetas tags = Screens10.next(again);
        assertTrue(Screens10.texts(tags), Screens10.texts(tags).contains("|Travel|") && Screens10.texts(tags).contains("|Work|"));
        // The goals screen loads the cloud's goals.
        again.openDrawerItem(R.id.main_nav_goals);
        goals = Robolectric.buildActivity(ActivityObjetivo.class, Person.nextScreen(again, 1)).setup().get();
        // The goal row can arrive after the screen opens, so the test lets the screen run up to 20
        // more times until the row is in the table.
        for (int i = 0; i < 20 && BudgetsTest.count(goals, "SELECT count(*) FROM Objetivo WHERE ObjetivoTitulo = 'Trip'") == 0; i++) {
            Person.nextScreen(goals, 1);
        }
        // One more pass so the list shows the row that was just written.
        Person.nextScreen(goals, 1);
        RecyclerView list = Person.layOut(goals.findViewById(R.id.result_list));
        assertEquals("Trip", ((CardHolder) list.findViewHolderForAdapterPosition(0)).titleView.getText().toString());
        again.openDrawerItem(R.id.main_nav_transfers);
        ActivityTransferencia transfers = Person.open(again, ActivityTransferencia.class);
        String shown = ActivityAgregarTransferenciaTest.shown(transfers, transfers.findViewById(R.id.recyclerRepositorios));
        assertTrue(shown, shown.contains("|- 100 US$|+ 100 US$|") && shown.contains("|- 40 US$|+ 40 US$|"));

        // The restored transfers open from the list, are edited and deleted on both their movements.
        RecyclerView rows = transfers.findViewById(R.id.recyclerRepositorios);
        // Row 1 is the transfer of 100, as the prefilled form confirms.
        Person.pressRow(rows, 1);
        ActivityAgregarTransferencia form = Person.open(transfers, ActivityAgregarTransferencia.class);
        assertEquals("Wallet - Wallet|Bank - Bank|100|100", form.originAccountInput.getText() + "|" + form.destinationAccountInput.getText() + "|"
                + form.originAmountInput.getText() + "|" + form.destinationAmountInput.getText());
        form.originAmountInput.performClick();
        ShadowLooper.idleMainLooper();
        // The calculator is cleared before typing so that 60 replaces 100 instead of being
        // appended to it.
        ShadowDialog.getLatestDialog().findViewById(com.maltaisn.calcdialog.R.id.calc_btn_clear).performClick();
        Person.typeInCalculator("60");
        form.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        // With 60 and 40: Wallet 1500 − 100 = 1400 and Bank 200 + 100 = 300.
        assertEquals("Wallet=1400 Bank=300 ", ActivityAgregarTransferenciaTest.balances(FinanzasDataBase.getInstance(again)));
        assertEquals("[40, 60]", sorted(cloud(uid, "transferencias"), "MovimientoOrigenImporte"));
        // Each transfer has two cloud movements, an origin and a destination, so the edit rewrote
        // both of them.
        assertEquals("[40, 40, 60, 60]", sorted(cloud(uid, "movimientos"), "movimientoImporte"));
        // Row 0 is now the 40 transfer; it is opened and removed through the form's menu and the
        // dialog's positive button.
        Person.pressRow(rows, 0);
        form = Person.open(transfers, ActivityAgregarTransferencia.class);
        Shadows.shadowOf(form).clickMenuItem(R.id.marcar_procesado_mov_programado);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only 60 remains: Wallet 1500 − 60 = 1440 and Bank 260.
        assertEquals("Wallet=1440 Bank=260 ", ActivityAgregarTransferenciaTest.balances(FinanzasDataBase.getInstance(again)));
        // In the cloud the transfer is gone and its two movements are marked deleted.
        assertEquals("[60] [false, false, true, true]", sorted(cloud(uid, "transferencias"), "MovimientoOrigenImporte") + " "
                + sorted(cloud(uid, "movimientos"), "movimientoEliminado"));
        shown = ActivityAgregarTransferenciaTest.shown(transfers, rows);
        // The list may refresh late, so it is read up to 15 more times until the 60 transfer
        // leads.
        for (int i = 0; i < 15 && !shown.startsWith("|Wallet|Bank|- 60 US$|+ 60 US$|"); i++) {
            shown = ActivityAgregarTransferenciaTest.shown(transfers, rows);
        }
        assertTrue(shown, shown.startsWith("|Wallet|Bank|- 60 US$|+ 60 US$|") && !shown.contains("40 US$"));
    }

    /** From the drawer's tags screen: the add button, the name, save. */
    private static void addTag(ActivityMain main, String name) throws Exception {
        main.openDrawerItem(R.id.main_nav_tags);
        ActivityTrabajarEtiquetas tags = Screens10.next(main);
        Screens10.tapFab(tags);
        ((EditText) Screens10.dialog().findViewById(2131362488)).setText(name);
        Screens10.tapPositive();
        // Finishing the tags screen leaves main in front for the next drawer action.
        tags.finish();
    }

    /** From the floating menu: Wallet to Bank, the amount on the calculator, confirm. */
    private static void transfer(ActivityMain main, String amount) throws Exception {
        // The form opens already filled with Wallet to Bank and the amount; confirming must close
        // it.
        ActivityAgregarTransferencia form = ActivityAgregarTransferenciaTest.transferForm(main, amount);
        form.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());
    }

    private static List<DocumentSnapshot> cloud(String uid, String collection) {
        // The result is read at once from the query task.
        return FirebaseFirestore.getInstance().collection("usuarios").document(uid).collection(collection).get().getResult().getDocuments();
    }

    private static String sorted(List<DocumentSnapshot> docs, String field) {
        List<String> values = new ArrayList<>();
        for (DocumentSnapshot doc : docs) {
            // String.valueOf writes a missing field as "null" rather than failing.
            values.add(String.valueOf(doc.get(field)));
        }
        // A null comparator sorts the strings in their natural order, so the result does not
        // depend on document order.
        values.sort(null);
        return values.toString();
    }
}
