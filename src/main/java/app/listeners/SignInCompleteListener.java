/*
 * Handles the completion of the screen's Firebase tasks by mode. In mode 0, a successful sign-in
 * stores the nickname and asks for the user's document, and a RegisterCompleteListener in its
 * other mode takes the result. A failed sign-in shows a toast chosen by the exception's type. Any
 * other mode follows a verification email request and always shows the same toast, without
 * checking the result.
 */
package app.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.pelvabex.sylara.Actividades.ActivityRegister;
import com.pelvabex.sylara.R;

/**
 * Consolidated onComplete listener for login/email-verification in ActivityRegister.
 *
 * Mode 0: sign-in result — stores the nickname and loads the user's document; shows an error on failure
 * Other:  verification email request completed — shows a toast
 */
public final class SignInCompleteListener implements OnCompleteListener {

    public final int mode;
    public final ActivityRegister activity;

    public SignInCompleteListener(ActivityRegister activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            case 0: // sign-in result
                if (task.isSuccessful()) {
                    FirebaseUser user = activity.auth.getCurrentUser();
                    String username = user.getEmail()
                            .substring(0, user.getEmail().indexOf('@'));
                    SharedPreferences sharedPref = activity.getSharedPreferences("MisFinanzasPref", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("usuarioNick", username);
                    editor.apply();
                    String uid = user.getUid();
                    // The uid goes to the call and also into the new listener's email field, which
                    // that mode passes on with the snapshot.
                    androidx.work.A_2.u(uid, new RegisterCompleteListener(activity, uid, 1));
                }
                if (!task.isSuccessful()) {
                    int errorCode = R.string.errorSignIn;
                    try {
                        // Rethrowing lets the exception's type decide: invalid credentials switch
                        // to a different message id, and anything else keeps errorSignIn.
                        throw task.getException();
                    } catch(FirebaseAuthInvalidCredentialsException e) {
                        errorCode = 2131952866;
                    } catch (Exception e) {
                        errorCode = R.string.errorSignIn;
                    }
                    Toast.makeText(activity, errorCode, Toast.LENGTH_SHORT).show();
                }
                break;

            default: // verification email
                Toast.makeText(activity, R.string.verificationEmail, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
