/*
 * Checks the reports' Excel and CSV exports by following the share intent each one starts and
 * reading the file it names. Three saved movements plus two expenses in a new Home category, one
 * this month and one a month back, give the category, subcategory and movement sheets and the CSV
 * rows known values. A second CSV export, after an expense whose description holds a comma, checks
 * the quoting. The share helper opens reports from the drawer, picks the export by list position
 * and resolves the FileProvider uri to the file under the app's external files folder.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.navigation.NavigationView;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.dates.DateUtils;

/** The reports' Excel and CSV exports: the shared file holds the movements. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExportTest {

    @Test
    public void exportsTheMovementsToExcelAndCsvAndSharesThem() throws Exception {
        ActivityMain main = CsvImportTest.firstRun();
        for (String description : new String[]{"Coffee", "Bread", "Taxi"}) {
            Person.saveMovement(main, description);
        }
        // The returned ids follow the subcategory names in order: home[0] is Rent and home[1] is
        // Food.
        int[] home = BudgetsTest.addCategory(main, "Home", "Rent", "Food");
        BudgetsTest.saveExpense(main, home[0], "40", new Date());
        // Food's 7 lands in last month's column and Rent's 40 in this month's, which the sheet
        // assertions rely on.
        BudgetsTest.saveExpense(main, home[1], "7", DateUtils.addMonths(-1, new Date()));

        String accounts;
        String sheet;
        String categories;
        String subcategories;
        try (InputStream xls = share(main, 0, "application/vnd.ms-excel"); HSSFWorkbook book = new HSSFWorkbook(xls)) {
            accounts = cells(book.getSheetAt(0));
            categories = cells(book.getSheetAt(1));
            subcategories = cells(book.getSheetAt(2));
            // The movements sheet is taken as the last one, whatever the number of sheets.
            sheet = cells(book.getSheetAt(book.getNumberOfSheets() - 1));
        }
        // The accounts sheet: name, description, balance; the movements sheet: code, date, description
        // (the movement's note), account, category, amount, ...
        assertTrue(accounts, accounts.contains("|Wallet|Wallet|"));
        // The category and subcategory sheets: each row's total in last month's and this month's column.
        assertTrue(categories, categories.contains("|Wallet|Category|") && categories.contains("|Other|0|37.5|Home|7|40|"));
        assertTrue(subcategories, subcategories.contains("|Other|Other|0|37.5|Home|Rent|0|40|Home|Food|7|0|"));
        // With limit -1, split keeps trailing empty parts, so three occurrences give four parts,
        // one for each movement at -12.50.
        assertEquals(sheet, 4, sheet.split("\\|Wallet\\|Other\\|-12.50\\|", -1).length);

        String[] csv;
        try (InputStream text = share(main, 1, "text/csv")) {
            csv = new String(text.readAllBytes(), StandardCharsets.UTF_8).split("\n");
        }
        // One header plus five rows: the three saved movements and the two Home expenses.
        assertEquals(6, csv.length);
        assertTrue(csv[0], csv[0].startsWith("Account,Description,Date,"));
        for (int i = 1; i < 6; i++) {
            // The pattern fixes account, description, sign -1 and amount; the date field may be
            // any text without a comma.
            assertTrue(csv[i], csv[i].matches("Wallet,(Coffee|Bread|Taxi|Expense),[^,]+,-1,(12.50|40|7),.*"));
        }

        // A description with a comma stays one quoted field, so the row keeps the header's columns.
        MovementFormTest.recordExpense(main, "12.5", "Coffee, large");
        try (InputStream text = share(main, 1, "text/csv")) {
            csv = new String(text.readAllBytes(), StandardCharsets.UTF_8).split("\n");
        }
        // orElse("") turns a missing row into a failing startsWith check instead of an exception.
        String quoted = Arrays.stream(csv).filter(line -> line.contains("Coffee, large")).findFirst().orElse("");
        assertTrue(quoted, quoted.startsWith("Wallet,\"Coffee, large\","));
        // Replacing the quoted field with nothing still leaves an empty field between its commas,
        // so a correctly quoted row splits into as many parts as the header.
        assertEquals(quoted, csv[0].split(",", -1).length, quoted.replace("\"Coffee, large\"", "").split(",", -1).length);
    }

    /**
     * Joins every cell's displayed text, row by row, with | and wraps the result in |, so an
     * assertion can match whole cells as |text|; cells a row does not hold add nothing.
     */
    static String cells(Sheet sheet) {
        List<String> cells = new ArrayList<>();
        for (Row row : sheet) {
            for (Cell cell : row) {
                cells.add(new DataFormatter().formatCellValue(cell));
            }
        }
        return "|" + String.join("|", cells) + "|";
    }

    /** Reports in the drawer, then the export at position; the file the share sheet is given. */
    static InputStream share(ActivityMain main, int position, String type) throws Exception {
        ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu().performIdentifierAction(R.id.main_nav_reports, 0);
        // Idling lets the drawer action show the reports dialog before its item is clicked.
        ShadowLooper.idleMainLooper();
        // In these tests, position 0 is the Excel export and 1 the CSV one.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        Intent chooser = Person.nextScreen(main, 1);
        // A null chooser means no file was shared; the latest toast becomes the failure message.
        assertNotNull(ShadowToast.getTextOfLatestToast(), chooser);
        // The chooser wraps the send intent in EXTRA_INTENT; that intent's type and EXTRA_STREAM
        // uri identify the exported file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        // The caller owns the returned stream; both callers close it with try-with-resources.
        return new FileInputStream(sharedFile(main, send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /** The app's file that a FileProvider uri (the app's external files folder, file_paths.xml) names. */
    static File sharedFile(Context context, Uri uri) {
        // The first path segment must be the external_files path name, and the last segment is
        // taken as a file name directly under getExternalFilesDir(null), so the export must sit in
        // that folder itself.
        assertEquals("content", uri.getScheme());
        assertEquals("external_files", uri.getPathSegments().get(0));
        File file = new File(context.getExternalFilesDir(null), uri.getLastPathSegment());
        assertTrue(file.getPath(), file.isFile());
        return file;
    }
}
