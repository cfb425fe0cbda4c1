/*
 * Runs once Google sign-in succeeds. It builds a Drive client for the signed-in account, stores a
 * DriveFolders helper on the activity as driveManager, and then acts on the activity's modoAccion.
 * Mode 1 builds an export file and submits a task on the helper's executor; mode 2 submits a
 * different task built from the helper. The listener pairs differ by mode: kinds 0 and 1 for mode
 * 1, kinds 1 and 2 for mode 2. Any other mode only sets up the client.
 */
package app.listeners;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.pelvabex.sylara.Actividades.ActivityDrive;

import app.dates.DriveFolders;
import app.dates.FileExportUtils;

import java.io.File;
import java.util.Collections;

public final class DriveSignInListener implements OnSuccessListener {
    public final ActivityDrive activity;

    public DriveSignInListener(ActivityDrive drive) {
        this.activity = drive;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        GoogleSignInAccount cuenta = (GoogleSignInAccount) result;
        ActivityDrive drive2 = this.activity;
        drive2.statusText.setText(2131951657);
        // The drive.file scope limits the credential to files this app created or opened, not the
        // whole Drive.
        GoogleAccountCredential usingOAuth2 = GoogleAccountCredential.usingOAuth2(drive2, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
        usingOAuth2.setSelectedAccount(cuenta.getAccount());
        // The Drive server: Google's, unless the setting google.drive.rootUrl names another (README).
        Drive driveService = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), usingOAuth2).setApplicationName("SylaRa")
                .setRootUrl(System.getProperty("google.drive.rootUrl", Drive.DEFAULT_ROOT_URL)).build();
        DriveFolders driveFolders = new DriveFolders(driveService, drive2);
        // driveManager must be set before the mode branches run, since mode 1 reads it back from
        // the activity.
        drive2.driveManager = driveFolders;
        int modoEjecucion = drive2.modoAccion;
        int defaultMode = ActivityDrive.DEFAULT_MODE;
        if (modoEjecucion == 1) {
            // buildExportText runs here, on the thread delivering the sign-in result, before the
            // background task is submitted.
            File buildExportText = FileExportUtils.buildExportText(drive2);
            drive2.statusText.setText(2131951658);
            DriveFolders manager = drive2.driveManager;
            // Tasks.call runs the callable on manager.executor; listeners added without an
            // executor are called on the main thread, where their toasts and finish() calls run.
            Tasks.call(manager.executor, new com.google.firebase.firestore.core.a_2(4, manager, buildExportText))
                    .addOnSuccessListener(new DriveBackupListener(drive2, 0)).addOnFailureListener(new DriveFailureListener(drive2, 1));
        } else if (modoEjecucion == 2) {
            com.google.firebase.crashlytics.internal.common.i_2 restoreTask = new com.google.firebase.crashlytics.internal.common.i_2(driveFolders, 3);
            Tasks.call(driveFolders.executor, restoreTask).addOnSuccessListener(new DriveBackupListener(drive2, 1)).addOnFailureListener(new DriveFailureListener(drive2, 2));
        }
    }
}
