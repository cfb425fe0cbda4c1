/*
 * Drives a CSV import through the app's own screens. firstRun builds a fresh main screen,
 * openImports reaches the import history through the reports dialog, and pickFile writes a CSV to
 * the cache directory and hands it back as the picker's result. The tests then read the selection
 * screen's spinners, start the import, and check the toast or summary dialog and the movements
 * table. Much of the work finishes off the main thread, so waitFor pumps the main looper and
 * layOut forces RecyclerView layout before any row is read.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** CSV import from the main screen's reports, its column mapping and bad rows, and undoing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CsvImportTest {

    /**
     * Four data rows over two account names, Checking and Savings, each with a category; other
     * tests append one malformed row so the first four stay the same.
     */
    static final String BANK = "Date,Description,Amount,Account,Category\n"
            + "15/03/2026,Coffee,-3.50,Checking,Food\n"
            + "16/03/2026,Salary,1200.00,Checking,Salary\n"
            + "17/03/2026,Bus ticket,-2.25,Savings,Transport\n"
            + "20/03/2026,Dinner,-45.10,Checking,Food\n";

    @Test
    public void importsAFileAndUndoesIt() throws Exception {
        ActivityMain main = firstRun();
        ActivityImport imports = openImports(main);
        ActivityImportSelection selection = pickFile(imports, BANK);
        // The columns the screen found: account, amount, date, description (notes) and category.
        assertEquals("Account", selection.dateColumnSpinner.getSelectedItem());
        assertEquals("Amount", selection.amountColumnSpinner.getSelectedItem());
        assertEquals("Date", selection.descriptionColumnSpinner.getSelectedItem());
        assertEquals("Description", selection.thousandsSpinner.getSelectedItem());
        assertEquals("Category", selection.accountSpinner.getSelectedItem());

        selection.startButton.performClick();
        waitFor(() -> !selection.progressDialog.isShowing());
        String done = ScreenCapture.visibleTexts(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).toString();
        // The four rows use two distinct account names, hence "2 accounts and 4 movements".
        assertTrue(done, done.contains("2 accounts and 4 movements"));
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        String movements = BackupFileTest.movements(main).toString();
        // Each expected row reads account, name, sign, unsigned amount and category, so the file's
        // -3.50 comes back as sign -1 with 3.50, while 1200.00 keeps sign 1.
        for (String row : new String[]{"Checking Coffee -1 3.50 Food", "Checking Salary 1 1200.00 Salary",
                "Savings Bus ticket -1 2.25 Transport", "Checking Dinner -1 45.10 Food"}) {
            assertTrue(movements, movements.contains(row));
        }
        // Three accounts: the two the file created plus the one that was already there before the
        // import.
        assertEquals(3, db.getCuentaDao().countAccounts());
        // The two accounts it made, with their colours and icons, on the drawer's accounts screen and in the header's picker.
        main.openDrawerItem(R.id.main_nav_accounts);
        RecyclerView accounts = Person.open(main, ActivityCuenta.class).findViewById(R.id.list);
        // Polls until the hand-laid-out list shows all three accounts, matching the count above.
        waitFor(() -> layOut(accounts).getChildCount() == 3);
        String listed = ScreenCapture.visibleTexts(accounts).toString();
        assertTrue(listed, listed.contains("Savings") && listed.contains("Checking"));
        main.findViewById(R.id.main_header_accounts).performClick();
        ShadowLooper.idleMainLooper();
        // The header's picker is a dialog whose list has rows only after the looper is idled and
        // the list is laid out.
        RecyclerView picker = layOut((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.lstCategorias));
        listed = ScreenCapture.visibleTexts(picker).toString();
        assertTrue(listed, listed.contains("Savings") && listed.contains("Checking"));

        // Finishing the selection screen brings back the import history, whose first row is the
        // import just made.
        selection.finish();
        ShadowLooper.idleMainLooper();
        RecyclerView list = imports.findViewById(R.id.imports_recyclerview);
        View row = layOut(list).getChildAt(0);
        String shown = ScreenCapture.visibleTexts(row).toString();
        assertTrue(shown, shown.contains("Movements: 4"));
        row.findViewById(R.id.transaction_icon).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The delete entry is handed straight to the popup's click listener instead of being
        // tapped.
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete_import));
        ShadowLooper.idleMainLooper();
        // Undoing the import leaves the movements table empty.
        assertEquals(0, db.getMovimientoDao().getAllDetailed().size());
        // The list follows the import table through Room, on another thread.
        waitFor(() -> layOut(list).getChildCount() == 0);
    }

    @Test
    public void aRowWithoutAmountLeavesTheColumnUnmappedAndStopsTheImport() throws Exception {
        ActivityMain main = firstRun();
        // Because the appended row has an empty amount, no column is picked for amounts, which the
        // spinner shows as "-".
        ActivityImportSelection selection = pickFile(openImports(main), BANK + "21/03/2026,Taxi,,Checking,Transport\n");
        assertEquals("-", selection.amountColumnSpinner.getSelectedItem());
        // The person maps the amount column by hand.
        selection.amountColumnSpinner.setSelection(3);
        selection.startButton.performClick();
        waitFor(() -> !selection.progressDialog.isShowing());
        assertEquals("The file cannot be imported. Amounts that are not numbers in Amount,", ShadowToast.getTextOfLatestToast());
        assertEquals(0, FinanzasDataBase.getInstance(main).getMovimientoDao().getAllDetailed().size());
    }

    @Test
    public void aColumnWhoseFirstValueIsOnlySpacesIsStillAnalysed() throws Exception {
        ActivityMain main = firstRun();
        ActivityImportSelection selection = pickFile(openImports(main), "Date,Description,Amount,Note\n"
                + "15/03/2026,Coffee,-3.50,   \n16/03/2026,Salary,1200.00,May\n");
        // The Note column's first value is only spaces, yet column detection still goes on and
        // lands on Amount.
        assertEquals("Amount", selection.amountColumnSpinner.getSelectedItem());
    }

    @Test
    public void aShortRowIsReportedAsARowError() throws Exception {
        ActivityMain main = firstRun();
        // The appended row has three fields instead of five, so its account and category are
        // missing. It is the fifth data row, and the error names it 4. The four good rows are not
        // imported either.
        ActivityImportSelection selection = pickFile(openImports(main), BANK + "21/03/2026,Taxi,-8.00\n");
        selection.startButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Nothing was imported. Rows with errors:4:account not found,4:category not found,", ShadowToast.getTextOfLatestToast());
        assertEquals(0, FinanzasDataBase.getInstance(main).getMovimientoDao().getAllDetailed().size());
    }

    @Test
    public void anAllBlankColumnDoesNotHideTheAccountColumnsGuess() throws Exception {
        // Reference is empty in every row, yet the guess still lands on Bank, the column whose
        // values are account names.
        ActivityImportSelection selection = pickFile(openImports(firstRun()), "Reference,Date,Bank,Description,Amount\n"
                + ",15/03/2026,Checking,Coffee,-3.50\n,16/03/2026,Checking,Salary,1200.00\n,17/03/2026,Savings,Bus ticket,-2.25\n"
                + ",20/03/2026,Cash,Dinner,-45.10\n,21/03/2026,Checking,Taxi,-8.00\n");
        assertEquals("Bank", selection.dateColumnSpinner.getSelectedItem());
    }

    static ActivityMain firstRun() {
        // Nulls the static database instance so this test's first run does not start with data a
        // previous test in the same process left behind.
        FinanzasDataBase.instancia = null;
        return Person.firstRunToMain();
    }

    /** Reports in the drawer, then its import entry: the import history. */
    static ActivityImport openImports(ActivityMain main) throws Exception {
        ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu().performIdentifierAction(R.id.main_nav_reports, 0);
        ShadowLooper.idleMainLooper();
        // Picks the reports dialog's entry at index 2, then builds the import history from the
        // intent the main screen started.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        return Robolectric.buildActivity(ActivityImport.class, Person.nextScreen(main, 1)).setup().get();
    }

    /** The add button, then the file the person picks in the system's picker; waits for the columns. */
    static ActivityImportSelection pickFile(ActivityImport imports, String csv) throws Exception {
        // The file sits in the app's cache directory so that its file URI can be returned as the
        // picker's result.
        File file = new File(imports.getCacheDir(), "bank.csv");
        Files.write(file.toPath(), csv.getBytes(StandardCharsets.UTF_8));
        imports.findViewById(R.id.floatingActionButton).performClick();
        ActivityImportSelection selection = Robolectric.buildActivity(ActivityImportSelection.class, Person.nextScreen(imports, 1)).setup().get();
        // The selection screen starts the picker for a result while it is being set up; the test
        // answers with RESULT_OK and the file's URI.
        Intent picker = Shadows.shadowOf(selection).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(selection).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The spinners get an adapter once the file's columns have been analysed, so the adapter's
        // presence is the signal to stop polling.
        waitFor(() -> selection.amountColumnSpinner.getAdapter() != null);
        return selection;
    }

    static RecyclerView layOut(RecyclerView list) {
        // RecyclerView creates and binds child views only during layout, so a fixed 720 by 2000
        // pixel measure and layout makes rows countable and readable without a real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list;
    }

    /** Work on the app's background threads: the main looper runs until the condition holds (10 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 100 rounds of 100 ms, about 10 s in all. Each round sleeps so background threads
        // can progress, then runs what they posted to the main looper; the final assert makes a
        // timeout fail the test.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }
}
