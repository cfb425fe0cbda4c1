/*
 * Closes the Drive activity after a Drive task succeeds. Kind 0 shows a toast, records the backup
 * date in shared preferences and finishes; any other kind shows a different toast and finishes.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.pelvabex.sylara.Actividades.ActivityDrive;

import app.dates.DateUtils;

import java.util.Calendar;
import java.util.Date;

public final class DriveBackupListener implements OnSuccessListener {
    public final int kind;
    public final ActivityDrive activity;

    public DriveBackupListener(ActivityDrive drive, int kind) {
        this.kind = kind;
        this.activity = drive;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        int modoEjecucion = this.kind;
        String fileId = (String) result;
        switch (modoEjecucion) {
            case 0: {
                ActivityDrive drive = this.activity;
                Toast.makeText(drive.getApplicationContext(), drive.getResources().getString(2131951659), 0).show();
                // The saved date is the start of the current period, cut to the start of that day,
                // not the moment of the backup; formatDateTimeFull turns it into the string stored
                // under BackupUltimaFecha.
                Date date = DateUtils.startOfDay(DateUtils.startOfPeriod(drive, Calendar.getInstance().getTime()));
                SharedPreferences.Editor preferenciasEditor = drive.getSharedPreferences("MisFinanzasPref", 0).edit();
                preferenciasEditor.putString("BackupUltimaFecha", DateUtils.formatDateTimeFull(date));
                // apply() commits to memory at once and writes to disk in the background, so
                // finish() right after it does not wait for the disk write.
                preferenciasEditor.apply();
                drive.finish();
                return;
            }
            default: {
                ActivityDrive drive2 = this.activity;
                Toast.makeText(drive2.getApplicationContext(), drive2.getResources().getString(2131951652), 0).show();
                drive2.finish();
                return;
            }
        }
    }
}
