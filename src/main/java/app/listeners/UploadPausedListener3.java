/*
 * Writes a debug log line whenever a Firebase Storage upload reports a pause, and takes no other
 * action.
 */
package app.listeners;

import android.util.Log;

import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.UploadTask;

public final class UploadPausedListener3 implements OnPausedListener {
    @Override
    public final void onPaused(Object p0) {
        UploadTask.TaskSnapshot snapshot = (UploadTask.TaskSnapshot) p0;
        Log.d("LOGTEST", "Upload is paused");
    }
}
