/*
 * Success callback for Firestore operations, with kind choosing the reaction: kind 0 logs that an
 * account was added, and the other kinds accept the result without acting on it.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

public final class DocumentSuccessListener implements OnSuccessListener {
    public final int kind;

    public DocumentSuccessListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0: {
                // The cast throws ClassCastException if this listener is attached to a task whose
                // result is not a DocumentReference.
                DocumentReference reference = (DocumentReference) result;
                Log.w("LOGTEST", "Se agrego cuenta");
                return;
            }
            case 1: {
                DocumentReference reference = (DocumentReference) result;
                return;
            }
            case 2: {
                // Kind 2 is the only one that expects a Void result, as produced by Firestore set,
                // update and delete tasks; every other kind needs a DocumentReference result, as
                // from an add.
                Void done = (Void) result;
                return;
            }
            case 3: {
                DocumentReference reference = (DocumentReference) result;
                return;
            }
            case 4: {
                DocumentReference reference = (DocumentReference) result;
                return;
            }
            default: {
                DocumentReference reference = (DocumentReference) result;
                return;
            }
        }
    }
}
