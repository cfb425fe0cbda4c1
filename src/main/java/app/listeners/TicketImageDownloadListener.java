/*
 * Shows a receipt image after its download finishes. When the download succeeds, it decodes the
 * bitmap from the local Uri it was built with and sets it on the image view. A read failure is
 * only printed.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.pelvabex.sylara.Actividades.ActivityEditarReconocimiento;

import java.io.IOException;

public final class TicketImageDownloadListener implements OnSuccessListener {
    public final ActivityEditarReconocimiento activity;
    public final Uri uri;
    public final ImageView imageView;

    public TicketImageDownloadListener(ActivityEditarReconocimiento context, Uri uri, ImageView imageView) {
        this.activity = context;
        this.uri = uri;
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess(Object object) {
        // The snapshot is cast but not otherwise used, since the image is read back from the
        // stored Uri.
        FileDownloadTask.TaskSnapshot taskSnapshot = (FileDownloadTask.TaskSnapshot) object;
        Log.d("LOGTEST", "Download image sucess!");
        try {
            // Reads the file through the content resolver at the same Uri the loader could not
            // open before the download.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), this.uri);
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
