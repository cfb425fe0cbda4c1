/*
 * One completion listener shared by several kinds of task. kind picks both the reaction and the
 * type that target is cast to, so a target of any other type throws ClassCastException when the
 * task completes. Kind 0 resumes or cancels a coroutine continuation. Kinds 1 to 3 log and show
 * toasts on an activity. Any other kind reloads tag data into a BudgetItemDao after a successful
 * fetch.
 */
package app.firebase;

import kotlinx.coroutines.CancellableContinuation;

import app.room.RoomDatabase;
import app.room.RoomSqlQuery;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelvabex.sylara.Actividades.ActivityMain;
import com.pelvabex.sylara.Actividades.ActivityUsuario;
import com.pelvabex.sylara.Actividades.EmailPasswordActivity;
import com.pelvabex.sylara.R;

import app.finance.helpers.AccountRepository;
import app.finance.helpers.FinanceHelper;

import app.recognition.BudgetItemDao;
import app.recognition.RowMapperTask;
import app.recognition.TagDao;

public final class TaskCompletionHandler implements OnCompleteListener {
    public final int kind;
    public final Object target;

    public TaskCompletionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 0:
                // The exception is checked first, so a task that failed resumes with a failure
                // even if it was also cancelled; only a task with no exception reaches the cancel
                // or result branches.
                Exception exception = task.getException();
                CancellableContinuation continuation = (CancellableContinuation) target;
                if (exception == null) {
                    if (task.isCanceled()) {
                        // Cancels the continuation with no cause instead of resuming it.
                        continuation.cancel(null);
                        return;
                    } else {
                        continuation.resumeWith(task.getResult());
                        return;
                    }
                }
                continuation.resumeWith(FinanceHelper.toFailure(exception));
                return;
            case 1:
                // On success this branch only logs, and the toast on ActivityMain appears only on
                // failure. Duration 0 is Toast.LENGTH_SHORT, as in every toast here.
                if (task.isSuccessful()) {
                    Log.w("LOGTEST2", "Se subieron movimientos documents.", task.getException());
                    return;
                } else {
                    Toast.makeText((ActivityMain) target, "Error uploading transactions info", 0).show();
                    return;
                }
            case 2:
                // The task is the verification e-mail sent from ActivityUsuario
                // (UserAccountActionListener). Its message shows only on success; a failure is
                // logged and reported.
                if (task.isSuccessful()) {
                    Toast.makeText((ActivityUsuario) target, R.string.fcm_token_updated, 0).show();
                } else {
                    Log.w("LOGTEST", "sendEmailVerification failed", task.getException());
                    Toast.makeText((ActivityUsuario) target, R.string.error_generic, 0).show();
                }
                return;
            case 3:
                // showUserStatus receives the current user on success and null on failure, so the
                // activity updates its state on both outcomes.
                boolean successful = task.isSuccessful();
                EmailPasswordActivity emailPasswordActivity = (EmailPasswordActivity) target;
                if (successful) {
                    Log.d("EmailPassword", "signInWithEmail:success");
                    EmailPasswordActivity.showUserStatus(emailPasswordActivity, emailPasswordActivity.auth.getCurrentUser());
                    Toast.makeText(emailPasswordActivity, "Se hizo login", 0).show();
                    return;
                } else {
                    Log.w("EmailPassword", "signInWithEmail:failure", task.getException());
                    Toast.makeText(emailPasswordActivity, "Authentication failed.", 0).show();
                    EmailPasswordActivity.showUserStatus(emailPasswordActivity, null);
                    return;
                }
            default:
                // Covers every kind other than 0 to 3. On success it hands the task to
                // AccountRepository with the Application held in auxiliary, then builds a LiveData
                // over the Etiqueta query; on failure it only logs.
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron movimientos success", task.getException());
                    BudgetItemDao budgetItemDao = (BudgetItemDao) target;
                    AccountRepository.attachTask((Application) budgetItemDao.auxiliary, task);
                    TagDao tagDao = (TagDao) budgetItemDao.database;
                    tagDao.getClass();
                    RoomSqlQuery roomSqlQuery = RoomSqlQuery.create(0, "SELECT * FROM Etiqueta e");
                    RoomDatabase roomDatabase = (RoomDatabase) tagDao.database;
                    // Replaces allItems on every successful completion.
                    budgetItemDao.allItems = roomDatabase.invalidationTracker.createLiveData(new String[]{"Etiqueta"}, false, new RowMapperTask(tagDao, roomSqlQuery, 0));
                    return;
                }
                Log.w("LOGTEST", "Error getting documents.", task.getException());
                return;
        }
    }
}
