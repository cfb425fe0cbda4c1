/*
 * Logs a message each time a Firebase Storage upload is paused and does nothing else.
 */
package app.listeners;

import android.util.Log;

import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.UploadTask;

public final class UploadPausedListener implements OnPausedListener<UploadTask.TaskSnapshot> {

    public UploadPausedListener() {
    }

    @Override
    public final void onPaused(UploadTask.TaskSnapshot obj) {
        UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot)obj;

        Log.d("LOGTEST", "Upload is paused");
    }
}
