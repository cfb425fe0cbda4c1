/*
 * Logs how Play Services Task<Void> operations ended, at warning level under the LOGTEST tag, with
 * kind choosing the message. Most kinds log a success line or "Error getting documents." and pass
 * task.getException() along. Kinds 3, 4, 8 and 21 write only on failure. Several kinds share one
 * text, so the log alone does not always tell which operation finished.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * kind is fixed per instance, and the instance holds no other state, so one instance can serve
 * every task of the same operation.
 */
public final class CompleteLogger implements OnCompleteListener<Void> {
    public final int kind;

    public CompleteLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        switch (kind) {
            case 0:
                // getException() is null for a successful task, so the success line is logged
                // without a stack trace, while a failure attaches the task's exception to the same
                // call.
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo insert categoria." : "Error getting documents.", task.getException());
                break;
            case 1:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo delete rec." : "Error getting documents.", task.getException());
                break;
            case 2:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo delete presup." : "Error getting documents.", task.getException());
                break;
            case 3:
                // For this kind and kinds 4, 8 and 21, a successful task produces no log output at
                // all.
                if (!task.isSuccessful()) {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            case 4:
                if (!task.isSuccessful()) {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            case 5:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo insert mov." : "Error getting documents.", task.getException());
                break;
            case 6:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo insert exclusion." : "Error getting documents.", task.getException());
                break;
            case 7:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo insert mov prog." : "Error getting documents.", task.getException());
                break;
            case 8:
                if (!task.isSuccessful()) {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            case 9:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo eliminar movProg." : "Error getting documents.", task.getException());
                break;
            case 10:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo insert presup." : "Error getting documents.", task.getException());
                break;
            case 11:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo delete items." : "Error getting documents.", task.getException());
                break;
            case 12:
                // Same text as kind 2, so these two operations cannot be told apart in the log.
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo delete presup." : "Error getting documents.", task.getException());
                break;
            case 13:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo delete rec items." : "Error getting documents.", task.getException());
                break;
            case 14:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo insert items rec." : "Error getting documents.", task.getException());
                break;
            case 15:
                // Kinds 15, 16, 18, 26, 27, 28 and every unlisted kind, negatives included, log
                // the generic getting-documents pair.
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.", task.getException());
                break;
            case 16:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.", task.getException());
                break;
            case 17:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo insert rec." : "Error getting documents.", task.getException());
                break;
            case 18:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.", task.getException());
                break;
            case 19:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo insertar Transf Batch." : "Error getting documents.", task.getException());
                break;
            case 20:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo insert Exclusion." : "Error getting documents.", task.getException());
                break;
            case 21:
                if (!task.isSuccessful()) {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            case 22:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo insertar transferencia programada." : "Error getting documents.", task.getException());
                break;
            case 23:
                // This success message is the only one without a closing period.
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo insert adelanto mov" : "Error getting documents.", task.getException());
                break;
            case 24:
                // Same text as kind 9; kind 25 likewise repeats kind 6, and kind 20 differs from
                // those only by a capital E.
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo eliminar movProg." : "Error getting documents.", task.getException());
                break;
            case 25:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo insert exclusion." : "Error getting documents.", task.getException());
                break;
            case 26:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.", task.getException());
                break;
            case 27:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.", task.getException());
                break;
            case 28:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.", task.getException());
                break;
            default:
                Log.w("LOGTEST", task.isSuccessful() ? "Se completo getting documents." : "Error getting documents.", task.getException());
                break;
        }
    }
}
