/*
 * Checks the settings' backup file end to end: written and shared from the app, then read back
 * into a cleared install. The first test goes through the screens: share chooser, document picker
 * and summary dialog. The other two call FileExportUtils.buildExportText and parseBackupLines
 * directly. Each test compares movements before and after as sorted text rows built from names
 * rather than ids, because the restore assigns new ids. freshInstall closes and deletes the
 * database and clears the preferences before running the first-run flow again.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.dates.FileExportUtils;
import finance.PayeeRecord;
import finance.Transaction2;

/** The backup file from the settings: written and shared, then restored into a fresh install. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackupFileTest {

    @Test
    public void aSharedBackupRestoresIntoAFreshInstall() throws Exception {
        ActivityMain main = CsvImportTest.firstRun();
        // Three movements are saved through Person.saveMovement, and a fourth through the form
        // below, so that the backup holds a pending one as well.
        for (String description : new String[]{"Coffee", "Bread", "Taxi"}) {
            Person.saveMovement(main, description);
        }
        // A fourth through the floating menu's form, its pending switch on: the restore keeps it pending.
        main.findViewById(R.id.main_fab_expense).performClick();
        ActivityAgregarMovimiento form = Robolectric.buildActivity(ActivityAgregarMovimiento.class, Person.nextScreen(main, 1)).setup().get();
        Person.enterAmount("40");
        Person.pickCategory("Other", "Other");
        ((EditText) form.findViewById(R.id.description_field)).setText("Rent");
        // switchMenu is the form's pending switch; it is clicked before saving so that the saved
        // movement is stored as pending.
        form.switchMenu.performClick();
        form.findViewById(R.id.save_button_movement).performClick();
        assertTrue(Person.waitFinished(form, 5));
        List<String> before = movements(main);
        // The pending flag must already be visible in the rows before the backup, or the later
        // equality would not show that it survived the restore.
        assertTrue(before.toString(), before.toString().contains(" pending"));

        ActivityConfiguracion settings = openBackupSettings(main);
        settings.findViewById(R.id.setupFabIconText).performClick();
        // The share arrives wrapped in a chooser; EXTRA_INTENT holds the send intent, whose
        // EXTRA_STREAM URI ExportTest.sharedFile resolves to the written file.
        Intent send = Person.nextScreen(settings, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        File shared = ExportTest.sharedFile(main, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.getName(), shared.getName().endsWith(".bkp"));
        // The person keeps the shared file outside the app (a fresh install clears the app's folders).
        File backup = new File(System.getProperty("java.io.tmpdir"), "sylara-" + System.nanoTime() + ".bkp");
        Files.copy(shared.toPath(), backup.toPath());

        ActivityMain fresh = freshInstall(main);
        // Zero movements confirms that freshInstall left nothing behind, so everything found after
        // the restore came from the file.
        assertEquals(0, movements(fresh).size());
        settings = openBackupSettings(fresh);
        settings.findViewById(R.id.amplifyResultsText).performClick();
        // The restore button starts the document picker for a result; the recorded request is
        // passed to receiveResult so the activity matches the returned file to it.
        Intent picker = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Shadows.shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        ShadowLooper.idleMainLooper();
        String summary = ScreenCapture.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        // The expected summary is 1 account (Wallet) and 4 movements: Coffee, Bread, Taxi and
        // Rent.
        assertTrue(summary, summary.contains("1 accounts and 4 movements restored."));
        assertEquals(before, movements(fresh));
        backup.delete();
    }

    @Test
    public void theRoundTripKeepsEachMovementsAccountCategoryAndSign() throws Exception {
        ActivityMain main = CsvImportTest.firstRun();
        ActivityImportSelection selection = CsvImportTest.pickFile(CsvImportTest.openImports(main), CsvImportTest.BANK);
        selection.startButton.performClick();
        // The CSV import runs in the background, so the test waits until its progress dialog
        // closes before reading the movements.
        CsvImportTest.waitFor(() -> !selection.progressDialog.isShowing());
        List<String> before = movements(main);
        assertEquals(4, before.size());
        // buildExportText writes the backup to a file, and its lines are handed straight to
        // parseBackupLines, skipping the share and the picker.
        List<String> lines = Files.readAllLines(FileExportUtils.buildExportText(main).toPath());

        ActivityMain fresh = freshInstall(main);
        PayeeRecord restored = FileExportUtils.parseBackupLines(fresh, new ArrayList<>(lines));
        assertEquals(3, restored.cantidadCuentas);
        assertEquals(4, restored.cantidadMovimientos);
        // Wallet is the fresh install's own account again; Checking, Savings, the income and expense categories come back.
        assertEquals(before, movements(fresh));
        // Three accounts in total, the same count the record reports, so the backup's Wallet was
        // matched to the fresh install's own account rather than added as a fourth.
        assertEquals(3, FinanzasDataBase.getInstance(fresh).getCuentaDao().countAccounts());
    }

    @Test
    public void aCardKeepsItsPaymentAccountThroughARestore() throws Exception {
        ActivityMain main = CsvImportTest.firstRun();
        // The first account renamed Checking on its form, then a card paid from it, through the accounts screen.
        main.openDrawerItem(R.id.main_nav_accounts);
        ActivityCuenta accounts = Person.open(main, ActivityCuenta.class);
        androidx.recyclerview.widget.RecyclerView list = accounts.findViewById(R.id.list);
        // The accounts list loads asynchronously; the wait allows up to 10 until the single
        // first-run account is laid out.
        assertTrue(Person.until(10, () -> Person.layOut(list).getChildCount() == 1));
        Person.pressRow(list, 0);
        ActivityAgregarCuenta form = Person.open(accounts, ActivityAgregarCuenta.class);
        form.nameInput.setText("Checking");
        // The rename must be stored by this button, since the payment-account picker below is
        // expected to show Checking.
        form.findViewById(R.id.btnCancelar).performClick();
        accounts.findViewById(R.id.floatingActionButton).performClick();
        form = Person.open(accounts, ActivityAgregarCuenta.class);
        form.nameInput.setText("Visa");
        // Turning on the credit-card switch shows the period and payment-account fields; idling
        // the looper lets them appear before they are clicked.
        form.switchCreditCard.performClick();
        ShadowLooper.idleMainLooper();
        form.periodInput.performClick();
        Person.pickInLatestDialog(0);
        form.selectedAccountText.performClick();
        ShadowLooper.idleMainLooper();
        // The first payment account offered is picked, and the assertion confirms that it is the
        // renamed Checking.
        Person.pickInLatestDialog(0);
        assertEquals("Checking", form.selectedAccountText.getText().toString());
        form.findViewById(R.id.btnCancelar).performClick();
        List<String> lines = Files.readAllLines(FileExportUtils.buildExportText(main).toPath());

        // A fresh install has its own Wallet, so the restored accounts take other ids than in the backup.
        ActivityMain fresh = freshInstall(main);
        FileExportUtils.parseBackupLines(fresh, new ArrayList<>(lines));
        // The self-join follows Visa's payment-account id to an account row, so Checking here
        // means the restore remapped that id to the new Checking instead of copying the old one.
        assertEquals("[Checking]", ReceiptScanTest.table(fresh, "SELECT p.CuentaNombre FROM Cuenta c JOIN Cuenta p"
                + " ON c.CuentaCuentaPagoId = p.CuentaId WHERE c.CuentaNombre = 'Visa'").toString());
    }

    /** Reports in the drawer, then its backup entry: the settings, at the backup card. */
    static ActivityConfiguracion openBackupSettings(ActivityMain main) throws Exception {
        ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu().performIdentifierAction(R.id.main_nav_reports, 0);
        // Idling lets the reports dialog open; its item at index 3, the fourth entry, is the
        // backup one.
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Intent intent = Person.nextScreen(main, 1);
        // The extra tells the settings screen to open scrolled to its backup card.
        assertTrue(intent.getBooleanExtra("ARG_SCROLL_TO_BACKUP", false));
        return Robolectric.buildActivity(ActivityConfiguracion.class, intent).setup().get();
    }

    /** The app's data cleared (database and settings), then its first run again. */
    static ActivityMain freshInstall(Context context) {
        // The open database is closed before the instance is nulled and the file deleted, so the
        // next getInstance creates a new empty one.
        FinanzasDataBase.getInstance(context).close();
        FinanzasDataBase.instancia = null;
        context.deleteDatabase("finanzasDB");
        // commit writes the cleared preferences synchronously, so firstRunToMain sees them empty
        // and runs the first run again.
        context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).edit().clear().commit();
        return Person.firstRunToMain();
    }

    /** Each movement as account, name, sign, amount, category, date and whether it is pending, sorted. */
    static List<String> movements(Context context) {
        List<String> rows = new ArrayList<>();
        for (Transaction2 t : FinanzasDataBase.getInstance(context).getMovimientoDao().getAllDetailed()) {
            // Rows hold names rather than ids, so rows from before a restore can equal rows from
            // after it, when the ids have changed.
            rows.add(t.cuentaNombre + " " + t.nombre + " " + t.signo + " " + t.importe + " " + t.categoriaNombre + " " + t.fecha + (t.pendiente ? " pending" : ""));
        }
        // Sorting removes any dependence on the order the DAO returns rows in.
        java.util.Collections.sort(rows);
        return rows;
    }
}
