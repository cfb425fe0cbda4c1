/*
 * Logs Firebase Storage upload progress to LOGTEST as a percentage of bytes sent.
 */
package app.listeners;

import android.util.Log;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

public final class UploadProgressListener implements OnProgressListener<UploadTask.TaskSnapshot> {
    @Override
    public final void onProgress(UploadTask.TaskSnapshot obj) {
        UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) obj;
        // Uses floating-point math: 512 of 2048 bytes gives 25.0. A total of 0 yields NaN or
        // Infinity rather than an exception.
        Log.d("LOGTEST", "Upload is " + ((100.0d * ((double) taskSnapshot.getBytesTransferred())) / ((double) taskSnapshot.getTotalByteCount())) + "% done");
    }
}
