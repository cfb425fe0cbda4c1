/*
 * Handles completed authentication and Firestore tasks, with mode choosing the branch. Mode 0
 * treats the task as an email sign-up on an EmailPasswordActivity. It reports success or failure,
 * and on a user collision it falls back to signing in. Any other mode treats the task as a fetched
 * user document and, when a check over stored preferences passes, requests one budget document for
 * the same user. context and password change meaning with mode.
 */
package app.listeners;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvabex.sylara.Actividades.EmailPasswordActivity;

import app.firebase.TaskCompletionHandler;
import app.finance.model.DateRecord;
import app.recognition.BudgetTaskHelper;
import finance.Ledger;

public final class AuthCompleteListener implements OnCompleteListener {
    public final int mode;
    public final Object context;
    public final String email;
    /**
     * Typed Object because mode 0 casts it to the String password and the other branch casts it to
     * a Ledger for its documentId.
     */
    public final Object password;

    public AuthCompleteListener(Object context, String email, Object password, int mode) {
        this.mode = mode;
        this.context = context;
        this.email = email;
        this.password = password;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0:
                boolean successful = task.isSuccessful();
                EmailPasswordActivity emailPasswordActivity = (EmailPasswordActivity) this.context;
                if (successful) {
                    Log.d("EmailPassword", "createUserWithEmail:success");
                    FirebaseUser currentUser = emailPasswordActivity.auth.getCurrentUser();
                    // The verification email's completion goes to LogTaskListener(13); the status
                    // view updates at once, since addOnCompleteListener does not block.
                    emailPasswordActivity.auth.getCurrentUser().sendEmailVerification().addOnCompleteListener(emailPasswordActivity, new LogTaskListener(13));
                    EmailPasswordActivity.showUserStatus(emailPasswordActivity, currentUser);
                    break;
                } else {
                    Log.w("EmailPassword", "createUserWithEmail:failure", task.getException());
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(emailPasswordActivity, "Authentication failed.", 0).show();
                    // An already registered email is signed in with the same email and password,
                    // and TaskCompletionHandler variant 3 receives that result; any other failure
                    // clears the shown user status.
                    if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                        Toast.makeText(emailPasswordActivity, "Ya existe usuario", 0).show();
                        emailPasswordActivity.auth.signInWithEmailAndPassword(this.email, (String) this.password).addOnCompleteListener(emailPasswordActivity, new TaskCompletionHandler(emailPasswordActivity, 3));
                    } else {
                        EmailPasswordActivity.showUserStatus(emailPasswordActivity, null);
                    }
                    // On both failure paths the exception's text replaces the status text.
                    emailPasswordActivity.statusText.setText(task.getException().toString());
                    break;
                }
            default:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajo usuario!.", task.getException());
                    // A document with no data is ignored without a log entry.
                    if (((DocumentSnapshot) task.getResult()).getData() != null) {
                        DateRecord dateRecord = androidx.work.A_2.w((DocumentSnapshot) task.getResult());
                        BudgetTaskHelper budgetTaskHelper = (BudgetTaskHelper) this.context;
                        // The budget is fetched only when this check over the private
                        // "MisFinanzasPref" preferences, the record and 5 returns true.
                        if (androidx.work.A_2.b(((Application) budgetTaskHelper.quinary).getSharedPreferences("MisFinanzasPref", 0), dateRecord, 5)) {
                            String documentId = ((Ledger) this.password).documentId;
                            String email = this.email;
                            TaskResultHandler budgetLoadListener = new TaskResultHandler(9, budgetTaskHelper, email);
                            // The email is the user document id under "usuarios" and the Ledger's
                            // documentId picks the budget under "presupuestos"; TaskResultHandler
                            // variant 9 receives the result with the helper and email.
                            FirebaseFirestore.getInstance().collection("usuarios").document(email).collection("presupuestos").document(documentId).get().addOnCompleteListener(budgetLoadListener);
                        }
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. obtenerUsuario", task.getException());
                }
                break;
        }
    }
}
