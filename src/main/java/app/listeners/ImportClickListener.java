/*
 * Handles two buttons of ActivityImportSelection. Mode 0 shows a progress dialog and starts a
 * chain built from two ImportSelectionCallback variants; any other mode opens an
 * AccountListDialog.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.view.View;

import app.dialogs.AccountListDialog;
import com.pelvabex.sylara.Actividades.ActivityImportSelection;

public final class ImportClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityImportSelection activity;

    public ImportClickListener(ActivityImportSelection activityImportSelection, int i) {
        this.mode = i;
        this.activity = activityImportSelection;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ActivityImportSelection activityImportSelection = this.activity;
                String title = activityImportSelection.getString(2131952158);
                String message = activityImportSelection.getString(2131952159);
                // The dialog is stored on the activity and made non-cancelable, so back presses
                // and outside taps cannot dismiss it.
                activityImportSelection.progressDialog = new ProgressDialog(activityImportSelection);
                activityImportSelection.progressDialog.setTitle(title);
                activityImportSelection.progressDialog.setMessage(message);
                activityImportSelection.progressDialog.setCancelable(false);
                activityImportSelection.progressDialog.show();
                // Variant 1 goes into the chain's source and variant 2 into the object passed to
                // its last call; that object is kept in the activity's pendingTask.
                T3.b_2 observer = new T3.b_2(new ImportSelectionCallback(activityImportSelection, 2), S3.b_2.d);
                new V3.c_2(new ImportSelectionCallback(activityImportSelection, 1), 0).a(M3.c_2.a()).e((W3.i_2) a4.e_2.b).c(observer);
                activityImportSelection.pendingTask = observer;
                break;
            default:
                new AccountListDialog(false).show(this.activity.getSupportFragmentManager(), "missiles");
                break;
        }
    }
}
