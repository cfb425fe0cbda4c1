/*
 * Logs the outcome of Firestore tasks, with the int given at construction choosing the message.
 * Most values log either a success text or a generic failure text, with the task's exception
 * attached. Values 6, 10 and 20 log failures only, and 13 logs nothing. Value 23 uses the tag
 * "LOGTEST2", and any value not listed falls to the default exclusion-deletion message. Value 22
 * also passes the fetched DocumentSnapshot to A_2.w on success, when the document's data map is
 * non-null.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import androidx.work.A_2;

public final class LogTaskListener implements OnCompleteListener {
    /**
     * Not checked against a range. Any unlisted value, including a negative one, runs the default
     * branch.
     */
    public final int switching_field;

    public LogTaskListener(int i) {
        this.switching_field = i;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.switching_field) {
            case 0:
                // On success getException() returns null, so Log.w records only the message. On
                // failure the throwable's stack trace is appended.
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo actualizar mov prog fecha." : "Error getting documents.",
                        task.getException());
                return;
            case 1:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo actualizar mov prog exclusion." : "Error getting documents.",
                        task.getException());
                return;
            case 2:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 3:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 4:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 5:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 6:
                // Logs failures only: a successful task leaves no log line.
                if (!task.isSuccessful()) {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                return;
            case 7:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 8:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 9:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 10:
                if (!task.isSuccessful()) {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                return;
            case 11:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 12:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 13:
                // Nothing is logged for either outcome.
                break;
            case 14:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                // Uses break rather than return. Nothing follows the switch, so the effect is the
                // same as in the other branches.
                break;
            case 15:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 16:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 17:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 18:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 19:
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.",
                        task.getException());
                return;
            case 20:
                if (!task.isSuccessful()) {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                return;
            case 21:
                // Same pattern as the others, but with its own success text.
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo insert tipo cambio batch." : "Error getting documents.",
                        task.getException());
                return;
            case 22:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajo usuario!.", task.getException());
                    // getResult() is cast to DocumentSnapshot, so value 22 must only be attached
                    // to a single-document get, or the cast throws. getData() is null when the
                    // document does not exist, and then A_2.w is skipped.
                    if (((DocumentSnapshot) task.getResult()).getData() != null) {
                        A_2.w((DocumentSnapshot) task.getResult());
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. obtenerUsuario", task.getException());
                }
                return;
            case 23:
                // The only branch that logs under the tag LOGTEST2.
                Log.w("LOGTEST2",
                        task.isSuccessful() ? "Se subieron mensajes." : "Error subiendo cuentas documents.",
                        task.getException());
                return;
            default:
                // Reached for 24 and above and for any negative value.
                Log.w("LOGTEST",
                        task.isSuccessful() ? "Se completo eliminar exclusiones getting documents."
                        : "Error eliminar exclusiones documents.", task.getException());
                return;
        }
    }
}
