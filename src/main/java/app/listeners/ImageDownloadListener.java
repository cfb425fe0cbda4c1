/*
 * Handles a successful Firebase Storage file download by pointing one attachment in the activity's
 * transaction adapter at a local URI and refreshing the list. The position and URI are fixed at
 * construction, so each listener serves exactly one download.
 */
package app.listeners;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;

import java.util.ArrayList;

import finance.Attachment;

public final class ImageDownloadListener implements OnSuccessListener<com.google.firebase.storage.FileDownloadTask.TaskSnapshot> {
    private final ActivityAgregarMovimiento activity;
    private final int position;
    private final Uri imageUri;

    public ImageDownloadListener(ActivityAgregarMovimiento activity, int position, Uri imageUri) {
        this.activity = activity;
        this.position = position;
        this.imageUri = imageUri;
    }

    @Override
    public final void onSuccess(com.google.firebase.storage.FileDownloadTask.TaskSnapshot it) {
        Log.d("LOGTEST", "Download image sucess!");
        // The items list is cast to ArrayList and read at the stored position. A position outside
        // the list throws IndexOutOfBoundsException before anything changes.
        Attachment adjunto = ((ArrayList<Attachment>) activity.formViewModel
                .transactionAdapter.items)
                .get(position);
        adjunto.uri = this.imageUri;
        activity.formViewModel.transactionAdapter.notifyDataSetChanged();
    }
}
