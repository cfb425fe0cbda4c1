/*
 * Logs Firebase Storage upload progress as transferred bytes times 100 divided by total bytes, so
 * 512 of 2048 logs 25.0; a zero total yields NaN in double arithmetic.
 */
package app.listeners;

import android.util.Log;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

public final class UploadProgressLogger implements OnProgressListener {
    @Override
    public final void onProgress(Object obj) {
        UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) obj;
        double transferredPercent = ((double) taskSnapshot.getBytesTransferred()) * 100.0d;
        Log.d("LOGTEST", "Upload is " + (transferredPercent / ((double) taskSnapshot.getTotalByteCount())) + "% done");
    }
}
