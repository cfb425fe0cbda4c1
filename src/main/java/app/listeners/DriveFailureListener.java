/*
 * Reports a failed Drive task with a toast whose text kind selects. Kind 0 only shows the message
 * and leaves the activity open; kind 1, kind 2 and any other kind append ". " and the exception
 * message, then finish the activity.
 */
package app.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.pelvabex.sylara.Actividades.ActivityDrive;

public final class DriveFailureListener implements OnFailureListener {
    public final int kind;
    public final ActivityDrive activity;

    public DriveFailureListener(ActivityDrive drive, int kind) {
        this.kind = kind;
        this.activity = drive;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        switch (kind) {
            case 0:
                ActivityDrive drive = this.activity;
                Toast.makeText(drive.getApplicationContext(), drive.getResources().getString(2131951646), 0).show();
                return;
            case 1:
                ActivityDrive drive2 = this.activity;
                // If the exception has no message, string concatenation appends the text "null".
                Toast.makeText(drive2.getApplicationContext(), drive2.getResources().getString(2131951645) + ". " + e.getMessage(), 0).show();
                drive2.finish();
                return;
            default:
                ActivityDrive drive3 = this.activity;
                Toast.makeText(drive3.getApplicationContext(), drive3.getResources().getString(2131951653) + ". " + e.getMessage(), 0).show();
                drive3.finish();
                return;
        }
    }
}
