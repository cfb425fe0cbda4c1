/*
 * Runs when a file download task succeeds: it logs the event and refreshes
 * ActivityReconocimiento's adapter only when the list given at construction holds expectedSize
 * items.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.pelvabex.sylara.Actividades.ActivityReconocimiento;

import java.util.List;

public final class ReconocimientoDownloadListener implements OnSuccessListener {
    public final ActivityReconocimiento activity;
    public final int expectedSize;
    /**
     * The list is held by reference, so its size is read when each success arrives, not when the
     * listener was built.
     */
    public final List items;

    public ReconocimientoDownloadListener(ActivityReconocimiento activityReconocimiento, int i, List list) {
        this.activity = activityReconocimiento;
        this.expectedSize = i;
        this.items = list;
    }

    @Override
    public final void onSuccess(Object result) {
        FileDownloadTask.TaskSnapshot taskSnapshot = (FileDownloadTask.TaskSnapshot) result;
        Log.d("LOGTEST", "Download image sucess!");
        // refresh only once the last download has finished
        if (this.expectedSize == this.items.size()) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
