package app.budget.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.IOException;

/**
 * Shows the downloaded ticket image once the download has finished.
 */
public final class ImageDownloadListener implements OnSuccessListener {

    public final EditRecognitionFragment fragment;

    /** Local file the image was downloaded to. */
    public final Uri imageUri;

    /** View where the downloaded image is displayed. */
    public final ImageView imageView;

    /**
     * Creates the listener.
     *
     * @param fragment  owning fragment
     * @param imageUri  destination URI of the downloaded file
     * @param imageView view where the downloaded image is displayed
     */
    public ImageDownloadListener(EditRecognitionFragment fragment, Uri imageUri, ImageView imageView) {
        this.fragment = fragment;
        this.imageUri = imageUri;
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess(final Object object) {
        FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) object;
        Log.d("LOGTEST", "Download image sucess!");

        try {
            // The bitmap is read from imageUri and not from the snapshot, so it shows only if the
            // download wrote to that file. A read failure is only printed, and the view keeps its
            // current image.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.fragment.getActivity().getContentResolver(), this.imageUri);
            this.imageView.setImageBitmap(bitmap);
        } catch (IOException exc) {
            exc.printStackTrace();
        }

    }

}
