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
import java.util.List;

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

        String accounts;
        String sheet;
        try (InputStream xls = share(main, 0, "application/vnd.ms-excel"); HSSFWorkbook book = new HSSFWorkbook(xls)) {
            accounts = cells(book.getSheetAt(0));
            sheet = cells(book.getSheetAt(book.getNumberOfSheets() - 1));
        }
        // The accounts sheet: name, description, balance; the movements sheet: code, date, description
        // (the movement's note), account, category, amount, ...
        assertTrue(accounts, accounts.contains("|Wallet|Wallet|"));
        assertEquals(sheet, 4, sheet.split("\\|Wallet\\|Other\\|-12.50\\|", -1).length);

        String[] csv;
        try (InputStream text = share(main, 1, "text/csv")) {
            csv = new String(text.readAllBytes(), StandardCharsets.UTF_8).split("\n");
        }
        assertEquals(4, csv.length);
        assertTrue(csv[0], csv[0].startsWith("Account,Description,Date,"));
        for (int i = 1; i < 4; i++) {
            assertTrue(csv[i], csv[i].matches("Wallet,(Coffee|Bread|Taxi),[^,]+,-1,12.50,.*"));
        }
    }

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
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        Intent chooser = Person.nextScreen(main, 1);
        assertNotNull(ShadowToast.getTextOfLatestToast(), chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        return new FileInputStream(sharedFile(main, send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /** The app's file that a FileProvider uri (the app's external files folder, file_paths.xml) names. */
    static File sharedFile(Context context, Uri uri) {
        assertEquals("content", uri.getScheme());
        assertEquals("external_files", uri.getPathSegments().get(0));
        File file = new File(context.getExternalFilesDir(null), uri.getLastPathSegment());
        assertTrue(file.getPath(), file.isFile());
        return file;
    }
}
