/*
 * Handles Firebase task completions for the registration screen, chosen by the mode fixed at
 * construction. In mode 0, a finished account creation sends a verification email and stores a
 * nickname taken from the email. It then passes the user's name, email and id on, together with a
 * SignInSuccessListener that signs in again with the kept password. In any other mode, the
 * finished task is read as a DocumentSnapshot; when it holds data, the activity is given RESULT_OK
 * and closed. Failures in mode 0 become toasts, and a failure in the other mode shows nothing.
 */
package app.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.pelvabex.sylara.Actividades.ActivityRegister;
import com.pelvabex.sylara.R;

import java.util.Map;

/**
 * Consolidated onComplete listener for ActivityRegister.
 *
 * Mode 0: account creation result
 * Other:  result of loading the user's document
 */
public final class RegisterCompleteListener implements OnCompleteListener {

    public final int mode;
    public final ActivityRegister activity;
    /**
     * In mode 0 this holds the password typed at registration; in the other mode it holds the
     * user's id, as passed by SignInCompleteListener.
     */
    public final String email;

    public RegisterCompleteListener(ActivityRegister activity, String email, int mode) {
        this.activity = activity;
        this.mode = mode;
        this.email = email;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            case 0: // account creation
                if(task.isSuccessful()) {
                    FirebaseUser user = activity.auth.getCurrentUser();
                    // The send result goes to SignInCompleteListener in its other mode, which only
                    // shows a toast.
                    activity.auth.getCurrentUser().sendEmailVerification()
                            .addOnCompleteListener(activity, new SignInCompleteListener(activity, 1));
                    String username = user.getEmail()
                            .substring(0,user.getEmail().indexOf('@'));
                    SharedPreferences sharedPref = activity.getSharedPreferences("MisFinanzasPref", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("usuarioNick",username);
                    editor.apply();
                    String userId = user.getDisplayName();
                    String useremail = user.getEmail();
                    String uid = user.getUid();
                    if(activity.auth.getCurrentUser() != null) {
                        // The account email and the kept password go to SignInSuccessListener; its
                        // sign-in ends in SignInCompleteListener, which builds one of these
                        // listeners in the other mode.
                        androidx.work.A_2.i(
                                activity.getSharedPreferences("MisFinanzasPref", Activity.MODE_PRIVATE),
                                userId, useremail, uid,
                                new SignInSuccessListener(activity, useremail, email),
                                new ErrorLogListener(13)
                        );
                    }
                }
                if (!task.isSuccessful()) {
                    try {
                        // Rethrowing the task's exception lets the catch blocks pick a message by
                        // its type; only the catch-all case is also recorded in Crashlytics.
                        throw task.getException();
                    } catch(FirebaseAuthWeakPasswordException e) {
                        Toast.makeText(activity, R.string.errorWeakPassword,
                                Toast.LENGTH_SHORT).show();
                    } catch(FirebaseAuthInvalidCredentialsException e) {
                        Toast.makeText(activity, activity.getString(R.string.errorInvalidEmail) + "-" + e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    } catch(FirebaseAuthUserCollisionException e) {
                        Toast.makeText(activity, R.string.errorEmailUsed,
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Toast.makeText(activity, ("Authentication failed." + e.getMessage()),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default: // user document loaded
                if (task.isSuccessful()) {
                    Map<String, Object> user = ((DocumentSnapshot)task.getResult()).getData();
                    // getData is null when the snapshot holds no document; that case shows
                    // errorMissingFields instead of closing the screen.
                    if (null != user) {
                        androidx.work.A_2.x(activity, email, ((DocumentSnapshot) task.getResult()));
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        Toast.makeText(activity, R.string.errorMissingFields,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
