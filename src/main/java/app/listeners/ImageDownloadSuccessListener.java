/*
 * Shows an image once a file download task succeeds. It reads a bitmap from the uri given at
 * construction through the activity's content resolver and puts it into the given image view.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.pelvabex.sylara.Actividades.ActivityMostrarReconocimiento;

import java.io.IOException;

public final class ImageDownloadSuccessListener implements OnSuccessListener {
    public final ActivityMostrarReconocimiento activity;
    public final Uri uri;
    public final ImageView imageView;

    public ImageDownloadSuccessListener(ActivityMostrarReconocimiento activityMostrarReconocimiento, Uri uri, ImageView imageView) {
        this.activity = activityMostrarReconocimiento;
        this.uri = uri;
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess(Object result) {
        FileDownloadTask.TaskSnapshot taskSnapshot = (FileDownloadTask.TaskSnapshot) result;
        Log.d("LOGTEST", "Download image sucess!");
        try {
            // The task snapshot is not used; the image comes only from the stored uri. If reading
            // it throws IOException, the stack trace is printed and the view keeps whatever it
            // showed before.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), this.uri);
            this.imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
