/*
 * Success callback for a Firebase Storage upload; it casts the result to an UploadTask snapshot
 * and does nothing further.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

public final class UploadSuccessListener3 implements OnSuccessListener {
    @Override
    public final void onSuccess(Object taskSnapshot) {
        UploadTask.TaskSnapshot snapshot = (UploadTask.TaskSnapshot) taskSnapshot;
    }
}
