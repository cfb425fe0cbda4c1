/*
 * Runs one end-to-end Robolectric scenario against a LocalDriveServer that keeps its files in a
 * new temporary folder. Three movements are saved first. The auto-backup switch first routes to
 * billing. After Pro is bought, it signs in through ActivityDrive in mode 1 and uploads a backup
 * into a folder on the server. A fresh install then confirms deleting its data and restores
 * through mode 2, and its movement list must equal the one read before the backup. The server's
 * URL reaches the app through a system property, which the finally block clears before stopping
 * the server.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Switch;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.PaidStore;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import drive.LocalDriveServer;

/** Backup to Google Drive (a Pro feature) from the settings, and its restore into a fresh install. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DriveBackupTest {

    @Test
    public void backsUpToDriveWithProAndRestoresIntoAFreshInstall() throws Exception {
        // A new, empty folder for each run, so the server's file list holds only this run's
        // uploads and indexes 0 and 1 below read the folder and the backup.
        File folder = Files.createTempDirectory("drive").toFile();
        LocalDriveServer server = LocalDriveServer.start(folder);
        // Points the app's Drive calls at the local server; it must be set before the first backup
        // click.
        System.setProperty(LocalDriveServer.ROOT_URL_PROPERTY, server.url());
        try {
            ActivityMain main = CsvImportTest.firstRun();
            for (String description : new String[]{"Coffee", "Bread", "Taxi"}) {
                Person.saveMovement(main, description);
            }
            // Snapshot of the movements before any backup; the restored install must match it
            // element by element, order included.
            List<String> before = BackupFileTest.movements(main);

            ActivityConfiguracion settings = BackupFileTest.openBackupSettings(main);
            Switch autoBackup = settings.findViewById(R.id.enableAutoBackupSwitch);
            // Without Pro the click does not turn the switch on: it only starts ActivityBilling,
            // and the switch stays unchecked.
            autoBackup.performClick();
            Intent purchase = Person.nextScreen(settings, 1);
            assertEquals(ActivityBilling.class.getName(), purchase.getComponent().getClassName());
            assertFalse(autoBackup.isChecked());

            // The person buys Pro, from a store that sells (the billing stand-in never does).
            PaidStore.buyAnnual(purchase);
            // The second click, now with Pro, leads to the Drive screen in mode 1, the backup, as
            // the toast and the uploaded files confirm.
            autoBackup.performClick();
            signInAndWait(Person.nextScreen(settings, 1), 1);
            assertEquals(main.getString(R.string.drive_backup_done), ShadowToast.getTextOfLatestToast());
            // The server lists the folder first and the backup second; the backup's first parent
            // must be the folder's id, and its content must carry the #MOVIMIENTO# marker.
            JsonObject backupFolder = server.files().get(0);
            JsonObject backup = server.files().get(1);
            assertEquals("SylaRaBackup", backupFolder.get("name").getAsString());
            assertEquals(backupFolder.get("id"), backup.getAsJsonArray("parents").get(0));
            assertTrue(new String(server.content(backup.get("id").getAsString())).contains("#MOVIMIENTO#"));

            // The fresh install has its own settings screen; its delete-data text opens a
            // confirmation whose positive button leads to the Drive screen in mode 2, the restore.
            ActivityMain fresh = BackupFileTest.freshInstall(main);
            settings = BackupFileTest.openBackupSettings(fresh);
            settings.findViewById(R.id.delete_data_text).performClick();
            // Runs pending main-thread work so the dialog is shown before getLatestDialog reads
            // it.
            ShadowLooper.idleMainLooper();
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            signInAndWait(Person.nextScreen(settings, 1), 2);
            assertEquals(main.getString(R.string.drive_restore_done), ShadowToast.getTextOfLatestToast());
            assertEquals(before, BackupFileTest.movements(fresh));
        } finally {
            // Cleared even when an assertion fails, so the property does not outlive the server.
            System.clearProperty(LocalDriveServer.ROOT_URL_PROPERTY);
            server.stop();
        }
    }

    /** The Drive screen in the given mode; the person picks their Google account; waits until it closes. */
    static void signInAndWait(Intent intent, int mode) throws Exception {
        // The intent must name ActivityDrive and carry the expected mode in the ModoAccion extra;
        // a missing extra reads as 0 and fails for both modes used here.
        assertEquals(ActivityDrive.class.getName(), intent.getComponent().getClassName());
        assertEquals(mode, intent.getIntExtra("ModoAccion", 0));
        ActivityDrive drive = Robolectric.buildActivity(ActivityDrive.class, intent).setup().get();
        // After setup() the screen has already started sign-in for a result; that request is
        // answered with RESULT_OK and an account in the googleSignInAccount extra, as if the
        // person had picked it.
        Intent signIn = Shadows.shadowOf(drive).getNextStartedActivityForResult().intent;
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("person@example.com", "com.google"));
        Shadows.shadowOf(drive).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        // The Drive work ends after the result arrives, so this polls until the activity is
        // finishing before the caller reads the toast.
        CsvImportTest.waitFor(drive::isFinishing);
    }
}
