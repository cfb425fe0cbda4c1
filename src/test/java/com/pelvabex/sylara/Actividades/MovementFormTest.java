/*
 * Tests the movement form ActivityAgregarMovimiento on a fresh database where the main header
 * starts at US$ 1,500. One test records a 12.5 expense, edits it to 20 and deletes it. The other
 * checks that the form refuses a missing category and that a pending expense leaves the balance
 * unchanged. Activities built with Robolectric are not linked, so save hands each form's result
 * code and intent back to the main screen with the request that opened the form before the header
 * is read. The static helpers, shared with other tests, open rows through the search section,
 * record expenses and read the Movimiento table directly with SQL.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A movement recorded through the floating menu's form, then edited and deleted from its row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MovementFormTest {

    /**
     * The current test's main screen; save, header and the instance movements read from it, so
     * each test sets it first.
     */
    private ActivityMain main;

    @Test
    public void recordEditAndDeleteAnExpense() throws Exception {
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();

        // The expense button starts the form; the request is kept because save must return the
        // result against it.
        main.findViewById(R.id.main_fab_expense).performClick();
        Intent request = Person.nextScreen(main, 1);
        ActivityAgregarMovimiento form = Robolectric.buildActivity(ActivityAgregarMovimiento.class, request).setup().get();
        // A new form opens straight on the calculator and, after the amount, on the category
        // picker, hence this order.
        Person.enterAmount("12.5");
        Person.pickCategory("Other", "Other");
        ((EditText) form.findViewById(R.id.description_field)).setText("Coffee");
        assertEquals("US$ - Wallet", ((TextView) form.findViewById(R.id.account_details)).getText().toString());
        save(form, request);
        // 12.5 is stored with sign -1, an expense; 1,500 less 12.5 gives the header's 1,487.5.
        assertEquals("Coffee|12.5|-1", movements());
        assertEquals("US$ 1,487.5", header());

        ActivityAgregarMovimiento edit = openRow("Coffee");
        // An existing movement's form does not open the calculator by itself, so the amount field
        // is clicked first.
        edit.findViewById(R.id.amount_field).performClick();
        Person.enterAmount("20");
        save(edit, editRequest);
        assertEquals("Coffee|20|-1", movements());
        // 1,500 less 20 is 1,480, so the edit replaces the old amount rather than adding to it.
        assertEquals("US$ 1,480", header());

        ActivityAgregarMovimiento delete = deleteRow(main, "Coffee");
        // Confirming the delete already closes the form, so save skips the button and only returns
        // the result.
        save(delete, delete.getIntent());
        assertEquals("", movements());
        assertEquals("US$ 1,500", header());
    }

    @Test
    public void theFormRefusesAnExpenseWithoutCategoryAndAPendingOneLeavesTheBalance() throws Exception {
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();
        main.findViewById(R.id.main_fab_expense).performClick();
        Intent request = Person.nextScreen(main, 1);
        ActivityAgregarMovimiento form = Robolectric.buildActivity(ActivityAgregarMovimiento.class, request).setup().get();
        Person.enterAmount("40");
        // Cancelling the category picker that follows the amount leaves the form without a
        // category.
        ShadowDialog.getLatestDialog().cancel();
        form.findViewById(R.id.save_button_movement).performClick();
        Person.nextScreen(form, 1);
        assertEquals(form.getString(R.string.select_category), ShadowToast.getTextOfLatestToast());
        assertEquals("", movements());

        // The subcategory field reopens the picker that was cancelled above.
        form.findViewById(R.id.subcategory_field).performClick();
        Person.nextScreen(form, 1);
        Person.pickCategory("Other", "Other");
        ((EditText) form.findViewById(R.id.description_field)).setText("Rent");
        // switchMenu marks the movement pending; it is stored, yet the header stays at 1,500.
        form.switchMenu.performClick();
        save(form, request);
        assertEquals("Rent|40|-1 pending", movements() + (pending() ? " pending" : ""));
        assertEquals("US$ 1,500", header());
    }

    private boolean pending() {
        try (Cursor cursor = FinanzasDataBase.getInstance(main).getOpenHelper().getReadableDatabase()
                .query("SELECT MovimientoPendiente FROM Movimiento")) {
            // Reads only the first row, and the test holds a single movement; an empty table
            // counts as not pending.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        }
    }

    /**
     * The intent that opened the edit form, stored by the private openRow so save can return the
     * edit's result against it.
     */
    private Intent editRequest;

    /** Presses save (unless the form already closes) and hands the form's result back to the main screen. */
    private void save(Activity form, Intent request) throws Exception {
        if (!form.isFinishing()) {
            form.findViewById(R.id.save_button_movement).performClick();
        }
        // Fails if the form is not finishing within waitFinished's limit of 5.
        assertTrue(Person.waitFinished(form, 5));
        // The sleep gives the database write time before the main screen reads it.
        Thread.sleep(300);
        // Delivers the form's result to the main screen as if it had started the form for a result
        // with this request.
        Shadows.shadowOf(main).receiveResult(request, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        Person.nextScreen(main, 1);
    }

    private ActivityAgregarMovimiento openRow(String text) throws Exception {
        ActivityAgregarMovimiento form = openRow(main, text);
        editRequest = form.getIntent();
        return form;
    }

    /** Opens the movement's row and deletes it from the form's menu, confirming. */
    static ActivityAgregarMovimiento deleteRow(ActivityMain main, String text) throws Exception {
        ActivityAgregarMovimiento form = openRow(main, text);
        // The delete menu item asks for confirmation in a dialog, confirmed after a settling pass.
        Shadows.shadowOf(form).clickMenuItem(R.id.menu_delete_record);
        Person.nextScreen(form, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return form;
    }

    /** The search section lists the movements; pressing one opens it in the form. */
    static ActivityAgregarMovimiento openRow(ActivityMain main, String text) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_main_search);
        // The section's list fills from Room on other threads.
        Person.until(20, () -> searchList(main) != null && Person.findText(Person.layOut(searchList(main)), text) != null);
        Person.press(Person.layOut(searchList(main)), text);
        // The row's click starts the form, which is built from that intent and settled; its
        // description must match the row text pressed.
        ActivityAgregarMovimiento form = Robolectric.buildActivity(ActivityAgregarMovimiento.class, Person.nextScreen(main, 1)).setup().get();
        Person.nextScreen(form, 1);
        assertEquals(text, ((EditText) form.findViewById(R.id.description_field)).getText().toString());
        return form;
    }

    /** The search section's own list (the dashboard's may still be attached), once the section shows; else null. */
    static RecyclerView searchList(ActivityMain main) {
        // Only a SearchFragment in the main container counts, and only once its view exists; null
        // otherwise, which the wait in openRow treats as not ready.
        androidx.fragment.app.Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        return shown instanceof app.budget.ui.SearchFragment && shown.getView() != null
                ? shown.getView().findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas) : null;
    }

    /** From the floating menu's expense button: the amount on the calculator, Other, the description, save; the form, closed. */
    static ActivityAgregarMovimiento recordExpense(ActivityMain main, String amount, String description) throws Exception {
        main.findViewById(R.id.main_fab_expense).performClick();
        ActivityAgregarMovimiento form = Robolectric.buildActivity(ActivityAgregarMovimiento.class, Person.nextScreen(main, 1)).setup().get();
        Person.enterAmount(amount);
        Person.pickCategory("Other", "Other");
        ((EditText) form.findViewById(R.id.description_field)).setText(description);
        // Unlike save, this does not return the result to the main screen; it returns as soon as
        // the form is finishing.
        form.findViewById(R.id.save_button_movement).performClick();
        assertTrue(Person.waitFinished(form, 5));
        return form;
    }

    private String movements() {
        return movements(main);
    }

    /** The movements' name|amount|sign, in the order they were stored, joined by ';'. */
    static String movements(android.app.Activity main) {
        // An empty table gives an empty string; ';' is added only before the second and later
        // rows.
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = FinanzasDataBase.getInstance(main).getOpenHelper().getReadableDatabase()
                .query("SELECT MovimientoNombre, MovimientoImporte, MovimientoSigno FROM Movimiento ORDER BY MovimientoId")) {
            while (cursor.moveToNext()) {
                // The amount is read with getString, so it appears as the table holds it, such as
                // 12.5 or 20 in the tests above.
                rows.append(rows.length() > 0 ? ";" : "").append(cursor.getString(0)).append('|')
                        .append(cursor.getString(1)).append('|').append(cursor.getInt(2));
            }
        }
        return rows.toString();
    }

    private String header() {
        // The balance text as displayed, with currency and grouping, such as US$ 1,487.5.
        return ((TextView) main.findViewById(R.id.main_header_balance)).getText().toString();
    }
}
