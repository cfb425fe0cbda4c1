/*
 * Dialog fragment that shows one image, given by imageUri, in a PhotoView. The uri must be
 * assigned before the view is created. It is saved in the state bundle and read back in
 * onCreateView on re-creation. The bitmap is decoded on the calling thread through the content
 * resolver, and a failed read prints the stack trace and leaves the view empty.
 */
package app.dialogs;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.github.chrisbanes.photoview.PhotoView;
import com.pelvabex.sylara.R;

import java.io.IOException;

public class PhotoViewFragment extends DialogFragment {

    /**
     * Null leaves the view without an image.
     */
    public Uri imageUri;

    public PhotoViewFragment() {
    }

    public PhotoViewFragment(int i) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_view_fragment, container, false);

        PhotoView photoView = view.findViewById(R.id.photo_view);
        // A re-created fragment takes the uri back from the saved state.
        if (imageUri == null && savedInstanceState != null) {
            // getParcelable returns null when the key is absent, so the view then stays empty.
            imageUri = savedInstanceState.getParcelable("imageUri");
        }

        if (imageUri != null) {
            try {
                ContentResolver contentResolver = getContext().getContentResolver();
                // getBitmap decodes the whole image into memory at once.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri);
                photoView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored even when null; the restore step then leaves imageUri null.
        outState.putParcelable("imageUri", imageUri);
    }
}
