/*
 * Logs upload progress as a percentage, computed as bytes transferred over the total byte count,
 * for each Firebase Storage progress event.
 */
package app.listeners;

import android.util.Log;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

public final class UploadProgressListener2 implements OnProgressListener {
    @Override
    public final void onProgress(Object it) {
        // The arithmetic is done in doubles, so a zero total logs NaN or Infinity instead of
        // throwing.
        Log.d("LOGTEST", (new StringBuilder())
                .append("Upload is ")
                .append(100.0D * (double)((UploadTask.TaskSnapshot)it).getBytesTransferred()
                        / (double)((UploadTask.TaskSnapshot)it).getTotalByteCount())
                .append("% done").toString());
    }
}
