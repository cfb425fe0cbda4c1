/*
 * Robolectric tests that drive the category screens from the main screen's drawer and check both
 * the shown rows and the Room tables. Before each test the database singleton is cleared and the
 * first-run flow is repeated, so every test starts with the default Other category and its single
 * subcategory. Rows are compared through Screens10.texts, which joins visible texts between "|"
 * marks, and that text doubles as the assertion message. One test signs in and checks that a
 * category is added to and removed from the user's categorias collection in Firestore. The last
 * test checks MovementUtils.summarizeMovements totals per category and per subcategory for one
 * sign.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.recognition.SubCategoryItem;
import app.sylara.imports.MovementUtils;
import finance.AppSettings;
import finance.ExchangeRate;
import finance.Payee;
import finance.SubCategoryEntity;
import finance.Transaction2;

/** Categories and subcategories: the list per tab, add, edit and delete, through the screens from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CategoriasTest {

    /**
     * Set again by firstRun before every test; never shared between tests.
     */
    private ActivityMain main;
    private FinanzasDataBase db;

    @Before
    public void firstRun() {
        // Clearing the singleton makes getInstance open a new database for this test instead of
        // reusing the previous test's rows.
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();
        db = FinanzasDataBase.getInstance(main);
    }

    @Test
    public void addRenameAndDeleteAnExpenseCategory() throws Exception {
        // This subcategory of category type 2 belongs to the category listed as Other; the two
        // expenses below are booked under it.
        int other = db.getSubCategoryDao().findFirstByCategoryType(2).id;
        Screens10.movement(main, "Coffee", "3", -1, other, new Date());
        Screens10.movement(main, "Bread", "2", -1, other, new Date());
        main.openDrawerItem(R.id.main_nav_categories);
        ActivityCategoria categories = Screens10.next(main);
        // Two movements give the plural row text "2 transactions".
        assertTrue(Screens10.texts(categories), Screens10.texts(categories).contains("|Other|2 transactions|"));

        Screens10.tapFab(categories);
        ActivityAgregarCategoria form = Screens10.next(categories);
        // Saving with an empty name shows the toast and leaves the form open.
        form.findViewById(R.id.button_save_category).performClick();
        assertEquals(form.getString(2131951770), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        form.nameInput.setText("Pets");
        form.findViewById(R.id.button_save_category).performClick();
        assertTrue(form.isFinishing());
        Payee pets = db.getCategoriaDao().findByNombreAndSigno(-1, "Pets");
        // Saving a category also creates exactly one subcategory for it, shown below as "Pets
        // others".
        assertEquals(1, db.getSubCategoryDao().getSubCategoriesByCategoryId(pets.id).size());
        // The list reloads only after pending work runs, so it is settled before reading.
        Screens10.settle(categories);
        // A count of zero is shown with the singular "transaction".
        assertTrue(Screens10.texts(categories), Screens10.texts(categories).contains("|Pets|0 transaction|"));

        Screens10.tap(categories.findViewById(R.id.pager), "Pets");
        ActivityTrabajarCategoriaScrolling category = Screens10.next(categories);
        assertTrue(Screens10.texts(category), Screens10.texts(category).contains("|Pets others|"));
        Shadows.shadowOf(category).clickMenuItem(R.id.action_edit);
        ActivityAgregarCategoria edit = Screens10.next(category);
        assertEquals("Pets", edit.nameInput.getText().toString());
        edit.nameInput.setText("Animals");
        edit.findViewById(R.id.button_save_category).performClick();
        // The rename updates the same row, found by the id it had before.
        assertEquals("Animals", db.getCategoriaDao().findById(pets.id).name);

        Shadows.shadowOf(category).clickMenuItem(R.id.action_delete);
        assertTrue(Screens10.texts(Screens10.dialog()), Screens10.texts(Screens10.dialog()).contains("|Delete this category?|Its subcategories are deleted with it.|Cancel|Yes|"));
        Screens10.tapPositive();
        // Confirming removes the row and closes the category screen; the list behind it no longer
        // shows the renamed category.
        assertNull(db.getCategoriaDao().findById(pets.id));
        assertTrue(category.isFinishing());
        Screens10.settle(categories);
        assertFalse(Screens10.texts(categories), Screens10.texts(categories).contains("Animals"));
    }

    @Test
    public void aSignedInPersonsCategoryIsDeletedFromTheCloudToo() throws Exception {
        Person.registerByEmail(main, "categories@example.com", "secret123");
        // The user's categories sit under usuarios/<uid>/categorias, keyed by each category's
        // fsId.
        CollectionReference cloud = FirebaseFirestore.getInstance().collection("usuarios")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("categorias");
        // Signing out in finally keeps the signed-in state from leaking into later tests even when
        // an assertion fails.
        try {
            main.openDrawerItem(R.id.main_nav_categories);
            ActivityCategoria categories = Screens10.next(main);
            Screens10.tapFab(categories);
            ActivityAgregarCategoria form = Screens10.next(categories);
            form.nameInput.setText("Pets");
            form.findViewById(R.id.button_save_category).performClick();
            Payee pets = db.getCategoriaDao().findByNombreAndSigno(-1, "Pets");
            // A category saved while signed in gets an fsId, and the matching Firestore document
            // exists.
            assertTrue(pets.fsId != null && cloud.document(pets.fsId).get().getResult().exists());
            Screens10.settle(categories);

            Screens10.tap(categories.findViewById(R.id.pager), "Pets");
            ActivityTrabajarCategoriaScrolling category = Screens10.next(categories);
            Shadows.shadowOf(category).clickMenuItem(R.id.action_delete);
            Screens10.tapPositive();
            assertTrue(category.isFinishing());
            assertNull(db.getCategoriaDao().findById(pets.id));
            // Deleting locally also removes the cloud document with that fsId.
            assertFalse(cloud.document(pets.fsId).get().getResult().exists());
        } finally {
            FirebaseAuth.getInstance().signOut();
        }
    }

    @Test
    public void addRenameAndDeleteASubcategory() throws Exception {
        main.openDrawerItem(R.id.main_nav_categories);
        ActivityCategoria categories = Screens10.next(main);
        Screens10.tap(categories.findViewById(R.id.pager), "Other");
        ActivityTrabajarCategoriaScrolling other = Screens10.next(categories);
        // The category id is read from the screen's view model so the subcategory counts below can
        // be checked in the database.
        int otherId = other.viewModel.category.id;

        other.findViewById(R.id.fab_action).performClick();
        ActivityAgregarSubCategoria form = Screens10.next(other);
        // An empty name is refused with the name_required toast and nothing is saved.
        form.findViewById(R.id.Gua_Nue_Objeto).performClick();
        assertEquals(form.getString(R.string.name_required), ShadowToast.getTextOfLatestToast());
        form.getEditName().setText("Snacks");
        form.findViewById(R.id.Gua_Nue_Objeto).performClick();
        assertTrue(form.isFinishing());
        // Two subcategories now: the default one plus Snacks.
        assertEquals(2, db.getSubCategoryDao().getSubCategoriesByCategoryId(otherId).size());
        Screens10.settle(other);
        assertTrue(Screens10.texts(other), Screens10.texts(other).contains("|Snacks|"));

        // Tapping a row opens the same form in edit mode, prefilled with the subcategory's name.
        Screens10.tap(other.findViewById(R.id.transaction_list), "Snacks");
        ActivityAgregarSubCategoria edit = Screens10.next(other);
        assertEquals("Snacks", edit.getEditName().getText().toString());
        edit.getEditName().setText("Sweets");
        edit.findViewById(R.id.Gua_Nue_Objeto).performClick();
        Screens10.settle(other);
        assertTrue(Screens10.texts(other), Screens10.texts(other).contains("|Sweets|"));

        Screens10.rowMenu(other.findViewById(R.id.transaction_list), "Sweets", R.id.menu_delete_subcategory);
        assertTrue(Screens10.texts(Screens10.dialog()), Screens10.texts(Screens10.dialog()).contains("|Delete this subcategory?|This cannot be undone|Cancel|Delete|"));
        Screens10.tapPositive();
        Screens10.settle(other);
        assertEquals(1, db.getSubCategoryDao().getSubCategoriesByCategoryId(otherId).size());
        assertFalse(Screens10.texts(other), Screens10.texts(other).contains("Sweets"));

        // The last subcategory of a category stays.
        Screens10.rowMenu(other.findViewById(R.id.transaction_list), "Other", R.id.menu_delete_subcategory);
        // Deleting the only subcategory left shows a toast and the count stays at 1.
        assertEquals(other.getString(2131951786), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getSubCategoryDao().getSubCategoriesByCategoryId(otherId).size());
    }

    @Test
    public void totalsPerCategoryAndPerSubcategoryKeepOneSign() throws Exception {
        // A second subcategory in Other's category copies Other's icon and colors; the DAO returns
        // its new id.
        SubCategoryEntity other = db.getSubCategoryDao().findFirstByCategoryType(2);
        SubCategoryEntity snacks = new SubCategoryEntity();
        snacks.name = "Snacks";
        snacks.categoryId = other.categoryId;
        snacks.icon = other.icon;
        snacks.color = other.color;
        snacks.colorLight = other.colorLight;
        int snacksId = (int) db.getSubCategoryDao().insertSubCategory(new SubCategoryItem(snacks));
        // Fee goes under the subcategory of category type 1, so it lands in another category than
        // Other.
        int transfers = db.getSubCategoryDao().findFirstByCategoryType(1).id;
        Screens10.movement(main, "Coffee", "3", -1, other.id, new Date());
        Screens10.movement(main, "Bread", "2", -1, other.id, new Date());
        Screens10.movement(main, "Chips", "4", -1, snacksId, new Date());
        Screens10.movement(main, "Fee", "10", -1, transfers, new Date());
        Screens10.movement(main, "Refund", "100", 1, other.id, new Date());
        int account = ((AppSettings) db.getCuentaDao().getAllWithCurrency().get(0)).id;
        // The range from the epoch to Long.MAX_VALUE takes every movement of the account: four
        // expenses and one income.
        ArrayList<Transaction2> movements = db.getMovimientoDao().getFilteredByAccounts(new int[]{account}, new Date(0L), new Date(Long.MAX_VALUE), 0, false, 0, false);
        assertEquals(5, movements.size());

        int otherCategory = other.categoryId;
        int transfersCategory = db.getSubCategoryDao().findFirstByCategoryType(1).categoryId;
        // Expenses per category: the type 1 category 10 from one movement, Other 3 + 2 + 4 = 9
        // from three; the income of 100 is left out.
        assertEquals("[" + transfersCategory + ": 10 1, " + otherCategory + ": 9 3]", totals(MovementUtils.summarizeMovements(movements, -1, false, true, false, main, null)));
        // Per subcategory, Other's 9 splits into Other 3 + 2 = 5 (two movements) and Snacks 4
        // (one).
        assertEquals("[" + transfers + ": 10 1, " + other.id + ": 5 2, " + snacksId + ": 4 1]", totals(MovementUtils.summarizeMovements(movements, -1, false, false, false, main, null)));
        // Sign 1 keeps only the refund: 100 in one movement.
        assertEquals("[" + otherCategory + ": 100 1]", totals(MovementUtils.summarizeMovements(movements, 1, false, true, false, main, null)));
    }

    private static String totals(List<?> entries) {
        List<String> totals = new ArrayList<>();
        for (Object entry : entries) {
            ExchangeRate total = (ExchangeRate) entry;
            // stripTrailingZeros alone turns 100 into 1E+2, and toPlainString writes it back as
            // "100", so amounts print without scale or exponent.
            totals.add(total.id + ": " + total.amount.stripTrailingZeros().toPlainString() + " " + total.count);
        }
        return totals.toString();
    }
}
