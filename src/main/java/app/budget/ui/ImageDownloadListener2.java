/*
 * When the task reports success, logs the event and loads the bitmap at uri into imageView through
 * the activity's content resolver. The result argument itself is never read.
 */
package app.budget.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;

public final class ImageDownloadListener2 implements OnSuccessListener {
    public final EditRecordFragment fragment;
    public final Uri uri;
    public final ImageView imageView;

    public ImageDownloadListener2(EditRecordFragment fragment, Uri uri, ImageView imageView) {
        this.fragment = fragment;
        this.uri = uri;
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess(Object snapshot) {
        Log.d("LOGTEST", "Download image sucess!");
        // An IOException while reading the uri only prints its stack trace, and imageView keeps
        // whatever it showed before.
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                    fragment.getActivity().getContentResolver(), uri);
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
